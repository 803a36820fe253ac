/*
 * Handles the result of an inventory query by consuming the purchase owned for the activity's
 * product id. It does nothing when the activity has no billing helper or the query failed.
 * Otherwise it checks the helper's state, marks an async "consume" operation as started, and hands
 * the purchase to ConsumeRunnable on a new thread. It also passes the activity's consume listener
 * and a Handler for the calling thread.
 */
package unnamed;

import android.os.Handler;

import dev.brasano.tubecomment.earncoin.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class ConsumePurchaseTask implements Runnable {
    public final PurchaseFlow flow;
    public final BillingResult result;
    public final Inventory inventory;

    public ConsumePurchaseTask(PurchaseFlow flow, BillingResult result, Inventory inventory) {
        this.flow = flow;
        this.result = result;
        this.inventory = inventory;
    }

    @Override
    public void run() {
        BillingHelper.InventoryListener listener = this.flow.queryListener;
        BillingResult result = this.result;
        Inventory inventory = this.inventory;
        // The flow's queryListener must be an InventoryQueryHandler, or this cast throws
        // ClassCastException.
        InventoryQueryHandler handlerListener = (InventoryQueryHandler) listener;
        if (MainActivity.getBillingHelper(handlerListener.this$0) != null) {
            inventory.getPurchase(MainActivity.getProductId(handlerListener.this$0));
            // Consume the owned purchase on a background thread once the inventory query succeeded
            if (!result.isFailure()) {
                BillingHelper helper = MainActivity.getBillingHelper(handlerListener.this$0);
                Purchase purchase = inventory.getPurchase(MainActivity.getProductId(handlerListener.this$0));
                BillingHelper.ConsumeListener consumeListener = handlerListener.this$0.consumeListener;
                helper.checkNotDisposed();
                helper.checkSetupDone("consume");
                List list = new ArrayList<>();
                list.add(purchase);
                // A Handler made with no arguments binds to the current thread's Looper, so this
                // task must run on a thread that has one.
                Handler handler = new Handler();
                // The flag is set only after both checks above return, so a disposed or unfinished
                // helper never gets marked as busy.
                helper.flagStartAsync("consume");
                new Thread(new ConsumeRunnable(helper, list, consumeListener, handler)).start();
            }
        }
    }
}
