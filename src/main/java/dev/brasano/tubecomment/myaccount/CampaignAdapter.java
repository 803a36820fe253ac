/*
 * Backs a RecyclerView list of CampaignInfo rows with the item_my_campaign layout. Each ViewHolder
 * binds its views with ButterKnife when created. bind then fills them from one CampaignInfo: the
 * thumbnail through Picasso, the source name as HTML, the id and category, and a progress bar,
 * icon and "progress/total" text when both counts are present. The row and its options icon get
 * listeners built from the holder, so clicks lead back to the adapter and its callback field.
 */
package dev.brasano.tubecomment.myaccount;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import dev.brasano.tubecomment.R;
import dev.brasano.tubecomment.basemodel.CampaignInfo;

import java.util.List;
import java.util.Locale;

import unnamed.BaseRecyclerAdapter;
import unnamed.CampaignActionListener;
import unnamed.ItemClickListener;
import unnamed.OptionsClickListener;

public class CampaignAdapter extends BaseRecyclerAdapter<CampaignInfo> {

    /**
     * Used to build Picasso requests and to read strings and colors while binding.
     */
    public Context mContext;

    /**
     * Assigned from outside after construction; CampaignFragment sets itself here.
     */
    public CampaignActionListener callback;

    /**
     * The list passed in goes to setData; CampaignFragment passes the same list it keeps in its
     * own campaigns field.
     */
    public CampaignAdapter(List<CampaignInfo> data, Context context) {
        setData(data);
        mContext = context;
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_my_campaign;
    }

    @Override
    public BaseViewHolder<CampaignInfo> createViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * An inner class, so bind can use the adapter's mContext.
     */
    public class ViewHolder extends BaseViewHolder<CampaignInfo> {

        @BindView(R.id.ivThumb)
        public ImageView ivThumb;

        @BindView(R.id.tvSourceName)
        public TextView tvSourceName;

        @BindView(R.id.tvSourceId)
        public TextView tvSourceId;

        @BindView(R.id.ivState)
        public ImageView ivState;

        @BindView(R.id.pbState)
        public ProgressBar pbState;

        @BindView(R.id.tvState)
        public TextView tvState;

        @BindView(R.id.tvCategory)
        public TextView tvCategory;

        @BindView(R.id.ivOptions)
        public ImageView ivOptions;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from this row's view before bind is ever called.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(CampaignInfo item, int position) {
            // Empty fields are cleared, so a recycled row shows nothing of its previous item.
            if (!TextUtils.isEmpty(item.getThumb())) {
                Picasso.with(mContext).load(item.getThumb()).into(ivThumb, null);
            } else {
                Picasso.with(mContext).cancelRequest(ivThumb);
                ivThumb.setImageDrawable(null);
            }
            if (!TextUtils.isEmpty(item.getSourceName())) {
                // The source name is read as HTML, so tags and entities in it are rendered rather
                // than shown as text.
                tvSourceName.setText(Html.fromHtml(item.getSourceName()));
            } else {
                tvSourceName.setText("");
            }
            if (!TextUtils.isEmpty(item.getSourceId())) {
                tvSourceId.setText(item.getSourceId());
            } else {
                tvSourceId.setText("");
            }
            if (!TextUtils.isEmpty(item.getTypeDisplay())) {
                tvCategory.setText(item.getTypeDisplay());
                tvCategory.setVisibility(View.VISIBLE);
            } else {
                // With no category, the view is removed from layout entirely instead of showing
                // empty text.
                tvCategory.setVisibility(View.GONE);
            }

            // Both counts must be decimal integer strings; parseInt throws NumberFormatException
            // for anything else, and nothing here catches it.
            if (!TextUtils.isEmpty(item.getTotal()) && !TextUtils.isEmpty(item.getProgress())) {
                int total = Integer.parseInt(item.getTotal());
                int progress = Integer.parseInt(item.getProgress());
                // Example: progress "20" of total "20" shows the completed icon; "5" of "20" shows
                // the working icon.
                if (progress >= total) {
                    ivState.setImageResource(R.mipmap.ic_completed);
                } else {
                    ivState.setImageResource(R.mipmap.ic_working);
                }
                pbState.setVisibility(View.VISIBLE);
                pbState.setMax(total);
                pbState.setProgress(progress);
                // With progress 5 and total 20 this gives "5/20 " followed by the comments string,
                // with digits formatted for the default locale.
                String state = String.format(Locale.getDefault(), "%d/%d %s", progress, total,
                        mContext.getString(R.string.comments));
                tvState.setText(state);
                // Tints the bar's drawable with the accent color using SRC_IN.
                pbState.getProgressDrawable().setColorFilter(mContext.getResources().getColor(R.color.colorAccent),
                        PorterDuff.Mode.SRC_IN);
                tvSourceName.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            } else {
                // The bar is hidden and the state icon and count cleared.
                pbState.setVisibility(View.GONE);
                ivState.setImageDrawable(null);
                tvState.setText("");
            }

            itemView.setOnClickListener(new ItemClickListener(this));
            // The listener gets this adapter position and item as they are at bind time.
            ivOptions.setOnClickListener(new OptionsClickListener(this, position, item));
        }
    }
}
