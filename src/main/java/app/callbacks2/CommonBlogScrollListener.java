/*
 * Asks a blog fragment for its next page after a scroll, but only when the list cannot scroll
 * further down, the fragment is not already loading, has not reached its last page and has
 * pagination enabled.
 */
package app.callbacks2;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.fragment.CommonBlogFragment;

public class CommonBlogScrollListener extends RecyclerView.OnScrollListener {

    public final CommonBlogFragment fragment;

    public CommonBlogScrollListener(CommonBlogFragment commonBlogFragment) {
        this.fragment = commonBlogFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only delegates; changes of scroll state play no part in paging.
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // The check below runs for every callback, including upward or zero dy.
        // canScrollVertically(1) tests only the downward direction.
        super.onScrolled(recyclerView, dx, dy);
        // Requests the next page once the list cannot scroll further down.
        if (!this.fragment.loading && !this.fragment.lastPageLoaded && this.fragment.paginationEnabled && !recyclerView.canScrollVertically(1)) {
            // The fragment's loading flag is what keeps repeated callbacks from sending the same
            // request twice.
            this.fragment.loadNextPage();
        }
    }
}
