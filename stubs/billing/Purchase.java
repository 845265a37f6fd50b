package billing;

/**
 * STAND-IN for the market billing library's purchase: its SKU and purchase token.
 */
public class Purchase {
    private final String sku;
    private final String token;

    Purchase(String sku, String token) {
        this.sku = sku;
        this.token = token;
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }
}
