/*
 * Links the search field of the search screen to suggestion requests and full searches. Each text
 * change resets the page index and makes sure suggestions are shown. It then either posts an empty
 * SearchSuggestionsEvent or sends a suggestion request, whose result goes back to the UI thread
 * through MainThreadPost. Submitting resets the page index, hands the query to the activity and
 * runs the search. Both callbacks return true, telling SearchView the event was handled by this
 * listener.
 */
package app.handlers;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;

import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.util.AppUtils;

import app.model.AppConfig;
import app.searchevents.SearchSuggestionsEvent;
import app.shop.api.JsonContentRequest;
import app.shop.api.JsonResponseHandler;
import app.shop.api.ResultCallback;
import app.shop.api.SearchRequests;
import tasks.MainThreadPost;
import app.util.MapUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final IntegrationSearchFilterActivity activity;

    public SearchQueryListener(IntegrationSearchFilterActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.appcompat.widget.SearchView.OnQueryTextListener
    public boolean onQueryTextChange(String newText) {
        String shopBaseUrl;
        String queryUrl;
        IntegrationSearchFilterActivity activity = this.activity;
        // Paging restarts from 0 on every text change, so later pages count from the newest query.
        activity.pageIndex = 0;
        if (!activity.suggestionsVisible) {
            activity.showSuggestions();
        }
        if (TextUtils.isEmpty(newText)) {
            // An empty query clears the shown suggestions
            org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
            SearchSuggestionsEvent event = new SearchSuggestionsEvent();
            event.suggestions = null;
            bus.post(event);
        } else {
            shopBaseUrl = AppUtils.resolveSearchUrl(activity.searchSource);
            // The callback does not touch views itself. It forwards the success flag and response
            // values to a MainThreadPost run on the UI thread.
            ResultCallback resultCallback = new ResultCallback() {
                @Override
                public void onResult(boolean successful, @Nullable Object... response) {
                    SearchQueryListener.this.activity.runOnUiThread(new MainThreadPost(successful, response));
                }
            };
            // The POST form is checked first. When neither configuration flag is set, a non-empty
            // query sends no suggestion request at all.
            if (AppConfig.usesPostSuggestions()) {
                queryUrl = SearchRequests.buildSuggestUrl(newText, shopBaseUrl);
                HashMap postParams = MapUtils.of("siteId", AppConfig.getSearchSiteId(), "query", newText);
                // suggestionCount is added after the map is built, so the JSON body carries
                // siteId, query and suggestionCount 4.
                postParams.put("suggestionCount", 4);
                JSONObject postData = new JSONObject(postParams);
                // Method 1 sends the body as a POST request
                JsonContentRequest postRequest = new JsonContentRequest(1, queryUrl, postData, new JsonResponseHandler(resultCallback, queryUrl, 4), new JsonResponseHandler(queryUrl, resultCallback, 5));
                // Requests on the shared queue selected by g_2.i are cancelled before the new
                // request is added.
                SearchRequests.getQueue().cancelAll(androidx.constraintlayout.core.state.g_2.i);
                SearchRequests.getQueue().add(postRequest);
            } else if (AppConfig.usesGetSuggestions()) {
                String url = SearchRequests.buildSuggestUrl(newText, shopBaseUrl);
                // The GET form builds the same suggest URL and leaves sending to
                // SearchRequests.sendRequest, with the same callback.
                SearchRequests.sendRequest(url, resultCallback);
            }
        }
        return true;
    }

    @Override // androidx.appcompat.widget.SearchView.OnQueryTextListener
    public boolean onQueryTextSubmit(String query) {
        IntegrationSearchFilterActivity activity = this.activity;
        activity.pageIndex = 0;
        // The submitted text is handed to submitQuery before performSearch runs.
        activity.submitQuery(query);
        activity.performSearch();
        return true;
    }
}
