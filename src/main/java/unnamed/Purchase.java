package unnamed;

/** A product the user owns, with the store's token for it. */
public class Purchase {
    public final String sku;
    public final String token;

    public Purchase(String sku, String token) {
        this.sku = sku;
        this.token = token;
    }
}
