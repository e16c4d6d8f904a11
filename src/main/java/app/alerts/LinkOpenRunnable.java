/*
 * UI-thread step that finishes a link lookup: it cancels the progress dialog, then opens a native
 * screen when the handle was found, or else records the URL and loads it in the WebView. Mode 0
 * opens a category and mode 1 a product; in both, isCategory carries the lookup's found flag.
 */
package app.alerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;

import app.model.Product;

import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.base.util.AppUtils;

import java.util.ArrayList;
import io.realm.Realm;

public final class LinkOpenRunnable implements Runnable {
    public final int mode;
    public final AlertDialog dialog;
    public final boolean isCategory;
    public final Activity activity;
    public final String handle;
    public final boolean finishAfter;
    public final ArrayList failList;
    public final String url;
    public final WebView webView;

    /**
     * Mode 0 constructor, told apart from the mode 1 one only by taking the handle before the
     * activity; LinkResolveCallback.onResolved uses it.
     */
    public LinkOpenRunnable(AlertDialog dialog, boolean isCategory, String handle, Activity context, boolean finishAfter, ArrayList failList, String url, WebView webView) {
        this.mode = 0;
        this.dialog = dialog;
        this.isCategory = isCategory;
        this.handle = handle;
        this.activity = context;
        this.finishAfter = finishAfter;
        this.failList = failList;
        this.url = url;
        this.webView = webView;
    }


    /**
     * Mode 1 constructor, with the activity before the handle; LinkResolveCallback.onFailed uses
     * it.
     */
    public LinkOpenRunnable(AlertDialog dialog, boolean isCategory, Activity context, String handle, boolean finishAfter, ArrayList failList, String url, WebView webView) {
        this.mode = 1;
        this.dialog = dialog;
        this.isCategory = isCategory;
        this.activity = context;
        this.handle = handle;
        this.finishAfter = finishAfter;
        this.failList = failList;
        this.url = url;
        this.webView = webView;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                {
                    AlertDialog dialog = this.dialog;
                    boolean isCategory = this.isCategory;
                    String handle = this.handle;
                    Activity activity = this.activity;
                    boolean finishAfter = this.finishAfter;
                    ArrayList failList = this.failList;
                    String url = this.url;
                    WebView webView = this.webView;
                    // Cancelled before any branch, so the dialog closes whether a screen opens or
                    // the page reloads.
                    dialog.cancel();
                    if (isCategory) {
                        // getCategoryID is called on the Realm lookup result directly, so a found
                        // flag of true must mean the category is stored.
                        String categoryId = AppSettings.getCategoryByHandle(Realm.getDefaultInstance(), handle).getCategoryID();
                        Intent intent = new Intent(activity, CommonCategoryActivity.class);
                        intent.putExtra("categoryId", categoryId);
                        activity.startActivity(intent);
                        // Only the found path may finish the current activity, and only when
                        // finishAfter is set.
                        if (finishAfter) {
                            activity.finish();
                        }
                        return;
                    }
                    // An unfound handle that zc.j_2.d matches with "all" opens the category screen
                    // with id "all"; this path neither records the URL nor finishes the activity.
                    if (zc.j_2.d(handle, "all", true)) {
                        Intent allIntent = new Intent(activity, CommonCategoryActivity.class);
                        allIntent.putExtra("categoryId", "all");
                        activity.startActivity(allIntent);
                    } else {
                        // Every other miss appends url to failList, duplicates included, then
                        // loads it only if a WebView was given.
                        failList.add(url);
                        if (webView != null) {
                            webView.loadUrl(url);
                        }
                    }
                    break;
                }
            default:
                AlertDialog dialog = this.dialog;
                boolean isCategory = this.isCategory;
                Activity activity = this.activity;
                String handle = this.handle;
                boolean finishAfter = this.finishAfter;
                ArrayList failList = this.failList;
                String url = this.url;
                WebView webView = this.webView;
                dialog.cancel();
                if (isCategory) {
                    // The product is read from the default Realm, and its id is sent as productId
                    // to the class AppUtils maps to "productDetail".
                    Product product = AppSettings.getProductByHandle(Realm.getDefaultInstance(), handle);
                    Intent intent = new Intent(activity, AppUtils.getActivityClass("productDetail", true));
                    intent.putExtra("productId", product.getId());
                    activity.startActivity(intent);
                    if (finishAfter) {
                        activity.finish();
                    }
                } else {
                    // Mode 1 has no "all" case: every miss is recorded and reloaded.
                    failList.add(url);
                    if (webView != null) {
                        webView.loadUrl(url);
                    }
                }
                break;
        }
    }
}
