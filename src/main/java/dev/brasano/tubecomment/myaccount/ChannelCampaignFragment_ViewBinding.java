/*
 * Checks that the source layout has a RecyclerView with id recyclerView but stores nothing, so
 * unbind always throws.
 */
package dev.brasano.tubecomment.myaccount;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dev.brasano.tubecomment.R;

public class ChannelCampaignFragment_ViewBinding implements Unbinder {

  public ChannelCampaignFragment_ViewBinding(ChannelCampaignFragment target, View source) {
    // The result is discarded; this call only fails fast if the view is missing or has the wrong
    // type.
    Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
