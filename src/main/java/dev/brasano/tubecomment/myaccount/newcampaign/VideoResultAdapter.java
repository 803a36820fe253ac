/*
 * Shows each search hit as a CampaignResult in the item_campaign layout, the same row used by the
 * earn list, with title, channel and thumbnail. A tapped row starts CreateCampaignActivity with
 * the whole campaign in the "campaignResult" extra, which that screen reads back.
 */
package dev.brasano.tubecomment.myaccount.newcampaign;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import dev.brasano.tubecomment.R;
import dev.brasano.tubecomment.basemodel.CampaignResult;
import unnamed.BaseRecyclerAdapter;

/**
 * The videos the search found; a tapped one goes on to create its campaign.
 */
public class VideoResultAdapter extends BaseRecyclerAdapter<CampaignResult> {

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_campaign;
    }

    @Override
    public BaseViewHolder<CampaignResult> createViewHolder(View view) {
        return new VideoHolder(view);
    }

    /**
     * Holds only three views; the row's filter text is not set, since a search hit has no category
     * or country yet.
     */
    public class VideoHolder extends BaseViewHolder<CampaignResult> {
        final ImageView ivThumb;
        final TextView tvName, tvOwner;

        VideoHolder(View view) {
            super(view);
            ivThumb = view.findViewById(R.id.ivThumb);
            tvName = view.findViewById(R.id.tvName);
            tvOwner = view.findViewById(R.id.tvOwner);
        }

        @Override
        public void bind(final CampaignResult item, int position) {
            // Titles are parsed as HTML, so entities show as characters.
            tvName.setText(Html.fromHtml(item.getSourceName()));
            tvOwner.setText(item.getUserName());
            if (!TextUtils.isEmpty(item.getThumb())) {
                Picasso.with(itemView.getContext()).load(item.getThumb()).into(ivThumb);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Started from the tapped view's context; the campaign can go in the intent
                    // because CampaignInfo is Serializable.
                    v.getContext().startActivity(new Intent(v.getContext(), CreateCampaignActivity.class)
                            .putExtra("campaignResult", item));
                }
            });
        }
    }
}
