/*
 * Starts loading the next page of a collections list while the user scrolls down. On each downward
 * scroll while the fragment's loading view is hidden, it copies the layout manager's child count,
 * item count and first visible position into the fragment's fields. If the last item is on screen
 * and the adapter has not flagged its last page, it shows the loading view and calls the
 * fragment's loadMore with that adapter.
 */
package app.callbacks2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsType3Adapter;
import com.belrito.base.fragment.AllCollectionType3Fragment;

import org.jetbrains.annotations.NotNull;

public class AllCollectionType3ScrollListener extends RecyclerView.OnScrollListener {

    public final AllCollectionType3Fragment fragment;

    public AllCollectionType3ScrollListener(AllCollectionType3Fragment allCollectionType3Fragment) {
        this.fragment = allCollectionType3Fragment;
    }

    @Override
    public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
        // Loads the next page once the end of the list is reached while scrolling down.
        if (dy > 0 && fragment.loadingView.getVisibility() == View.GONE) {
            fragment.visibleItemCount = recyclerView.getLayoutManager().getChildCount();
            fragment.totalItemCount = recyclerView.getLayoutManager().getItemCount();
            fragment.firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            AllCollectionsType3Adapter adapter = (AllCollectionsType3Adapter) recyclerView.getAdapter();
            // Example: 6 rows on screen from position 14, with 20 items in total, gives 6 + 14 =
            // 20, which reaches the total, so paging starts.
            if ((fragment.visibleItemCount + fragment.firstVisibleItemPosition) >= fragment.totalItemCount) {
                if (!adapter.lastPageLoaded) {
                    // The view is shown before loadMore, so the outer check fails on later scrolls
                    // until the view is hidden again. That keeps requests to one page at a time.
                    fragment.loadingView.setVisibility(View.VISIBLE);
                    fragment.loadMore(adapter);
                }
            }
        }
    }
}
