/*
 * Billing tests on MainActivity for a signed-in user who holds 100 coins. A pending owned purchase
 * is consumed and credited once. An unpaid choice leaves the coins, and a token the server already
 * credited is not paid again.
 */
package dev.brasano.tubecomment.earncoin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import dev.brasano.tubecomment.R;
import unnamed.InAppBillingService;
import unnamed.Prefs;
import unnamed.SignedInTest;
import unnamed.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class BuyCoinsTest extends SignedInTest {

    @Test
    public void ownedPurchaseIsConsumedOnceAndCredited() throws Exception {
        // An owned, unconsumed purchase waits for the next start of the main screen.
        InAppBillingService.grantPurchase("coins_100", "token-1");
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        // 100 plus the 100-coin pack gives 200 in Prefs, on screen and on the server.
        TestSupport.waitUntil(() -> "200".equals(Prefs.get("pref_user_point")));
        assertEquals("200", first.get().tvCoin.getText().toString());
        assertEquals(200, ann.point);
        first.pause().stop().destroy();

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The second launch gets time to run any background work. The balance staying at 200 shows
        // the purchase was consumed and not credited twice.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("200", again.tvCoin.getText().toString());
        assertEquals(200, ann.point);
    }

    @Test
    public void unpaidPurchaseLeavesTheCoins() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnBuyCoins).performClick();
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog packs = ShadowAlertDialog.getLatestAlertDialog();
        // The second item of the pack list is the 500-coin pack.
        assertEquals("500 coins for $3.99", packs.getListView().getAdapter().getItem(1).toString());
        shadowOf(packs).clickOnItem(1);
        assertEquals(main.getString(R.string.purchase_not_completed), ShadowToast.getTextOfLatestToast());
        // The chosen product is kept even though payment did not complete.
        assertEquals("coins_500", MainActivity.getProductId(main));
        assertEquals("100", main.tvCoin.getText().toString());
    }

    @Test
    public void purchaseTheServerAlreadyCreditedIsNotPaidTwice() throws Exception {
        // The server already holds token-2, so it refuses to credit it again with already_credited
        // and the balance stays 100.
        server.creditedTokens.add("token-2");
        InAppBillingService.grantPurchase("coins_100", "token-2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitUntil(() -> "already_credited".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("100", main.tvCoin.getText().toString());
    }
}
