/*
 * Builds search, suggestion and filter URLs for whichever hosted search provider AppConfig
 * enables, and sends GET requests through one shared Volley queue. Each builder checks
 * Searchspring first and Boost Commerce second, so with both enabled only the Searchspring form is
 * built; with neither, it returns an empty string. Page size and shop domain come from app
 * settings read through Realm, currency from the shop settings, and base URLs from system
 * properties read on every call. sendRequest cancels matching queued requests before adding the
 * new one, and JsonResponseHandler reports both outcomes to the given ResultCallback.
 */
package app.shop.api;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belrito.BelritoApplication;
import com.belrito.base.util.AppUtils;

import app.alerts.AppSettings;

import model.AppConfig;
import model.SearchConfig;
import requests.SearchCancelFilter;
import search.FilterOption;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;
import io.realm.Realm;

public class SearchRequests {
    public static RequestQueue queue;

    /**
     * Picks the provider the same way the URL builders do, so a URL should be built and sent under
     * the same configuration. With neither provider enabled, no request is made and callback is
     * never called.
     */
    public static void sendRequest(String url, ResultCallback callback) {
        if(AppConfig.isSearchspringEnabled()){
            // The success listener uses mode 0 and the error listener mode 1; the Boost Commerce
            // branch uses 2 and 3.
            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.GET,
                    url,
                    null,
                    new JsonResponseHandler(callback, url, 0),
                    new JsonResponseHandler(url, callback, 1)
            );

            // Requests matched by the filter are cancelled before the new one is added, and Volley
            // delivers no response for a cancelled request, so their callbacks are not called.
            getQueue().cancelAll(SearchCancelFilter.INSTANCE);
            getQueue().add(request);
        }
        else if(AppConfig.isBoostCommerceEnabled()){
            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.GET,
                    url,
                    null,
                    new JsonResponseHandler(callback, url, 2),
                    new JsonResponseHandler(url, callback, 3)
            );

