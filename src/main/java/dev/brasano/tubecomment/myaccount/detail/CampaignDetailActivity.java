/*
 * Shows one of the user's campaigns, passed in the intent, with its progress, and pages through
 * the users who earned from it. Pages of 20 are fetched by cursor: lastViewerId starts at "-1",
 * each successful response replaces it, and an empty value stops further loads. Scrolling to the
 * end asks for the next page, and the loading flag keeps only one request in flight. Each viewer
 * row has a report button that sends that user's id to the server and shows the outcome.
 */
package dev.brasano.tubecomment.myaccount.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

import dev.brasano.tubecomment.R;
import dev.brasano.tubecomment.basemodel.CampaignInfo;
import dev.brasano.tubecomment.net.response.ListViewerResponse;
import dev.brasano.tubecomment.net.response.ReportUserResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BaseActivity;
import unnamed.BaseRecyclerAdapter;
import unnamed.CampaignApi;
import unnamed.LoadMoreScrollListener;
import unnamed.ViewerInfo;

/**
 * One of the user's campaigns and the users who earned from it, 20 at a time. Reporting a user
 * keeps them from the owner's campaigns.
 */
public class CampaignDetailActivity extends BaseActivity implements Callback<ListViewerResponse> {

    /**
     * Read from the intent in onCreate and used at once, so the extra must be present.
     */
    public CampaignInfo campaignInfo;
    public ViewerAdapter adapter = new ViewerAdapter();
    /** The cursor of the next page; empty once the last page came. */
    public String lastViewerId = "-1";
    /**
     * True while a page request is out; both outcomes clear it so the next scroll can load.
     */
    public boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign_detail);
        // The caller must put a CampaignInfo under this key.
        campaignInfo = (CampaignInfo) getIntent().getSerializableExtra("intent_key_campaign_info");
        ((TextView) findViewById(R.id.tvSourceName)).setText(Html.fromHtml(campaignInfo.getSourceName()));
        ((TextView) findViewById(R.id.tvState)).setText(getString(R.string.campaign_progress, campaignInfo.getProgress(),
                campaignInfo.getTotal(), getString(R.string.comments)));
        RecyclerView viewers = findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        viewers.setLayoutManager(layoutManager);
        viewers.setAdapter(adapter);
        // Every scroll event checks the end; the guards in loadViewers drop repeat requests.
        viewers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (LoadMoreScrollListener.atEnd(layoutManager)) {
                    loadViewers();
                }
            }
        });
        // The first page loads without waiting for a scroll.
        loadViewers();
    }

    public void loadViewers() {
        // Skips while a request is out, or once the cursor is empty because the last page came.
        if (loading || TextUtils.isEmpty(lastViewerId)) {
            return;
        }
        loading = true;
        Map<String, String> params = CampaignApi.baseParams();
        params.put("campaignId", campaignInfo.getCampagnId());
        params.put("lastViewerId", lastViewerId);
        params.put("maxResult", "20");
        CampaignApi.service.getListViewers(params).enqueue(this);
    }

    @Override
    public void onResponse(Call<ListViewerResponse> call, Response<ListViewerResponse> response) {
        // Cleared before the success check, so a bad body does not block later loads.
        loading = false;
        ListViewerResponse body = response.body();
        if (!CampaignApi.isSuccess(body)) {
            onFailure(call, null);
            return;
        }
        // New viewers are appended, so earlier pages stay. The cursor moves only on success, so a
        // failed page is asked for again on the next scroll.
        adapter.addItems(body.viewers);
        lastViewerId = body.lastViewerId;
    }

    @Override
    public void onFailure(Call<ListViewerResponse> call, Throwable t) {
        loading = false;
        showMessage(R.string.connect_server_err);
    }

    /**
     * Shows the reported user's name on success and a connection error otherwise; the row stays in
     * the list.
     */
    public void reportUser(final ViewerInfo viewer) {
        Map<String, String> params = CampaignApi.baseParams();
        params.put("reportUserId", viewer.userId);
        CampaignApi.service.reportUser(params).enqueue(new Callback<ReportUserResponse>() {
            @Override
            public void onResponse(Call<ReportUserResponse> call, Response<ReportUserResponse> response) {
                showMessage(CampaignApi.isSuccess(response.body()) ? getString(R.string.user_reported, viewer.userName)
                        : getString(R.string.connect_server_err));
            }

            @Override
            public void onFailure(Call<ReportUserResponse> call, Throwable t) {
                showMessage(R.string.connect_server_err);
            }
        });
    }

    /**
     * Each row names the viewer and wires its report button.
     */
    public class ViewerAdapter extends BaseRecyclerAdapter<ViewerInfo> {
        @Override
        public int getItemLayout(int viewType) {
            return R.layout.item_viewer;
        }

        @Override
        public BaseViewHolder<ViewerInfo> createViewHolder(View view) {
            return new BaseViewHolder<ViewerInfo>(view) {
                @Override
                public void bind(final ViewerInfo item, int position) {
                    ((TextView) itemView.findViewById(R.id.tvUserName)).setText(item.userName);
                    // The listener is set on every bind, so a recycled row reports the viewer it
                    // shows now.
                    itemView.findViewById(R.id.btnReport).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reportUser(item);
                        }
                    });
                }
            };
        }
    }
}
