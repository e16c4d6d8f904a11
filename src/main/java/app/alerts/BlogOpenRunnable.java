/*
 * Dismisses an alert dialog and, on success, starts a blog screen and may finish the calling
 * activity. The constructor used fixes the kind. The overload taking params before context builds
 * kind 0, which starts CommonBlogActivity with blogId and blogName. The overload taking context
 * before params builds kind 1, which starts BlogArticleDetailActivity with articleId. Both read
 * their ids from the params array as Strings.
 */
package app.alerts;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.belrito.base.activity.BlogArticleDetailActivity;
import com.belrito.base.activity.CommonBlogActivity;
import com.belrito.base.activity.BelritoBaseActivity;

public final class BlogOpenRunnable  implements Runnable
{
    public final int kind;
    public final Boolean finishOnSuccess;
    public final AlertDialog dialog;
    public final boolean success;
    public final Object[] params;
    public final Context context;

    public BlogOpenRunnable( final AlertDialog alertDialog, final boolean isSuccess, final Object[] params, final Context context, final Boolean finishOnSuccess) {
        this.kind = 0;
        this.dialog = alertDialog;
        this.success = isSuccess;
        this.params = params;
        this.context = context;
        this.finishOnSuccess = finishOnSuccess;
    }
    
    /**
     * Takes the same arguments as the other constructor with context and params swapped; Java
     * picks the overload by argument order, so swapping them at a call site changes which screen
     * opens.
     */
    public BlogOpenRunnable(final AlertDialog dialog, final boolean success, final Context context, final Object[] params, final Boolean finishOnSuccess) {
        this.kind = 1;
        this.dialog = dialog;
        this.success = success;
        this.context = context;
        this.params = params;
        this.finishOnSuccess = finishOnSuccess;
    }
    
    @Override
    public final void run() {
        switch (this.kind) {
            // Reached for kind 1; expects params[0] to be the article id as a String.
            default: {
                this.dialog.dismiss();
                if (this.success) {
                    final Intent intent = new Intent(this.context, BlogArticleDetailActivity.class);
                    intent.putExtra("articleId", (String)this.params[0]);
                    this.context.startActivity(intent);
                    // finishOnSuccess is a Boolean that is unboxed here, so null throws
                    // NullPointerException when the context is a BelritoBaseActivity.
                    if (this.context instanceof BelritoBaseActivity && this.finishOnSuccess) {
                        ((BelritoBaseActivity) this.context).finish();
                    }
                }
                break;
            }
            case 0: {
                this.dialog.dismiss();
                if (this.success) {
                    // With fewer than two params no screen starts, yet the activity below can
                    // still finish.
                    if (this.params != null && this.params.length > 1) {
                        final Intent intent2 = new Intent(this.context, CommonBlogActivity.class);
                        intent2.putExtra("blogId", (String)this.params[0]);
                        intent2.putExtra("blogName", (String)this.params[1]);
                        this.context.startActivity(intent2);
                    }
                    if (this.context instanceof BelritoBaseActivity && this.finishOnSuccess) {
                        ((BelritoBaseActivity) this.context).finish();
                    }
                }
                break;
            }
        }
    }
}
