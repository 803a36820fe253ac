/*
 * Binds each campaign in items to an item_campaign row, showing the title as HTML, the owner, the
 * category and country names, and a thumbnail. Only items is counted and shown; allItems is a
 * separate list that starts empty. Tapping a row hands its campaign to campaignClickListener.
 */
package dev.brasano.tubecomment.earncoin.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import dev.brasano.tubecomment.R;
import dev.brasano.tubecomment.basemodel.CampaignInfo;

/**
 * The campaigns to earn from: items are shown, allItems holds every one loaded. A tapped row opens
 * the comment screen.
 */
public class ListCampaignAdapter<T extends CampaignInfo> extends RecyclerView.Adapter<ListCampaignAdapter.RowHolder> {

    /**
     * Receives the campaign of the tapped row.
     */
    public interface OnCampaignClickListener {
        void openCommentScreen(CampaignInfo campaign);
    }

    public final Context context;
    /**
     * Held by reference, so changes made elsewhere show after a notify.
     */
    public List<T> items;
    public List<T> allItems = new ArrayList<>();
    /**
     * Must be set before any row is tapped, because the click calls it without a null check.
     */
    public OnCampaignClickListener campaignClickListener;

    public ListCampaignAdapter(List<T> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.item_campaign, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        final CampaignInfo item = items.get(position);
        // Titles are parsed as HTML, so entities in them show as characters.
        holder.tvName.setText(Html.fromHtml(item.getSourceName()));
        holder.tvOwner.setText(item.getUserName());
        // Both names come from the string arrays through CampaignInfo. For example, type "2" and
        // countryId "0" show the third category and the first country.
        holder.tvFilters.setText(item.getTypeDisplay() + " · " + item.getCountryDisplay());
        // With no thumbnail URL no load is started, and the image view is left as it is.
        if (!TextUtils.isEmpty(item.getThumb())) {
            Picasso.with(context).load(item.getThumb()).into(holder.ivThumb);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                campaignClickListener.openCommentScreen(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's views once, when the holder is made.
     */
    public static class RowHolder extends RecyclerView.ViewHolder {
        final ImageView ivThumb;
        final TextView tvName, tvOwner, tvFilters;

        RowHolder(View view) {
            super(view);
            ivThumb = view.findViewById(R.id.ivThumb);
            tvName = view.findViewById(R.id.tvName);
            tvOwner = view.findViewById(R.id.tvOwner);
            tvFilters = view.findViewById(R.id.tvFilters);
        }
    }
}
