/*
 * A plain holder with no checks. Token, name and username are fixed at construction. Coin,
 * newChance, goldenTicket, ticket, userPoint and avatar start at zero and change only through
 * their setters. Default Gson writes the field names as JSON keys, which the tests read back as
 * "avatar", "ticket", "newChance" and "userPoint".
 */
package elsavia.brain.game.com.piccraft.model_match;

/**
 * The player's account as the game server keeps it. Main.clients2 holds the signed-in player's
 * client, and "updateClient2" posts it whole.
 */
public class ClientModel {
    private String token;
    private String name;
    private String username;
    private int coin;
    private int newChance;
    private int goldenTicket;
    private int ticket;
    private int userPoint;
    /**
     * Starts at 0, for which the tests expect box ch0 checked; they set 13 to open the picker with
     * no box checked.
     */
    private int avatar;

    public ClientModel(String token, String name, String username) {
        this.token = token;
        this.name = name;
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getNewChance() {
        return newChance;
    }

    public void setNewChance(int newChance) {
        this.newChance = newChance;
    }

    public int getGoldenTicket() {
        return goldenTicket;
    }

    public void setGoldenTicket(int goldenTicket) {
        this.goldenTicket = goldenTicket;
    }

    public int getTicket() {
        return ticket;
    }

    public void setTicket(int ticket) {
        this.ticket = ticket;
    }

    public int getUserPoint() {
        return userPoint;
    }

    public void setUserPoint(int userPoint) {
        this.userPoint = userPoint;
    }

    public int getAvatar() {
        return avatar;
    }

    public void setAvatar(int avatar) {
        this.avatar = avatar;
    }
}
