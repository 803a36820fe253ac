package dev.brasano.tubecomment.earncoin;

import android.os.Bundle;
import android.widget.TextView;

import java.math.BigInteger;

import dev.brasano.tubecomment.R;
import unnamed.Analytics;
import unnamed.BaseActivity;
import unnamed.LikeCampaignsFragment;
import unnamed.Prefs;

/**
 * The screen after sign-in: the user's coins and the campaigns to earn from.
 */
public class MainActivity extends BaseActivity {

    public TextView tvCoin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tvCoin = findViewById(R.id.tvCoin);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new LikeCampaignsFragment()).commit();
        }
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
