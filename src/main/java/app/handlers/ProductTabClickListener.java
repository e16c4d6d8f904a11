/*
 * Click handler that opens a tab detail on the product detail activity, using the title, HTML
 * description and extra text fixed at construction.
 */
package app.handlers;

import android.view.View;

import com.belrito.base.activity.BaseProductDetailActivity;

public final class ProductTabClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseProductDetailActivity activity;
    public final String tabTitle;
    public final String htmlDescription;
    public final String extra;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Both branches make the same call, so kind has no effect on what a click does.
        switch (this.kind) {
            case 0:
                this.activity.showTabDetail(this.tabTitle, this.htmlDescription, this.extra);
                return;
            default:
                this.activity.showTabDetail(this.tabTitle, this.htmlDescription, this.extra);
                return;
        }
    }

    /**
     * str, str2 and str3 are stored as tabTitle, htmlDescription and extra, in the order
     * showTabDetail receives them.
     */
    public ProductTabClickListener(BaseProductDetailActivity baseProductDetailActivity, String str, String str2, String str3, int i) {
        this.kind = i;
        this.activity = baseProductDetailActivity;
        this.tabTitle = str;
        this.htmlDescription = str2;
        this.extra = str3;
    }
}
