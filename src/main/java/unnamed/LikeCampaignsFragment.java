/*
 * Shows a paged list of campaigns that the user can filter by country and category spinners and
 * refresh by swiping. onResume and swipe refresh both clear the adapter and reset the cursor to
 * the start value for the current order. Each request sends the spinner positions, the cursor, a
 * page size of 20 and orderBy, with a CampaignListCallback bound to this fragment. The static
 * accessors let outside code read and change the paging fields cursor, initialLoad and
 * loadMoreEnabled. Tapping a campaign opens CommentActivity with the campaign and the current
 * filters.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import dev.brasano.tubecomment.R;
import dev.brasano.tubecomment.SubExApplication;
import dev.brasano.tubecomment.basemodel.CampaignInfo;
import dev.brasano.tubecomment.earncoin.CommentActivity;
import dev.brasano.tubecomment.earncoin.view.ListCampaignAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LikeCampaignsFragment extends BaseFragment implements ListCampaignAdapter.OnCampaignClickListener, SwipeRefreshLayout.OnRefreshListener {
    public ListCampaignAdapter adapter;
    public ArrayList<CampaignInfo> campaigns;
    /**
     * Integer.MAX_VALUE as text, "2147483647", pairs with orderBy "1". onCreateView and
     * refreshList reassign it.
     */
    public String cursor = String.valueOf(Integer.MAX_VALUE);
    public boolean initialLoad = true;
    public boolean loadMoreEnabled = true;
    public String orderBy = "0";
    public ProgressBar pbLoadMore;
    public RecyclerView recyclerView;
    public View rootView;
    public Spinner spnCategory;
    public Spinner spnCountry;
    public SwipeRefreshLayout swipeRefreshLayout;

    public static String getCursor(LikeCampaignsFragment fragment) {
        return fragment.cursor;
    }

    public static ProgressBar getPbLoadMore(LikeCampaignsFragment fragment) {
        return fragment.pbLoadMore;
    }

    public static boolean isInitialLoad(LikeCampaignsFragment fragment) {
        return fragment.initialLoad;
    }

    public static SwipeRefreshLayout getSwipeRefreshLayout(LikeCampaignsFragment fragment) {
        return fragment.swipeRefreshLayout;
    }

    public static void triggerRefresh(LikeCampaignsFragment fragment) {
        fragment.refreshList();
    }

    public static boolean isLoadMoreEnabled(LikeCampaignsFragment fragment) {
        return fragment.loadMoreEnabled;
    }

    public static ListCampaignAdapter getAdapter(LikeCampaignsFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Returns the value just stored, so the call can be used as an expression.
     */
    public static String setCursor(LikeCampaignsFragment fragment, String cursor) {
        fragment.cursor = cursor;
        return cursor;
    }

    public static void requestCampaigns(LikeCampaignsFragment fragment, String cursor) {
        fragment.loadCampaigns(cursor);
    }

    public static boolean setInitialLoad(LikeCampaignsFragment fragment, boolean initialLoad) {
        fragment.initialLoad = initialLoad;
        return initialLoad;
    }

    public static boolean setLoadMoreEnabled(LikeCampaignsFragment fragment, boolean loadMoreEnabled) {
        fragment.loadMoreEnabled = loadMoreEnabled;
        return loadMoreEnabled;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_like_campaigns, container, false);
        View view = this.rootView;
        this.pbLoadMore = view.findViewById(R.id.pbLoadMore);
        this.swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        this.swipeRefreshLayout.setOnRefreshListener(this);
        this.recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.addItemDecoration(new CampaignItemDecoration(SubExApplication.appContext));
        // The scroll listener gets the same layout manager that the RecyclerView uses.
        this.recyclerView.addOnScrollListener(new LoadMoreScrollListener(this, layoutManager));
        this.campaigns = new ArrayList<>();
        // The adapter is built over the campaigns list created just above.
        this.adapter = new ListCampaignAdapter<>(this.campaigns, getContext());
        this.adapter.campaignClickListener = this;
        this.recyclerView.setAdapter(this.adapter);
        // nextInt(3) yields 0, 1 or 2. So about two times in three the fragment uses orderBy "1"
        // starting at cursor Integer.MAX_VALUE, and otherwise orderBy "0" starting at cursor "-1".
        if (new Random().nextInt(3) != 0) {
            this.cursor = String.valueOf(Integer.MAX_VALUE);
            this.orderBy = "1";
        } else {
            this.cursor = "-1";
            this.orderBy = "0";
        }
        this.spnCategory = view.findViewById(R.id.spnCategory);
        List<CategoryItem> lstCategory = new ArrayList<>();
        String[] video_category = getContext().getResources().getStringArray(R.array.video_category_arrays);
        for (int i = 0; i < video_category.length; i++) {
            // Only the first entry, i == 0, gets true as the second argument. The country list
            // below follows the same rule.
            lstCategory.add(new CategoryItem(video_category[i], i == 0));
        }
        CategorySpinnerAdapter categoryItemAdapter = new CategorySpinnerAdapter(getContext(), android.R.layout.simple_spinner_item, lstCategory);
        this.spnCategory.setAdapter(categoryItemAdapter);
        // The selection listeners get this fragment and the matching adapter. Each spinner has its
        // own adapter instance.
        this.spnCategory.setOnItemSelectedListener(new CategorySelectedListener(this, categoryItemAdapter));
        this.spnCountry = view.findViewById(R.id.spnCountry);
        List<CategoryItem> lstCountry = new ArrayList<>();
        String[] countryOption = getContext().getResources().getStringArray(R.array.country_arrays);
        for (int j = 0; j < countryOption.length; j++) {
            lstCountry.add(new CategoryItem(countryOption[j], j == 0));
        }
        CategorySpinnerAdapter countryItemAdapter = new CategorySpinnerAdapter(getContext(), android.R.layout.simple_spinner_item, lstCountry);
        this.spnCountry.setAdapter(countryItemAdapter);
        this.spnCountry.setOnItemSelectedListener(new CountrySelectedListener(this, countryItemAdapter));
        return this.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The indicator is turned on by hand here because refreshList does not set it. A swipe
        // shows it on its own before onRefresh runs.
        this.swipeRefreshLayout.setRefreshing(true);
        refreshList();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public final void loadCampaigns(String cursor) {
        // The filters are sent as the spinners' selected positions converted to strings, for
        // example "0" for the first entry. The page size is fixed at "20".
        CampaignApi.fetchCampaigns(String.valueOf(this.spnCountry.getSelectedItemPosition()), String.valueOf(this.spnCategory.getSelectedItemPosition()), cursor, "20", this.orderBy, new CampaignListCallback(this));
    }

    @Override
    public void onRefresh() {
        refreshList();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void openCommentScreen(CampaignInfo campaign) {
        Intent intent = new Intent(getContext(), CommentActivity.class);
        intent.putExtra("campaignInfo", campaign);
        // The intent carries both the display text of the campaign's category and country and the
        // spinner positions currently selected.
        intent.putExtra("orderBy", this.orderBy);
        intent.putExtra("category", campaign.getTypeDisplay());
        intent.putExtra("category_value", this.spnCategory.getSelectedItemPosition());
        intent.putExtra("country", campaign.getCountryDisplay());
        intent.putExtra("country_value", this.spnCountry.getSelectedItemPosition());
        intent.putExtra("isCommented", false);
        getActivity().startActivity(intent);
    }

    public final void refreshList() {
        ListCampaignAdapter adapter = this.adapter;
        List items = adapter.items;
        // The size is read before clear(), because after clearing it would be 0. For example, 20
        // shown items give notifyItemRangeRemoved(0, 20).
        if (items != null && items.size() > 0) {
            int size = adapter.items.size();
            adapter.items.clear();
            adapter.notifyItemRangeRemoved(0, size);
        }
        List allItems = adapter.allItems;
        if (allItems != null && allItems.size() > 0) {
            adapter.allItems.clear();
        }
        // Restores the start cursor for the current order, using the same pairs chosen in
        // onCreateView: "-1" for order "0", and Integer.MAX_VALUE for any other order.
        if (this.orderBy == "0") {
            this.cursor = "-1";
        } else {
            this.cursor = String.valueOf(Integer.MAX_VALUE);
        }
        // When no network is found, the lists stay cleared and only a Toast is shown. No request
        // is made.
        if (Analytics.isNetworkAvailable(getContext())) {
            loadCampaigns(this.cursor);
        } else {
            Toast.makeText(getContext(), getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }
    }
}
