/*
 * Requests the next page of a collections list once its end comes into view during a downward
 * scroll. The fragment's loading view acts as the busy flag: no check runs while it is visible,
 * and it is made visible just before loadMore is called. The layout manager's counts are stored in
 * the fragment's visibleItemCount, totalItemCount and firstVisibleItemPosition fields, not in
 * locals.
 */
package app.callbacks2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsType4Adapter;
import com.belrito.base.fragment.AllCollectionType4Fragment;

import org.jetbrains.annotations.NotNull;

public class AllCollectionType4ScrollListener extends RecyclerView.OnScrollListener {

    public final AllCollectionType4Fragment fragment;

    public AllCollectionType4ScrollListener(AllCollectionType4Fragment allCollectionType4Fragment) {
        this.fragment = allCollectionType4Fragment;
    }

    @Override
    public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
        // Loads the next page once the end of the list is reached while scrolling down.
        if (dy > 0 && fragment.loadingView.getVisibility() == View.GONE) {
            fragment.visibleItemCount = recyclerView.getLayoutManager().getChildCount();
            fragment.totalItemCount = recyclerView.getLayoutManager().getItemCount();
            fragment.firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            AllCollectionsType4Adapter adapter = (AllCollectionsType4Adapter) recyclerView.getAdapter();
            // Example: with 30 items, 8 visible rows from position 21 give 29, so nothing loads;
            // one more row of scroll gives 8 + 22 = 30 and triggers loadMore.
            if ((fragment.visibleItemCount + fragment.firstVisibleItemPosition) >= fragment.totalItemCount) {
                // The adapter's lastPageLoaded flag stops further requests once the final page has
                // arrived.
                if (!adapter.lastPageLoaded) {
                    fragment.loadingView.setVisibility(View.VISIBLE);
                    fragment.loadMore(adapter);
                }
            }
        }
    }
}
