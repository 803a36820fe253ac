/*
 * Listens to a filter spinner of the earn list. Each entry's enabled flag marks the chosen one,
 * and the adapter draws the drop-down from those flags.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * A filter chosen: the new entry is marked and the list reloads from the first page. Choosing the
 * entry already marked (as the spinner does by itself at first) loads nothing.
 */
public class CategorySelectedListener implements AdapterView.OnItemSelectedListener {
    public final LikeCampaignsFragment fragment;
    public final CategorySpinnerAdapter adapter;

    public CategorySelectedListener(LikeCampaignsFragment fragment, CategorySpinnerAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Reselecting the marked entry returns here, which keeps the spinner's initial callback
        // from triggering a reload.
        if (adapter.getItem(position).enabled) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Exactly one entry is left enabled after this loop.
            adapter.getItem(i).enabled = i == position;
        }
        adapter.notifyDataSetChanged();
        // The refresh indicator is shown before the reload starts.
        LikeCampaignsFragment.getSwipeRefreshLayout(fragment).setRefreshing(true);
        LikeCampaignsFragment.triggerRefresh(fragment);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
