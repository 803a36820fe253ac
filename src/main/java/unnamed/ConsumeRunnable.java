/*
 * Consumes each purchase in list order on whatever thread runs it, posting each result to the
 * handler as soon as it is known, and then clears the helper's busy flag.
 */
package unnamed;

import android.os.Handler;

import java.util.List;

/** Consumes purchases on a worker thread; each answer goes to the listener on the handler's thread. */
public class ConsumeRunnable implements Runnable {
    public final BillingHelper helper;
    public final List<Purchase> purchases;
    public final BillingHelper.ConsumeListener listener;
    public final Handler handler;

    public ConsumeRunnable(BillingHelper helper, List<Purchase> purchases, BillingHelper.ConsumeListener listener, Handler handler) {
        this.helper = helper;
        this.purchases = purchases;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void run() {
        for (final Purchase purchase : purchases) {
            // A failed consume does not stop the loop; its result is delivered like any other.
            final BillingResult result = helper.consume(purchase);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onConsumed(purchase, result);
                }
            });
        }
        // Cleared only after the last consume has been attempted, which may be before the posted
        // answers have run.
        helper.flagEndAsync();
    }
}
