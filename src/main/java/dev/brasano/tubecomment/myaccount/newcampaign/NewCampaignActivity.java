/*
 * Searches YouTube for videos to build a campaign from, ten at a time, on a worker thread. The
 * search button's CampaignSearchClickListener starts a query, and scrolling to the end repeats it
 * while nextPageToken is set and pbLoadMore is hidden. nextPageToken is read as the cursor of each
 * request, and the response's next token comes back in the SearchPage given to
 * SearchResultCallback. Results and errors reach that callback on the main thread.
 */
package dev.brasano.tubecomment.myaccount.newcampaign;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import dev.brasano.tubecomment.R;
import dev.brasano.tubecomment.youtube.SearchResult;
import unnamed.BaseActivity;
import unnamed.CampaignSearchClickListener;
import unnamed.LoadMoreScrollListener;
import unnamed.Prefs;
import unnamed.SearchCallback;
import unnamed.SearchPage;
import unnamed.SearchResultCallback;
import unnamed.StringListTypeToken;

/**
 * Finds a video for a new campaign: a YouTube search, page by page, with a key login handed out.
 */
public class NewCampaignActivity extends BaseActivity {

    /**
     * Empty means the first page is asked for, or, once a search ran, that no pages remain.
     */
    public String nextPageToken = "";
    /**
     * The last query, reused for later pages.
     */
    public String query = "";
    public VideoResultAdapter adapter;
    public ProgressBar pbLoadMore;
    public RecyclerView rvResults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_campaign);
        pbLoadMore = findViewById(R.id.pbLoadMore);
        rvResults = findViewById(R.id.rvResults);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvResults.setLayoutManager(layoutManager);
        adapter = new VideoResultAdapter();
        rvResults.setAdapter(adapter);
        findViewById(R.id.btnSearch).setOnClickListener(new CampaignSearchClickListener(this, (EditText) findViewById(R.id.edSearch)));
        rvResults.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The end of the list asks for the next page, once at a time.
                if (!TextUtils.isEmpty(nextPageToken) && pbLoadMore.getVisibility() != View.VISIBLE
                        && LoadMoreScrollListener.atEnd(layoutManager)) {
                    startSearch(NewCampaignActivity.this, query);
                }
            }
        });
    }

    /** Searches on a worker thread from nextPageToken; the results reach SearchResultCallback. */
    public static void startSearch(final NewCampaignActivity activity, final String query) {
        // Stored so that scrolling fetches later pages of the same query.
        activity.query = query;
        final SearchCallback callback = new SearchResultCallback(activity);
        // The token is read on the calling thread before the worker starts, so a later change
        // cannot affect this request.
        final String pageToken = activity.nextPageToken;
        final Handler main = new Handler(Looper.getMainLooper());
        // The client is built on each call, with its root URL from a resource and no request
        // initializer.
        final YouTube youtube = new YouTube.Builder(AndroidHttp.newCompatibleTransport(), JacksonFactory.getDefaultInstance(), null)
                .setRootUrl(activity.getString(R.string.youtube_api_root))
                .setApplicationName(activity.getString(R.string.app_name))
                .build();
        // The keys are stored as a JSON list of strings; an absent or empty list gives an empty
        // key.
        List<String> keys = new Gson().fromJson(Prefs.get("pref_api_keys"), new StringListTypeToken().getType());
        final String key = keys == null || keys.isEmpty() ? "" : keys.get(0);
        // onStart runs on the calling thread before the request goes out.
        callback.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Asks for id and snippet parts of videos only, ten per page.
                    YouTube.Search.List search = youtube.search().list("id,snippet")
                            .setKey(key).setQ(query).setType("video").setMaxResults(10L);
                    if (!TextUtils.isEmpty(pageToken)) {
                        search.setPageToken(pageToken);
                    }
                    SearchListResponse response = search.execute();
                    final List<SearchResult.VideoResult> videos = new ArrayList<>();
                    for (com.google.api.services.youtube.model.SearchResult item : response.getItems()) {
                        SearchResult.VideoResult video = new SearchResult.VideoResult();
                        video.videoId = item.getId().getVideoId();
                        video.title = item.getSnippet().getTitle();
                        video.channelTitle = item.getSnippet().getChannelTitle();
                        // Uses the default-size thumbnail.
                        video.thumbUrl = item.getSnippet().getThumbnails().getDefault().getUrl();
                        videos.add(video);
                    }
                    // The API leaves the next page token null on the last page.
                    final SearchPage next = new SearchPage(response.getNextPageToken());
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(videos, next);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Static helper that shows the message on the given activity.
     */
    public static void showError(NewCampaignActivity activity, String message) {
        activity.showErrorMessage(message);
    }
}
