/*
 * Applies the result of a product list request to a BaseListFragment. It is a Runnable built from
 * the callback, a loading view, a success flag, the result array and a reset flag. It hides the
 * view, and on success stores results[0] as the fragment's JSON response. If reset is set, it
 * empties the list and scrolls to the top. It then appends the products parsed from that response
 * and reads the next page number from it, using the fragment's page size.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.base.adapter.BaseListAdapter;
import com.belrito.base.fragment.BaseListFragment;
import com.belrito.theme1.adapter.Theme1ItemListAdapter;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

import app.model.Product;
import parsers.ProductParser;

public final class BaseListUpdateTask implements Runnable {
    public final boolean isSuccess;
    public final BaseListFragment.LoadCallback owner;
    public final boolean reset;
    public final Object[] results;
    public final View view;

    public BaseListUpdateTask(BaseListFragment.LoadCallback loadCallback, View view2, boolean success, Object[] resultArray, boolean shouldReset) {
        this.owner = loadCallback;
        this.view = view2;
        this.isSuccess = success;
        this.results = resultArray;
        this.reset = shouldReset;
    }

    @Override
    public final void run() {
        BaseListFragment.LoadCallback loadCallback = this.owner;
        View view2 = this.view;
        boolean success = this.isSuccess;
        Object[] resultArray = this.results;
        boolean shouldReset = this.reset;
        // This check runs outside the try, so a null callback throws instead of being swallowed.
        Objects.requireNonNull(loadCallback);
        // Any exception inside, such as a failed cast of the adapter or of results[0], is caught
        // and discarded. The remaining steps are then skipped.
        try {
            // 8 is View.GONE. The view is hidden before the success check, so a failed request
            // also clears it.
            view2.setVisibility(8);
            if (success) {
                BaseListFragment baseListFragment = loadCallback.fragment;
                baseListFragment.responseJson = (JSONObject) resultArray[0];
                // Clearing and notifying before the append makes a refresh replace the list
                // instead of adding to it. Scrolling to position 0 shows the new first page from
                // the top.
                if (shouldReset) {
                    Theme1ItemListAdapter theme1ItemListAdapter = (Theme1ItemListAdapter) baseListFragment.adapter;
                    theme1ItemListAdapter.items.clear();
                    theme1ItemListAdapter.notifyDataSetChanged();
                    loadCallback.fragment.recyclerView.scrollToPosition(0);
                }
                BaseListFragment baseListFragment2 = loadCallback.fragment;
                BaseListAdapter baseListAdapter = baseListFragment2.adapter;
                ArrayList<Product> products = ProductParser.parseProducts(baseListFragment2.responseJson);
                Theme1ItemListAdapter theme1ItemListAdapter2 = (Theme1ItemListAdapter) baseListAdapter;
                Objects.requireNonNull(theme1ItemListAdapter2);
                // A null parse result adds nothing, but nextPage is still read from the same
                // response below.
                if (products != null) {
                    theme1ItemListAdapter2.items.addAll(products);
                    theme1ItemListAdapter2.notifyDataSetChanged();
                }
                // nextPage is taken from the same responseJson set above, so it always matches the
                // page just applied.
                loadCallback.fragment.nextPage = ProductParser.parsePageInfo(loadCallback.fragment.responseJson, loadCallback.fragment.pageSize).nextPage;
            }
        } catch (Exception e) {
        }
    }
}
