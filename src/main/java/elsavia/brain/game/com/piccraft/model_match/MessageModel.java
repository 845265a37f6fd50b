/*
 * Has only a constructor and private fields, so its data leaves through reflection-based
 * serialization such as Gson, under the field names as keys; the tests read "text" and "token".
 */
package elsavia.brain.game.com.piccraft.model_match;

/**
 * A message to support, sent with "postMessage".
 */
public class MessageModel {
    private int id;
    private int replyTo;
    private String token;
    private int type;
    private String text;
    private int isNew;
    private String date;

    public MessageModel(int id, int replyTo, String token, int type, String text, int isNew, String date) {
        this.id = id;
        this.replyTo = replyTo;
        this.token = token;
        this.type = type;
        this.text = text;
        this.isNew = isNew;
        this.date = date;
    }
}
