package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** At the end of the earn list, while more can be loaded, the next page after the cursor. */
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final LikeCampaignsFragment fragment;
    public final LinearLayoutManager layoutManager;

    public LoadMoreScrollListener(LikeCampaignsFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    /** Whether the list's last item is in view. */
    public static boolean atEnd(LinearLayoutManager layoutManager) {
        int count = layoutManager.getItemCount();
        return count > 0 && layoutManager.findLastVisibleItemPosition() == count - 1;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (atEnd(layoutManager) && LikeCampaignsFragment.isLoadMoreEnabled(fragment)) {
            LikeCampaignsFragment.setLoadMoreEnabled(fragment, false);
            LikeCampaignsFragment.getPbLoadMore(fragment).setVisibility(View.VISIBLE);
            LikeCampaignsFragment.requestCampaigns(fragment, LikeCampaignsFragment.getCursor(fragment));
        }
    }
}
