package unnamed;

/** An inventory query, and who hears its answer. */
public class PurchaseFlow {
    public final BillingHelper.InventoryListener queryListener;

    public PurchaseFlow(BillingHelper.InventoryListener queryListener) {
        this.queryListener = queryListener;
    }
}
