/*
 * Runs one of seven deferred tasks chosen by the constructor used. Each constructor stores a kind
 * number and two arguments as Objects, and run casts them back by kind. Kind 0 shows an info
 * alert. Kinds 1 to 3 save a product, page or item list through AppSettings and report it to a
 * callback. Kind 4 applies a search config to a category fragment, and kinds 5 and 6 pass their
 * pair to the static fn.d or fs.a.
 */
package app.alerts;

import android.content.Context;
import android.view.View;

import com.belrito.base.util.BelritoAlertDialogBuilder;
import com.uxcam.internals.fn;
import com.uxcam.internals.fs;
import com.uxcam.internals.ft;

import java.util.ArrayList;

import app.category.CategorySearchListener;
import app.listeners.AlertButtonClickListener;
import app.model.AlertInfo;
import app.model.PageItem;
import app.model.Product;
import model.SearchConfig;
import com.belrito.R;
import app.shop.api.ResultCallback;

public final class TaskRunnable implements Runnable
{
    /**
     * Decides how first and second are cast in run; a mismatched pair throws ClassCastException
     * there.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    
    public TaskRunnable( final Context context, final AlertInfo alertInfo) {
        this.kind = 0;
        this.first = context;
        this.second = alertInfo;
    }
    
    public TaskRunnable( final fs fs, final ft ft) {
        this.kind = 6;
        this.first = fs;
        this.second = ft;
    }
    
    public TaskRunnable( final fn fn, final String s) {
        this.kind = 5;
        this.first = fn;
        this.second = s;
    }

    public TaskRunnable(final CategorySearchListener categoryFragmentEventRegistry, final SearchConfig searchConfig) {
        this.kind = 4;
        this.first = categoryFragmentEventRegistry;
        this.second = searchConfig;
    }

    public TaskRunnable(final ArrayList items, final ResultCallback results) {
        this.kind = 3;
        this.first = items;
        this.second = results;
    }

    public TaskRunnable(final PageItem blogItem, final ResultCallback results) {
        this.kind = 2;
        this.first = blogItem;
        this.second = results;
    }
    
    public TaskRunnable(final Product product, final ResultCallback resultCallback) {
        this.kind = 1;
        this.first = product;
        this.second = resultCallback;
    }
    
    @Override
    public final void run() {
        switch (this.kind) {
            // Reached for kind 6, the only kind outside 0 to 5.
            default: {
                fs.a((fs)this.first, (ft)this.second);
                break;
            }
            case 0: {
                // The title is the upper-cased alert_title_info string, the message comes from the
                // AlertInfo and the icon is alert_info; the two nulls and -1 are passed for the
                // builder's remaining arguments.
                final BelritoAlertDialogBuilder belritoAlertDialogBuilder = new BelritoAlertDialogBuilder((Context)this.first, ((Context)this.first).getString(R.string.alert_title_info).toUpperCase(), ((AlertInfo)this.second).getMessage(), null, null, R.drawable.alert_info, -1);
                belritoAlertDialogBuilder.show();
                belritoAlertDialogBuilder.getPositiveButton().setText(((Context)this.first).getString(R.string.button_title_ok).toUpperCase());
                belritoAlertDialogBuilder.getPositiveButton().setBackgroundColor(((Context)this.first).getResources().getColor(R.color.alert_info));
                belritoAlertDialogBuilder.getPositiveButton().setOnClickListener(new AlertButtonClickListener(belritoAlertDialogBuilder));
                belritoAlertDialogBuilder.getPositiveButton().setVisibility(View.VISIBLE);
                break;
            }
            case 1: {
                // Each save kind reports success true with the object it saved, after the save
                // returns.
                AppSettings.saveProduct((Product) this.first);
                ((ResultCallback) this.second).onResult(true, this.first);
                break;
            }
            case 2: {
                AppSettings.savePage((PageItem) this.first);
                ((ResultCallback) this.second).onResult(true, this.first);
                break;
            }
            case 3: {
                AppSettings.saveItems((ArrayList) this.first);
                ((ResultCallback) this.second).onResult(true, this.first);
                break;
            }
            // The config is stored on the fragment before the reload or the initList call, so
            // those run with the new config.
            case 4: {
                ((CategorySearchListener) this.first).fragment.searchConfig = (SearchConfig) this.second;
                // A new search on an initialized fragment restarts at page 1 and reloads with its
                // listRequest. An uninitialized fragment is set up by initList instead, and the
                // views refresh either way.
                if (((CategorySearchListener) this.first).fragment.isInitialized()) {
                    ((CategorySearchListener) this.first).fragment.page = 1;
                    ((CategorySearchListener) this.first).fragment.loadItems(((CategorySearchListener) this.first).fragment.listRequest, true);
                } else {
                    ((CategorySearchListener) this.first).fragment.initList();
                }
                ((CategorySearchListener) this.first).fragment.refreshViews();
                break;
            }
            case 5: {
                fn.d((fn) this.first, (String) this.second);
                break;
            }
        }
    }
}
