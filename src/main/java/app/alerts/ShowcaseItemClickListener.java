/*
 * Click listener for showcase items whose mode picks the action: open a single product, open the
 * current tab with the item's target, open its first product, open its link, or start the scanner
 * with its link. Actions go through the ShowcaseActions manager, except the scanner, which uses
 * static state on CommonShowcaseFragment.
 */
package app.alerts;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.model.ShowcaseItemModel;

import com.belrito.base.activity.CaptureActivityPortrait;
import com.belrito.base.fragment.CommonShowcaseFragment;
import com.belrito.base.util.AppUtils;
import com.belrito.base.util.ShowcaseActions;

public final class ShowcaseItemClickListener implements View.OnClickListener {
    public final int mode;
    public final ShowcaseActions manager;
    public final ShowcaseItemModel item;

    public ShowcaseItemClickListener(ShowcaseActions manager, ShowcaseItemModel item, int mode) {
        this.mode = mode;
        // The switch has only a default branch, so both fields are set for every mode.
        switch (mode) {
            default:
                this.manager = manager;
                this.item = item;
        }
    }

    @Override
    public final void onClick(View v) {
        switch(this.mode) {
           case 0:
              this.manager.openOnlySingleProduct(this.item.getTargetValue());
              break;
           case 1:
              this.manager.openCurrentTab(this.item.getTargetValue(), this.item.getTargetType(), this.item.getTargetTitle(), this.item);
              break;
           case 2:
              // A null or empty product list makes this click do nothing.
              if (this.item.getProducts() != null && this.item.getProducts().size() > 0) {
                  this.manager.openShowcaseProduct(this.item.getProducts().get(0), this.item);
              }
              break;
           case 3:
              // The link goes to AppUtils.openLink with the source tag "SHOWCASE" and the other
              // options null.
              AppUtils.openLink(this.manager.activity, this.item.getLink(), null, null, null, null, "SHOWCASE");
              break;
           case 4: {
              FragmentActivity activity = this.manager.activity;
              // The link is kept in the static pendingScanLink, outliving this listener, before
              // the portrait capture screen is launched through the static scannerLauncher, which
              // must already be set.
              CommonShowcaseFragment.pendingScanLink = this.item.getLink();
              Intent intent = new Intent(activity, CaptureActivityPortrait.class);
              CommonShowcaseFragment.scannerLauncher.launch(intent);
              break;
           }
           // Modes 5 to 9 and any unknown mode act exactly like mode 1.
           case 5:
              this.manager.openCurrentTab(this.item.getTargetValue(), this.item.getTargetType(), this.item.getTargetTitle(), this.item);
              break;
           case 6:
              this.manager.openCurrentTab(this.item.getTargetValue(), this.item.getTargetType(), this.item.getTargetTitle(), this.item);
              break;
           case 7:
              this.manager.openCurrentTab(this.item.getTargetValue(), this.item.getTargetType(), this.item.getTargetTitle(), this.item);
              break;
           case 8:
              this.manager.openCurrentTab(this.item.getTargetValue(), this.item.getTargetType(), this.item.getTargetTitle(), this.item);
              break;
           case 9:
              this.manager.openCurrentTab(this.item.getTargetValue(), this.item.getTargetType(), this.item.getTargetTitle(), this.item);
              break;
           default:
              this.manager.openCurrentTab(this.item.getTargetValue(), this.item.getTargetType(), this.item.getTargetTitle(), this.item);
        }

    }
}
