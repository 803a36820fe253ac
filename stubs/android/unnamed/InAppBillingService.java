/*
 * Stand-in for the store's in-app billing service (billing services are not rebuilt here). It
 * answers unpaid: nothing is owned and a purchase is not completed. Only a test's own call to
 * grantPurchase gives it an owned purchase, which consuming then removes.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class InAppBillingService {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    /** Owned purchases: product id to purchase token. */
    private static final Map<String, String> owned = new LinkedHashMap<>();

    public static synchronized void grantPurchase(String productId, String token) {
        owned.put(productId, token);
    }

    /**
     * Every type is reported supported, where the store's service can answer that billing is
     * unavailable.
     */
    public static int isBillingSupported(String type) {
        return RESULT_OK;
    }

    public static synchronized Map<String, String> getPurchases() {
        return new LinkedHashMap<>(owned);
    }

    public static int purchase(String productId) {
        return RESULT_USER_CANCELED;
    }

    public static synchronized int consumePurchase(String token) {
        return owned.values().remove(token) ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
    }
}
