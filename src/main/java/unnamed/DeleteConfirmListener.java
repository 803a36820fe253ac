package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import java.util.Map;

import dev.brasano.tubecomment.R;
import dev.brasano.tubecomment.basemodel.CampaignInfo;
import dev.brasano.tubecomment.myaccount.CampaignFragment;
import dev.brasano.tubecomment.net.response.BaseResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Delete agreed: the server removes the campaign, then its row leaves the list. */
public class DeleteConfirmListener implements View.OnClickListener, Callback<BaseResponse> {
    public final CampaignFragment fragment;
    public final CampaignInfo campaignInfo;
    public final int position;
    public final Dialog dialog;

    public DeleteConfirmListener(CampaignFragment fragment, CampaignInfo campaignInfo, int position, Dialog dialog) {
        this.fragment = fragment;
        this.campaignInfo = campaignInfo;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Map<String, String> params = CampaignApi.baseParams();
        params.put("campaignId", campaignInfo.getCampagnId());
        CampaignApi.service.removeCampaign(params).enqueue(this);
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        if (!CampaignApi.isSuccess(response.body())) {
            onFailure(call, null);
            return;
        }
        int index = fragment.adapter.data.indexOf(campaignInfo);
        if (index >= 0) {
            fragment.adapter.data.remove(index);
            fragment.adapter.notifyItemRemoved(index);
        }
        Toast.makeText(fragment.getContext(), R.string.campaign_deleted, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {
        Toast.makeText(fragment.getContext(), R.string.connect_server_err, Toast.LENGTH_LONG).show();
    }
}
