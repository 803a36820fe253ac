package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The user's owned purchases, by product id. */
public class Inventory {
    public final Map<String, Purchase> purchases = new HashMap<>();

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
