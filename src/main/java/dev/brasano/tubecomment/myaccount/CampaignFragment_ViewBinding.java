/*
 * Binds CampaignFragment's list, load-more bar, add button and refresh layout to views from its
 * layout, and nulls those fields on unbind.
 */
package dev.brasano.tubecomment.myaccount;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dev.brasano.tubecomment.R;

public class CampaignFragment_ViewBinding implements Unbinder {
  public CampaignFragment target;

  /**
   * Every lookup is required, so a layout without one of these ids, or with a different view class
   * under it, throws during binding.
   */
  public CampaignFragment_ViewBinding(CampaignFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.pbLoadMore = Utils.findRequiredViewAsType(source, R.id.pbLoadMore, "field 'pbLoadMore'", ProgressBar.class);
    target.fabAdd = Utils.findRequiredViewAsType(source, R.id.fabAdd, "field 'fabAdd'", FloatingActionButton.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CampaignFragment target = this.target;
    // Unbinding twice throws, because this.target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.pbLoadMore = null;
    target.fabAdd = null;
    target.swipeRefreshLayout = null;
  }
}
