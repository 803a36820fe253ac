package dev.brasano.tubecomment.earncoin;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import java.math.BigInteger;

import dev.brasano.tubecomment.R;
import dev.brasano.tubecomment.myaccount.CampaignFragment;
import unnamed.Analytics;
import unnamed.BaseActivity;
import unnamed.LikeCampaignsFragment;
import unnamed.Prefs;

/**
 * The screen after sign-in: the user's coins, the campaigns to earn from and the user's own.
 */
public class MainActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    public TextView tvCoin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tvCoin = findViewById(R.id.tvCoin);
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.addTab(tabs.newTab().setText(R.string.earn_coins));
        tabs.addTab(tabs.newTab().setText(R.string.my_campaigns));
        tabs.addOnTabSelectedListener(this);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new LikeCampaignsFragment()).commit();
        }
    }

    /** The campaigns to earn from, or the user's own campaigns. */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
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
        showCoins();
    }

    public void showCoins() {
        String point = Prefs.get("pref_user_point");
        tvCoin.setText(Analytics.formatNumber(new BigInteger(point.isEmpty() ? "0" : point)));
    }
}
