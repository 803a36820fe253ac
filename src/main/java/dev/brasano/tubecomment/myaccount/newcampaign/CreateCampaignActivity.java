/*
 * Takes the video chosen in the search as a CampaignResult and asks for a comment amount plus a
 * category and a country from the string arrays. The coin cost is confirmed in a dialog whose
 * agree button goes to a CampaignSubmitListener holding this activity, the dialog and the
 * campaign. validateCampaign checks a filled campaign against the configured limits and the stored
 * balance, and submitCampaign posts it. On success the server's remaining coins are stored and the
 * user returns to MainActivity.
 */
package dev.brasano.tubecomment.myaccount.newcampaign;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Map;

import dev.brasano.tubecomment.R;
import dev.brasano.tubecomment.basemodel.CampaignResult;
import dev.brasano.tubecomment.earncoin.MainActivity;
import dev.brasano.tubecomment.net.response.CreateCampaignResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BaseActivity;
import unnamed.CampaignApi;
import unnamed.CampaignSubmitListener;
import unnamed.Prefs;

/**
 * Makes a campaign for the chosen video: how many comments, the category and the country. Each
 * comment costs pref_config_coin_create_campaign coins.
 */
public class CreateCampaignActivity extends BaseActivity implements View.OnClickListener, Callback<CreateCampaignResponse> {

    public CampaignResult campaign;
    public EditText edValue;
    public Spinner spnCategory;
    public Spinner spnCountry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_campaign);
        // This is the same extra key that VideoResultAdapter puts.
        campaign = (CampaignResult) getIntent().getSerializableExtra("campaignResult");
        ((TextView) findViewById(R.id.tvVideoName)).setText(Html.fromHtml(campaign.getSourceName()));
        edValue = findViewById(R.id.edValue);
        spnCategory = findViewById(R.id.spnCategory);
        // Spinner positions follow the array order, the same positions CampaignInfo uses to read
        // type and countryId back.
        spnCategory.setAdapter(ArrayAdapter.createFromResource(this, R.array.video_category_arrays, android.R.layout.simple_spinner_item));
        spnCountry = findViewById(R.id.spnCountry);
        spnCountry.setAdapter(ArrayAdapter.createFromResource(this, R.array.country_arrays, android.R.layout.simple_spinner_item));
        findViewById(R.id.btnCreate).setOnClickListener(this);
    }

    /** Create: an empty amount says so; otherwise the user confirms the cost first. */
    @Override
    public void onClick(View v) {
        String amount = edValue.getText().toString().trim();
        // A blank amount shows an error and opens no dialog.
        if (amount.isEmpty()) {
            showError(this, getString(R.string.campaign_amount_empty));
            return;
        }
        // The dialog shows the amount times the per-comment price; for example, 50 comments at 2
        // coins each shows 100.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_create_campaign, null);
        ((TextView) view.findViewById(R.id.tvContent)).setText(getString(R.string.create_campaign_notice, amount,
                Long.parseLong(amount) * Long.parseLong(Prefs.get("pref_config_coin_create_campaign"))));
        final Dialog dialog = new AlertDialog.Builder(this).setView(view).create();
        // CampaignSubmitListener handles agree and gets the dialog so it can close it.
        view.findViewById(R.id.btnAgree).setOnClickListener(new CampaignSubmitListener(this, dialog, campaign));
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** Empty when the amount is within the limits and the user's coins cover it; else the error. */
    public String validateCampaign(CampaignResult campaign) {
        // Returns null when the campaign is valid. For example, with min 10 and max 500, a total
        // of 600 gives the range error. A total of 100 at 2 coins each with 150 points gives the
        // not-enough error for 200.
        long total = Long.parseLong(campaign.total);
        long min = Long.parseLong(Prefs.get("pref_config_campaign_min"));
        long max = Long.parseLong(Prefs.get("pref_config_campaign_max"));
        // Both bounds are inclusive.
        if (total < min || total > max) {
            return getString(R.string.campaign_amount_err, min, max);
        }
        long cost = total * Long.parseLong(Prefs.get("pref_config_coin_create_campaign"));
        if (cost > Long.parseLong(Prefs.get("pref_user_point"))) {
            return getString(R.string.campaign_not_enough_coins, cost);
        }
        return null;
    }

    public void submitCampaign(CampaignResult campaign) {
        showLoading(getString(R.string.loading), false);
        Map<String, String> params = CampaignApi.newParams();
        params.put("videoId", campaign.getSourceId());
        params.put("videoName", campaign.getSourceName());
        // A null thumbnail is sent as an empty string.
        params.put("thumbUrl", campaign.getThumb() == null ? "" : campaign.getThumb());
        params.put("total", campaign.total);
        params.put("type", campaign.type);
        params.put("countryId", campaign.countryId);
        CampaignApi.service.createCampaign(params).enqueue(this);
    }

    /** Created: the coins left are saved and the user is back on the main screen. */
    @Override
    public void onResponse(Call<CreateCampaignResponse> call, Response<CreateCampaignResponse> response) {
        hideLoading();
        CreateCampaignResponse body = response.body();
        if (!CampaignApi.isSuccess(body)) {
            showError(this, CampaignApi.errorOf(response));
            return;
        }
        // The server's balance replaces the stored one, and MainActivity shows it when it resumes.
        Prefs.put("pref_user_point", body.point);
        // CLEAR_TOP with SINGLE_TOP brings back the existing MainActivity and closes the screens
        // above it.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    @Override
    public void onFailure(Call<CreateCampaignResponse> call, Throwable t) {
        hideLoading();
        showError(this, getString(R.string.connect_server_err));
    }

    /**
     * Static helper that shows the message on the given activity.
     */
    public static void showError(CreateCampaignActivity activity, String message) {
        activity.showErrorMessage(message);
    }
}
