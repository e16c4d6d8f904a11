/*
 * Lets the page fragment reuse the URL fragment's bar-hide behaviour without any change.
 */
package fragmenttasks;

import com.belrito.base.fragment.CommonPageFragment;

/** The page fragment's bar-hide listener: the URL fragment's, which the page fragment is. */
public final class PageBarHideListener extends UrlBarHideListener {

    public PageBarHideListener(CommonPageFragment fragment) {
        super(fragment);
    }
}
