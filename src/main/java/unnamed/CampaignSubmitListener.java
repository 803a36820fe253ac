package unnamed;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import dev.brasano.tubecomment.basemodel.CampaignResult;
import dev.brasano.tubecomment.myaccount.newcampaign.CreateCampaignActivity;

public class CampaignSubmitListener implements View.OnClickListener {
  public final Dialog dialog;
  public final CampaignResult campaign;
  public final CreateCampaignActivity activity;

  public CampaignSubmitListener(CreateCampaignActivity activity, Dialog dialog, CampaignResult campaign) {
    this.activity = activity;
    this.dialog = dialog;
    this.campaign = campaign;
  }

  @Override
  public void onClick(View view) {
    // The dialog closes first, even when the input is empty or rejected.
    dialog.dismiss();
    if (activity.edValue.getText().toString().trim().length() > 0) {
      // Parsing and re-printing turns "007" into "7". The amount is read as a long, as
      // validateCampaign reads it, so a number past the int range gets the range error.
      campaign.total = String.valueOf(Long.parseLong(activity.edValue.getText().toString().trim()));
      // Category and country are stored as spinner positions.
      campaign.type = String.valueOf(activity.spnCategory.getSelectedItemPosition());
      campaign.countryId = String.valueOf(activity.spnCountry.getSelectedItemPosition());

      String error = activity.validateCampaign(campaign);
      // A null or empty message means the campaign is valid; only then is it tracked and
      // submitted.
      if (!TextUtils.isEmpty(error)) {
        CreateCampaignActivity.showError(activity, error);
        return;
      }
      Analytics.track(activity);
      activity.submitCampaign(campaign);
    }
  }
}