            getQueue().cancelAll(androidx.constraintlayout.core.state.c_2.k);
            getQueue().add(request);
        }

    }

    /**
     * Returns "" when no provider is enabled. Searchspring encodes the query and the filter values,
     * but not the collection, filter keys or sort values. Boost
     * Commerce encodes the query and the filter keys and values, but not the collection or sort
     * values.
     */
    public static String buildSearchUrl(@Nullable String query, @Nullable String collectionId,
                                        ArrayList<FilterOption> filters, int page, SearchConfig sortOption) {
        if(AppConfig.isSearchspringEnabled()) {
            String url =
                    searchspringApiUrl() + "/api/search/autocomplete.json?siteId=" + AppConfig.getSearchspringSiteId() + "&resultsFormat=native" +
                            "&resultsPerPage=" + AppSettings.getSearchSettings(Realm.getDefaultInstance()).getPageSize() + "&bgfilter.ss_hidden=0";

            if (!TextUtils.isEmpty(query))
                url += "&q=" + Uri.encode(query);

            if (!TextUtils.isEmpty(collectionId))
                url += "&bgfilter.collection_id=" + collectionId;

            if (filters != null && filters.size() > 0) {
                // Example: key brand and value "A&B" append "&filter.brand=A%26B", since
                // Uri.encode escapes the ampersand.
                for (FilterOption filter : filters)
                    url += "&filter." + filter.key + "=" + Uri.encode(filter.value);
            }

            // The page number is appended as given, with no range check.
            url += "&page=" + page;

            // Example: sortKey price with descending true appends "&sort.price=desc".
            if (sortOption != null && sortOption.sortKey != null)
                url += "&sort." + sortOption.sortKey + "=" + (sortOption.descending ? "desc" : "asc");

            return url;
        }
        else if(AppConfig.isBoostCommerceEnabled()){
            String shopifyId = AppSettings.getShopSettings(Realm.getDefaultInstance()).getShopDomain();
            String url = boostApiUrl() + "/bc-sf-filter/search?shop=" + shopifyId + "&page=" + page + "&limit="
                    + AppSettings.getSearchSettings(Realm.getDefaultInstance()).getPageSize()+ "&build_filter_tree=true";

            try {
                if (!TextUtils.isEmpty(query)) {
                    url += "&q=" + URLEncoder.encode(query, "utf-8");
                }

                if (filters != null && filters.size() > 0) {
                    for (FilterOption filter : filters) {
                        // A collection-type filter is not sent as a filter; its value replaces
                        // collectionId and is sent later as collection_scope, so the last such
                        // filter wins over the argument.
                        if (filter.type != null && filter.type.equals("collection")) {
                            collectionId = filter.value;
                            continue;
                        }

                        // Every rating filter adds its own exact-rating flag, then sends its key
                        // with the bucket from toRatingBucket instead of the raw value.
                        if (!TextUtils.isEmpty(filter.type) && "review_ratings".equals(filter.type)) {
                            if (filter.exactRating) {
                                url += "&pf_r_review_ratings_show_exact_rating=" + "true";
                            } else {
                                url += "&pf_r_review_ratings_show_exact_rating=" + "false";
                            }
                            url += "&" + URLEncoder.encode(filter.key, "utf-8") + "=" +  toRatingBucket(filter);
                        }
                        else {
                            url += "&" + URLEncoder.encode(filter.key, "utf-8") + "=" + URLEncoder.encode(filter.value, "utf-8");
                        }
                    }
                }

                if (!TextUtils.isEmpty(collectionId)) {
                    url += "&collection_scope=" + collectionId;
                }

                // Only a non-empty String sort key is sent; any other type is ignored, and the
                // sort direction is not sent.
                if (sortOption != null && sortOption.sortKey != null && sortOption.sortKey instanceof String && !TextUtils.isEmpty((String)sortOption.sortKey)) {
                    url += "&sort=" + sortOption.sortKey;
                }

                if (AppUtils.isMultiCurrencyEnabled()) {
                    // Lower-casing with a fixed English locale gives the same result on every
                    // device; for example, "USD" becomes "usd" even under a locale with special
                    // casing rules.
                    url += "&currency=" + BelritoApplication.instance.getShopSettings().currency.toLowerCase(new Locale("en"));
                }


                // The availability parameters are always sent, as true or false, so the provider
                // never falls back to its own default.
                if(AppConfig.isShowAvailableOnly()){
                    url += "&product_available=true&variant_available=true";
                }else{
                    url += "&product_available=false&variant_available=false";
                }


            } catch (Exception e) {}

            return url;
        }

        return "";

    }

    public static String buildSuggestUrl(String query, @Nullable String collectionId) {
        if(AppConfig.isSearchspringEnabled()){
            // This branch returns a fixed path and uses neither query nor collectionId.
            return searchspringSuggestUrl() + "/api/suggest/query";
        }
        else if(AppConfig.isBoostCommerceEnabled()){
            String shopifyId = AppSettings.getShopSettings(Realm.getDefaultInstance()).getShopDomain();
            String url = "";

            try {
                // If encoding throws, for example on a null query, url keeps its empty start value
                // and "" is returned.
                url = boostApiUrl() + "/bc-sf-filter/search/suggest?shop=" + shopifyId + "&q="
                        + URLEncoder.encode(query, "utf-8") + "&build_filter_tree=true";

                if (!TextUtils.isEmpty(collectionId)) {
                    url += "&collection_scope=" + collectionId;
                }

                if(AppConfig.isShowAvailableOnly()){
                    url += "&product_available=true&variant_available=true";
                }else{
                    url += "&product_available=false&variant_available=false";
                }

            } catch (Exception e) {}

            return url;
        }

        return "";

    }

    /**
     * Same layout as buildSearchUrl without a query. Searchspring uses the search.json endpoint
     * and appends filter values as given, without Uri.encode.
     */
    public static String buildFilterUrl(@Nullable String collectionId, ArrayList<FilterOption> filters, int page,
                                        SearchConfig sortOption) {
        if(AppConfig.isSearchspringEnabled()){
            String url =
                    searchspringApiUrl() + "/api/search/search.json?siteId=" + AppConfig.getSearchspringSiteId() + "&resultsFormat=native" +
                            "&resultsPerPage=" + AppSettings.getSearchSettings(Realm.getDefaultInstance()).getPageSize()+ "&bgfilter.ss_hidden=0";

            if (!TextUtils.isEmpty(collectionId))
                url += "&bgfilter.collection_id=" + collectionId;

            if (filters != null && filters.size() > 0) {
                for (FilterOption filter : filters)
                    url += "&filter." + filter.key + "=" + filter.value;
            }

            url += "&page=" + page;

            if (sortOption != null && sortOption.sortKey != null)
                url += "&sort." + sortOption.sortKey + "=" + (sortOption.descending ? "desc" : "asc");

            return url;
        }
        else if(AppConfig.isBoostCommerceEnabled()){
            String shopifyId = AppSettings.getShopSettings(Realm.getDefaultInstance()).getShopDomain();
            String url = boostApiUrl() + "/bc-sf-filter/filter?shop=" + shopifyId + "&page=" + page + "&limit="
                    + AppSettings.getSearchSettings(Realm.getDefaultInstance()).getPageSize() + "&build_filter_tree=true";

            try {

                if (filters != null && filters.size() > 0) {
                    for (FilterOption filter : filters) {
                        if (filter.type != null && filter.type.equals("collection")) {
                            collectionId = filter.value;
                            continue;
                        }

                        if (!TextUtils.isEmpty(filter.type) && "review_ratings".equals(filter.type)) {
                            if (filter.exactRating) {
                                url += "&pf_r_review_ratings_show_exact_rating=" + "true";
                            } else {
                                url += "&pf_r_review_ratings_show_exact_rating=" + "false";
                            }
                            url += "&" + URLEncoder.encode(filter.key, "utf-8") + "=" +  toRatingBucket(filter);
                        }
                        else
                            url += "&" + URLEncoder.encode(filter.key, "utf-8") + "=" + URLEncoder.encode(filter.value, "utf-8");
                    }
                }

                if (!TextUtils.isEmpty(collectionId)) {
                    url += "&collection_scope=" + collectionId;
                }

                if (sortOption != null && sortOption.sortKey != null && sortOption.sortKey instanceof String && !TextUtils.isEmpty((String)sortOption.sortKey)) {
                    url += "&sort=" + sortOption.sortKey;
                }

                if (AppUtils.isMultiCurrencyEnabled()) {
                    url += "&currency=" + BelritoApplication.instance.getShopSettings().currency.toLowerCase(new Locale("en"));
                }

                if(AppConfig.isShowAvailableOnly()){
                    url += "&product_available=true&variant_available=true";
                }else{
                    url += "&product_available=false&variant_available=false";
                }

            } catch (Exception e) {}

            return url;
        }

        return "";


    }

    /**
     * Takes the part of the value before the first ':' or '-' as the minimum rating. For example,
     * "3.5:5" gives 3.5, which is not below 3.5 but is below 4.5, so the bucket is 4. "2-5" gives
     * 2.0 and bucket 2, and a value with neither separator keeps 0 and gets bucket 1.
     */
    public static int toRatingBucket(FilterOption filter) {

        double minimumRatingValue = 0;
        if (filter.value.contains(":")) {
            String[] parts = filter.value.split(":");
            minimumRatingValue = AppUtils.toDouble(parts[0]);
        }
        else if (filter.value.contains("-")) {
            String[] parts = filter.value.split("-");
            minimumRatingValue = AppUtils.toDouble(parts[0]);
        }
        int minimumRatingBucket= 1;
        // Below 1.5 gives 1, below 2.5 gives 2, below 3.5 gives 3, below 4.5 gives 4, and anything
        // higher gives 5. Each lower-bound test is already implied by the failed test before it.
        if(minimumRatingValue < 1.5){
            minimumRatingBucket = 1;
        }
        else if(minimumRatingValue > 1.49 && minimumRatingValue < 2.5){
            minimumRatingBucket = 2;

        }
        else if(minimumRatingValue > 2.49 && minimumRatingValue < 3.5){
            minimumRatingBucket = 3;

        }
        else if(minimumRatingValue> 3.49 && minimumRatingValue< 4.5){
            minimumRatingBucket = 4;

        }
        else if(minimumRatingValue > 4.49){
            minimumRatingBucket = 5;

        }
        return minimumRatingBucket;

    }

    public static RequestQueue getQueue() {
        // Created on first use from the application context and then reused, so cancelAll in
        // sendRequest reaches every request queued here.
        if (queue == null) {
            queue = Volley.newRequestQueue(BelritoApplication.instance.getApplicationContext());
        }

        return queue;
    }


    /** Settings (system properties) with the search services' base URLs; runs point them at the stub server. */
    public static final String SEARCHSPRING_API_URL_PROPERTY = "belrito.searchspring.api.url";
    public static final String SEARCHSPRING_SUGGEST_URL_PROPERTY = "belrito.searchspring.suggest.url";
    public static final String BOOST_API_URL_PROPERTY = "belrito.boost.api.url";
    public static final String DEFAULT_SEARCH_URL = "http://127.0.0.1:8080";

    /**
     * The property is read on each call, so a change applies to the next URL built, and the
     * default is used while it is unset.
     */
    public static String searchspringApiUrl() {
        return System.getProperty(SEARCHSPRING_API_URL_PROPERTY, DEFAULT_SEARCH_URL);
    }

    public static String searchspringSuggestUrl() {
        return System.getProperty(SEARCHSPRING_SUGGEST_URL_PROPERTY, DEFAULT_SEARCH_URL);
    }

    public static String boostApiUrl() {
        return System.getProperty(BOOST_API_URL_PROPERTY, DEFAULT_SEARCH_URL);
    }
}
