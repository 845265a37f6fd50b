/*
 * A constructor-only holder whose private fields reach the server as JSON keys of the same names;
 * the tests check "sku", "title" and "market", where market is a name and not MainActivity's
 * number.
 */
package elsavia.brain.game.com.piccraft.model_match;

/**
 * The record of one purchase, sent with "postPurchase".
 */
public class PurchaseModel {
    private String sku;
    private String title;
    private String prizeType;
    private int price;
    private String token;
    private String name;
    private String market;
    private String date;

    public PurchaseModel(String sku, String title, String prizeType, int price, String token, String name,
                         String market, String date) {
        this.sku = sku;
        this.title = title;
        this.prizeType = prizeType;
        this.price = price;
        this.token = token;
        this.name = name;
        this.market = market;
        this.date = date;
    }
}
