package unnamed;

import dev.brasano.tubecomment.earncoin.MainActivity;

/** The main screen's inventory answer: an owned coin product is consumed. */
public class InventoryQueryHandler implements BillingHelper.InventoryListener {
    public final MainActivity activity;

    public InventoryQueryHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInventoryLoaded(PurchaseFlow flow, BillingResult result, Inventory inventory) {
        new ConsumePurchaseTask(flow, result, inventory).run();
    }
}
