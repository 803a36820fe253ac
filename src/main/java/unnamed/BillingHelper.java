/*
 * Wraps InAppBillingService calls behind checks. startSetup must succeed before queryInventory or
 * purchase, dispose makes later calls throw, and asyncOperation admits one asynchronous operation
 * at a time. queryInventory reads on a new thread and delivers to the flow's listener on the main
 * thread, while purchase and consume call the service directly and wrap its code in a
 * BillingResult.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * In-app billing against the store's billing service: set-up, the inventory query, a purchase
 * and consuming what was bought. One asynchronous operation runs at a time.
 */
public class BillingHelper {

    public interface InventoryListener {
        void onInventoryLoaded(PurchaseFlow flow, BillingResult result, Inventory inventory);
    }

    public interface ConsumeListener {
        void onConsumed(Purchase purchase, BillingResult result);
    }

    /**
     * Set only by startSetup, and true exactly when the service reports the "inapp" type as
     * supported.
     */
    public boolean setupDone;
    public boolean disposed;
    /**
     * The name of the running asynchronous operation, or null when idle. It is read and written
     * only inside the synchronized flag methods.
     */
    public String asyncOperation;

    public BillingResult startSetup() {
        int response = InAppBillingService.isBillingSupported("inapp");
        setupDone = response == InAppBillingService.RESULT_OK;
        return new BillingResult(response, setupDone ? "Setup successful." : "Billing is not available.");
    }

    public void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("BillingHelper was disposed of.");
        }
    }

    public void checkSetupDone(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("Billing is not set up, so " + operation + " cannot run.");
        }
    }

    /**
     * Throws rather than queueing, so a second operation started before the first clears the flag
     * fails at once, and the message names both operations.
     */
    public synchronized void flagStartAsync(String operation) {
        if (asyncOperation != null) {
            throw new IllegalStateException(operation + " cannot start while " + asyncOperation + " runs.");
        }
        asyncOperation = operation;
    }

    public synchronized void flagEndAsync() {
        asyncOperation = null;
    }

    /** Reads the owned purchases on a worker thread; the answer reaches the flow's listener on the main thread. */
    public void queryInventory(final PurchaseFlow flow) {
        checkNotDisposed();
        checkSetupDone("queryInventory");
        // The flag is set on the calling thread before the worker starts, so a second query
        // started right after this one is refused.
        flagStartAsync("queryInventory");
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Inventory inventory = new Inventory();
                for (Map.Entry<String, String> owned : InAppBillingService.getPurchases().entrySet()) {
                    inventory.purchases.put(owned.getKey(), new Purchase(owned.getKey(), owned.getValue()));
                }
                // Cleared on the worker before the answer is posted, so another operation can
                // begin before the listener has run.
                flagEndAsync();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // If dispose ran between the worker finishing and this post running, the
                        // answer is dropped without any callback.
                        if (!disposed) {
                            flow.queryListener.onInventoryLoaded(flow, new BillingResult(InAppBillingService.RESULT_OK, "Inventory loaded."), inventory);
                        }
                    }
                });
            }
        }).start();
    }

    /** Buys a product; the store's answer says whether it was paid. */
    public BillingResult purchase(String sku) {
        checkNotDisposed();
        checkSetupDone("purchase");
        int response = InAppBillingService.purchase(sku);
        return new BillingResult(response, response == InAppBillingService.RESULT_OK ? "Purchased." : "Purchase not completed.");
    }

    public BillingResult consume(Purchase purchase) {
        // A null purchase is answered with the not-owned code instead of calling the service.
        if (purchase == null) {
            return new BillingResult(InAppBillingService.RESULT_ITEM_NOT_OWNED, "Nothing to consume.");
        }
        int response = InAppBillingService.consumePurchase(purchase.token);
        return new BillingResult(response, response == InAppBillingService.RESULT_OK ? "Consumed." : "Could not consume " + purchase.sku + ".");
    }

    public void dispose() {
        // Only sets the flag. Later queries and purchases throw, and inventory answers not yet
        // delivered are dropped.
        disposed = true;
    }
}
