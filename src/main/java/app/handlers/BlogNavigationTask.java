/*
 * Dismisses the given dialog and, when success is true, opens either a single blog article or a
 * blog listing. The action code chosen at construction picks the screen, and mainArgs carries the
 * ids that screen needs.
 */
package app.handlers;

import android.app.AlertDialog;
import android.content.Intent;

import com.belrito.base.activity.BlogArticleDetailActivity;
import com.belrito.base.activity.CommonBlogActivity;
import com.belrito.base.activity.ThemeBaseActivity;

public final class BlogNavigationTask implements Runnable {
    /**
     * 0 opens the article detail screen; any other value opens a blog list.
     */
    public final int action;
    public final ThemeBaseActivity mainActivity;
    public final AlertDialog dialog;
    public final boolean success;
    public final Object[] mainArgs;

    public BlogNavigationTask(ThemeBaseActivity activity, AlertDialog alertDialog, boolean z, Object[] mainArgs, int i) {
        this.action = i;
        this.mainActivity = activity;
        this.dialog = alertDialog;
        this.success = z;
        this.mainArgs = mainArgs;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                {
                    ThemeBaseActivity themeBaseActivity = this.mainActivity;
                    this.dialog.dismiss();
                    if (this.success) {
                        Intent intent = new Intent(themeBaseActivity.getActivity(), BlogArticleDetailActivity.class);
                        // Started from the theme activity's getActivity(), with mainArgs[0] as the
                        // article id string.
                        intent.putExtra("articleId", (String) this.mainArgs[0]);
                        themeBaseActivity.getActivity().startActivity(intent);
                    }
                    return;
                }
            default:
                {
                    ThemeBaseActivity themeBaseActivity = this.mainActivity;
                    this.dialog.dismiss();
                    // Needs at least two entries: mainArgs[0] becomes blogId and mainArgs[1]
                    // becomes blogName. A null or shorter array only dismisses the dialog.
                    if (this.success && this.mainArgs != null && this.mainArgs.length > 1) {
                        themeBaseActivity.startActivity(new Intent(themeBaseActivity,CommonBlogActivity.class).putExtra("blogId", (String) this.mainArgs[0]).putExtra("blogName", (String) this.mainArgs[1]));
                    }
                    return;
                }
        }
    }
}
