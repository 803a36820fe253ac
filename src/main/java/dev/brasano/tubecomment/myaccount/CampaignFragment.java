/*
 * Shows the user's campaigns in a paged list with pull-to-refresh and a button that opens
 * NewCampaignActivity. onViewCreated wires up the list, adapter and listeners, then requests the
 * first page. loadCampaigns asks CampaignApi for up to 20 campaigns after a given id and hands the
 * reply to CampaignsCallback. PagingScrollListener receives this fragment and the layout manager.
 * The fragment is also the adapter's CampaignActionListener: a row click opens
 * CampaignDetailActivity with the tapped campaign, and a delete request shows a confirmation
 * dialog. The campaigns list, the adapter and lastCampaignId are shared state between these steps.
 */
package dev.brasano.tubecomment.myaccount;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import dev.brasano.tubecomment.R;
import dev.brasano.tubecomment.SubExApplication;
import dev.brasano.tubecomment.basemodel.CampaignInfo;
import dev.brasano.tubecomment.myaccount.detail.CampaignDetailActivity;
import dev.brasano.tubecomment.myaccount.newcampaign.NewCampaignActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.BaseFragment;
import unnamed.CampaignActionListener;
import unnamed.CampaignApi;
import unnamed.CampaignsCallback;
import unnamed.DeleteCancelListener;
import unnamed.DeleteConfirmListener;
import unnamed.ItemSpacingDecoration;
import unnamed.PagingScrollListener;

public class CampaignFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, CampaignActionListener {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.pbLoadMore)
    public ProgressBar pbLoadMore;

    @BindView(R.id.fabAdd)
    public FloatingActionButton fabAdd;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    public CampaignAdapter adapter;

    public List<CampaignInfo> campaigns;
    /**
     * The id sent to load from the start of the list; onRefresh sets it back to this value.
     */
    public String lastCampaignId = "-1";

    public CampaignFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_campaign, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The same layout manager goes to the paging listener, so it can read scroll position from
        // it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(SubExApplication.appContext));
        recyclerView.addOnScrollListener(new PagingScrollListener(this, linearLayoutManager));

        // This list is handed to the adapter, so the fragment and the adapter refer to the same
        // list.
        campaigns = new ArrayList<>();
        adapter = new CampaignAdapter(campaigns, getContext());
        // Must be set before rows are bound, since row listeners lead back to the adapter's
        // callback.
        adapter.callback = this;
        recyclerView.setAdapter(adapter);

        fabAdd.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Shows the refresh spinner while the first page is requested.
        swipeRefreshLayout.setRefreshing(true);
        loadCampaigns(lastCampaignId);
    }

    /**
     * Sends the shared base params plus the last id and a fixed page size of 20. The call is
     * asynchronous, and its result goes to CampaignsCallback, which holds this fragment.
     */
    public final void loadCampaigns(String lastId) {
        CampaignsCallback campaignsCallback = new CampaignsCallback(this);
        Map<String, String> params = CampaignApi.baseParams();
        params.put("lastCampaignId", lastId);
        params.put("maxResult", "20");
        CampaignApi.service.getMyCampaign(params).enqueue(campaignsCallback);
    }

    @Override
    public void onRefresh() {
        // Old rows are cleared first, so the reloaded first page is not appended after stale
        // items.
        adapter.clear();
        lastCampaignId = "-1";
        loadCampaigns(lastCampaignId);
    }

    @Override
    public void onClick(View view) {
        // Only fabAdd is handled; any other view id does nothing.
        switch (view.getId()) {
            case R.id.fabAdd:
                Intent intent = new Intent(getActivity(), NewCampaignActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes adapter.data, so it must be a current adapter position.
        CampaignInfo campaignInfo = adapter.data.get(position);
        Intent intent = new Intent(getActivity(), CampaignDetailActivity.class);
        // putExtra has no overload for an arbitrary object, so CampaignInfo must be Parcelable or
        // Serializable for this to compile.
        intent.putExtra("intent_key_campaign_info", campaignInfo);
        startActivity(intent, null);
    }

    @Override
    public void onDeleteClick(int position, CampaignInfo campaignInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Inflated with no parent, since the dialog takes it as its content view.
        final View customView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_notice_delete_campaign,
                null);
        final Button btnAgree = customView.findViewById(R.id.btnAgree);
        final Button btnCancel = customView.findViewById(R.id.btnCancel);
        builder.setView(customView);
        Dialog dialog = builder.create();
        dialog.show();

        // Both listeners get the dialog; the confirm listener also gets the campaign and its list
        // position.
        btnAgree.setOnClickListener(new DeleteConfirmListener(this, campaignInfo, position, dialog));
        btnCancel.setOnClickListener(new DeleteCancelListener(this, dialog));
    }


}
