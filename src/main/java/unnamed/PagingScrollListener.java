package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import dev.brasano.tubecomment.myaccount.CampaignFragment;

/**
 * At the end of the user's campaigns, the next page after lastCampaignId, one at a time; an empty
 * cursor means the last page came.
 */
public class PagingScrollListener extends RecyclerView.OnScrollListener {
    public final CampaignFragment fragment;
    public final LinearLayoutManager layoutManager;

    public PagingScrollListener(CampaignFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (LoadMoreScrollListener.atEnd(layoutManager) && fragment.pbLoadMore.getVisibility() != View.VISIBLE && !TextUtils.isEmpty(fragment.lastCampaignId)) {
            fragment.pbLoadMore.setVisibility(View.VISIBLE);
            fragment.loadCampaigns(fragment.lastCampaignId);
        }
    }
}
