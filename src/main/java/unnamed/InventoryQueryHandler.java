package unnamed;

import dev.brasano.tubecomment.earncoin.MainActivity;

/** The main screen's inventory answer: an owned coin product is consumed. */
public class InventoryQueryHandler implements BillingHelper.InventoryListener {
    public final MainActivity this$0;

    public InventoryQueryHandler(MainActivity activity) {
        this$0 = activity;
    }

    @Override
    public void onInventoryLoaded(PurchaseFlow flow, BillingResult result, Inventory inventory) {
        new ConsumePurchaseTask(flow, result, inventory).run();
    }
}
