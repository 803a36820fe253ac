package dev.brasano.tubecomment.earncoin;

import android.os.Bundle;
import android.widget.TextView;

import java.math.BigInteger;

import dev.brasano.tubecomment.R;
import unnamed.Analytics;
import unnamed.BaseActivity;
import unnamed.Prefs;

/**
 * The screen after sign-in: the user's coins.
 */
public class MainActivity extends BaseActivity {

    public TextView tvCoin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tvCoin = findViewById(R.id.tvCoin);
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
