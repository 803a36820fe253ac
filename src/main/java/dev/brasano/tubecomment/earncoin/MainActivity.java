/*
 * Shows the user's coin balance, swaps between two campaign lists by tab, and sells coin packs. A
 * tap on buy fetches the packs from the server and lists them in a dialog. The chosen SKU is
 * remembered and bought through BillingHelper, and the inventory is then queried again with an
 * InventoryQueryHandler on this activity. onConsumed receives each consumed purchase and sends its
 * SKU and token to the server. The server returns a point total that replaces pref_user_point and
 * refreshes the label. billingHelper lives from onCreate to onDestroy.
 */
package dev.brasano.tubecomment.earncoin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import java.math.BigInteger;
import java.util.Map;

import dev.brasano.tubecomment.R;
import dev.brasano.tubecomment.myaccount.CampaignFragment;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.Analytics;
import unnamed.BillingHelper;
import unnamed.BillingResult;
import unnamed.BuyCoinItemsResponse;
import unnamed.BuyCoinResponse;
import unnamed.CampaignApi;
import unnamed.InventoryQueryHandler;
import unnamed.Purchase;
import unnamed.PurchaseFlow;
import unnamed.BaseActivity;
import unnamed.LikeCampaignsFragment;
import unnamed.Prefs;

/**
 * The screen after sign-in: the user's coins, the campaigns to earn from and the user's own, and
 * buying coins.
 */
public class MainActivity extends BaseActivity implements TabLayout.OnTabSelectedListener,
        BillingHelper.ConsumeListener, View.OnClickListener, Callback<BuyCoinItemsResponse> {

    public TextView tvCoin;
    public BillingHelper billingHelper;
    /** The coin pack last chosen, whose purchase the start consumes. */
    public String productId;
    /**
     * Starts out as this activity, so the activity itself handles consumed purchases.
     */
    public BillingHelper.ConsumeListener consumeListener = this;

    /**
     * Static reads of the activity's helper and chosen pack.
     */
    public static BillingHelper getBillingHelper(MainActivity activity) {
        return activity.billingHelper;
    }

    public static String getProductId(MainActivity activity) {
        return activity.productId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tvCoin = findViewById(R.id.tvCoin);
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.addTab(tabs.newTab().setText(R.string.earn_coins));
        tabs.addTab(tabs.newTab().setText(R.string.my_campaigns));
        tabs.addOnTabSelectedListener(this);
        // Runs only on a fresh start; after recreation the fragment manager restores the earlier
        // page, and adding another here would stack a second fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new LikeCampaignsFragment()).commit();
        }
        findViewById(R.id.btnBuyCoins).setOnClickListener(this);
        String chosen = Prefs.get("pref_product_id");
        // A stored pack choice wins; an empty value falls back to the default product id.
        productId = chosen.isEmpty() ? getString(R.string.default_product_id) : chosen;
        billingHelper = new BillingHelper();
        // The inventory is queried only when setup did not fail, so the screen still opens where
        // billing is unavailable.
        if (!billingHelper.startSetup().isFailure()) {
            billingHelper.queryInventory(new PurchaseFlow(new InventoryQueryHandler(this)));
        }
    }

    @Override
    protected void onDestroy() {
        // Disposed before the field is cleared; any use of billingHelper after destroy would meet
        // null.
        billingHelper.dispose();
        billingHelper = null;
        super.onDestroy();
    }

    /** Buy coins: the packs on sale, to choose one. */
    @Override
    public void onClick(View v) {
        // This activity is the callback, and the dialog is built in onResponse once the packs
        // arrive.
        CampaignApi.service.getBuyCoinItems(CampaignApi.newParams()).enqueue(this);
    }

    @Override
    public void onResponse(Call<BuyCoinItemsResponse> call, Response<BuyCoinItemsResponse> response) {
        final BuyCoinItemsResponse body = response.body();
        // A body that is not a success is treated like a network failure and shows the same
        // message.
        if (!CampaignApi.isSuccess(body)) {
            onFailure(call, null);
            return;
        }
        // One label per pack, in server order, so the dialog's which index maps straight back to
        // body.items.
        String[] names = new String[body.items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = getString(R.string.coin_pack, body.items.get(i).coin, body.items.get(i).price);
        }
        new AlertDialog.Builder(this).setTitle(R.string.buy_coins).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                buy(body.items.get(which).productId);
            }
        }).show();
    }

    @Override
    public void onFailure(Call<BuyCoinItemsResponse> call, Throwable t) {
        showMessage(R.string.connect_server_err);
    }

    /** A paid purchase is consumed and credited; an unpaid one says so. */
    public void buy(String sku) {
        // Saved before buying, so onCreate picks the same pack after a restart.
        productId = sku;
        Prefs.put("pref_product_id", sku);
        BillingResult result = billingHelper.purchase(sku);
        // A failed start only shows a message; otherwise the inventory is queried again so the new
        // purchase can be found.
        if (result.isFailure()) {
            showMessage(R.string.purchase_not_completed);
        } else {
            billingHelper.queryInventory(new PurchaseFlow(new InventoryQueryHandler(this)));
        }
    }

    /** A consumed pack is credited by the server, once per purchase. */
    @Override
    public void onConsumed(Purchase purchase, BillingResult result) {
        if (result.isFailure()) {
            // A failure without a purchase attached shows nothing.
            if (purchase != null) {
                showMessage(result.getMessage());
            }
            return;
        }
        // The server credits the coins, identified by the purchase's SKU and token.
        Map<String, String> params = CampaignApi.newParams();
        params.put("productId", purchase.sku);
        params.put("purchaseToken", purchase.token);
        CampaignApi.service.buyCoinItem(params).enqueue(new Callback<BuyCoinResponse>() {
            @Override
            public void onResponse(Call<BuyCoinResponse> call, Response<BuyCoinResponse> response) {
                BuyCoinResponse body = response.body();
                if (CampaignApi.isSuccess(body)) {
                    // The server's point total replaces the stored balance rather than being added
                    // to it.
                    Prefs.put("pref_user_point", body.point);
                    showCoins();
                    showMessage(R.string.coins_added);
                } else {
                    showMessage(CampaignApi.errorOf(response));
                }
            }

            @Override
            public void onFailure(Call<BuyCoinResponse> call, Throwable t) {
                showMessage(R.string.connect_server_err);
            }
        });
    }

    /** The campaigns to earn from, or the user's own campaigns. */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Position 0 is the earn list and any other tab shows the user's campaigns. A new fragment
        // is made on each switch, so a page keeps no state between switches.
        Fragment page = tab.getPosition() == 0 ? new LikeCampaignsFragment() : new CampaignFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, page).commit();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so a balance changed on another screen shows on return.
        showCoins();
    }

    public void showCoins() {
        String point = Prefs.get("pref_user_point");
        // An empty stored value counts as 0. BigInteger keeps a large balance from overflowing
        // before it is formatted.
        tvCoin.setText(Analytics.formatNumber(new BigInteger(point.isEmpty() ? "0" : point)));
    }
}
