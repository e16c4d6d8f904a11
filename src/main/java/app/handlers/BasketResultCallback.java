/*
 * Adapts one result-callback interface to four screens: a basket activity, a multi-store list, a
 * blog list and a loyalty fragment. The screen is picked by constructor overload and kept as
 * variant plus an untyped target. Three variants forward success and results to a ResultRunnable
 * on the UI thread. The blog variant consumes a page of articles directly, updating the fragment's
 * paging cursor, empty view and adapter, and then clears its loading flag.
 */
package app.handlers;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonMultiStoreListActivity;
import com.belrito.base.fragment.CommonBlogFragment;
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;

import app.shop.api.ResultCallback;
import app.callbacks2.CommonBlogScrollListener;
import io.realm.RealmList;

public final class BasketResultCallback implements ResultCallback {
    /**
     * 0 is basket, 1 is store list, 2 is blog and 3 is loyalty; any value other than 0 to 2 takes
     * the loyalty branch.
     */
    public final int variant;
    public final Object target;

    public BasketResultCallback(CommonBasketActivity basketActivity) {
        this.variant = 0;
        this.target = basketActivity;
    }

    public BasketResultCallback(CommonMultiStoreListActivity storeListActivity) {
        this.variant = 1;
        this.target = storeListActivity;
    }

    public BasketResultCallback(CommonBlogFragment blogFragment) {
        this.variant = 2;
        this.target = blogFragment;
    }

    public BasketResultCallback(LoyaltyLionFragment loyaltyFragment) {
        this.variant = 3;
        this.target = loyaltyFragment;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        switch (variant) {
            case 0:
                {
                    CommonBasketActivity basketActivity = (CommonBasketActivity) this.target;
                    basketActivity.runOnUiThread(new ResultRunnable(basketActivity, success, results));
                    return;
                }
            case 1:
                {
                    CommonMultiStoreListActivity storeListActivity = (CommonMultiStoreListActivity) this.target;
                    storeListActivity.runOnUiThread(new ResultRunnable(success, results, storeListActivity));
                    return;
                }
            case 2:
                {
                    CommonBlogFragment fragment = (CommonBlogFragment) this.target;
                    new RealmList<>();
                    // Expects results as [article list, next cursor or null, has-next-page Boolean
                    // or null]; a null entry leaves the fragment's previous cursor or flag in
                    // place.
                    if (success && results != null && results.length > 0) {
                        RealmList loaded = (RealmList) results[0];
                        if (results[1] != null) {
                            fragment.cursor = (String) results[1];
                        }
                        if (results[2] != null) {
                            fragment.hasNextPage = (Boolean) results[2];
                        }
                        // An empty page shows the empty view (0 is View.VISIBLE). Otherwise the
                        // view is hidden (8 is View.GONE) and the articles are appended.
                        if (loaded.size() == 0) {
                            fragment.emptyView.setVisibility(0);
                        } else {
                            fragment.emptyView.setVisibility(8);
                            RealmList newArticles = (RealmList) results[0];
                            CommonBlogFragment.BlogAdapter adapter = fragment.adapter;
                            fragment.articles.addAll(newArticles);
                            // The first page redraws the whole list; later pages report only the
                            // new range. Example: 10 articles held and 5 loaded gives a size of
                            // 15, so the insert starts at 15 - 5 = 10 with count 5.
                            if (fragment.firstLoad) {
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.notifyItemRangeInserted(fragment.articles.size() - newArticles.size(), newArticles.size());
                            }
                            fragment.firstLoad = false;
                        }
                    } else if (fragment.articles.size() <= 0) {
                        fragment.emptyView.setVisibility(0);
                    }
                    fragment.recyclerView.addOnScrollListener(new CommonBlogScrollListener(fragment));
                    // Cleared on every path through this branch, failed and empty results
                    // included.
                    fragment.loading = false;
                    return;
                }
            default:
                {
                    LoyaltyLionFragment loyaltyFragment = (LoyaltyLionFragment) this.target;
                    // A detached fragment has no activity, so the result is dropped instead of
                    // posted.
                    if (loyaltyFragment.getActivity() != null) {
                        loyaltyFragment.getActivity().runOnUiThread(new ResultRunnable(loyaltyFragment, success, results));
                    }
                    return;
                }
        }
    }
}
