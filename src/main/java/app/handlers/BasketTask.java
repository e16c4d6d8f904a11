/*
 * Runs basket-screen actions chosen by mode. Mode 0 warns that the discount code is empty and
 * passes BasketRunnable mode 2 as the dialog's action. Mode 1 updates the checkout. Mode 2 starts
 * a product lookup for each basket entry whose stored record has a product id, and the lookups
 * share one counter and one result list. Any other mode clears the applied discount and redraws
 * prices and the discount view.
 */
package app.handlers;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import app.alerts.AlertDialogHelper;
import app.alerts.AppSettings;
import app.shop.api.ProductLoader;
import graphql.GiftCardRequest;
import app.model.CartEntry;

public final class BasketTask implements Runnable {

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                CommonBasketActivity commonBasketActivity = this.activity;
                int i = CommonBasketActivity.REQUEST_CODE;
                new AlertDialogHelper(commonBasketActivity).showWarningDialog(commonBasketActivity.getString(com.belrito.R.string.application_alert_message_discount_empty), commonBasketActivity.getString(com.belrito.R.string.button_title_ok).toUpperCase(), new BasketRunnable(commonBasketActivity, 2), false);
                return;
            case 1:
                this.activity.updateCheckout();
                return;
            case 2:
                CommonBasketActivity commonBasketActivity2 = this.activity;
                int i2 = CommonBasketActivity.REQUEST_CODE;
                Objects.requireNonNull(commonBasketActivity2);
                ArrayList arrayList = new ArrayList();
                // The counter counts the items checked, those whose stored basket line names their
                // product.
                AtomicInteger atomicInteger = new AtomicInteger(0);
                // One request per basket item that is still known locally
                for (String str : BelritoApplication.instance.getBasketItems().keySet()) {
                    // Looks up the stored record for this basket key. Keys with no record or no
                    // product id are skipped and never counted.
                    CartEntry product = AppSettings.getCollection(null, str);
                    if (product != null && product.getProductId() != null) {
                        // The counter is raised before the request starts, so this entry is
                        // already counted even if its answer comes back at once.
                        atomicInteger.incrementAndGet();
                        // Each DetailTabsCallback receives the shared counter, the shared list and
                        // the key of this basket entry.
                        ProductLoader.fetchProductByNodeId(new GiftCardRequest(product.getProductId()), new DetailTabsCallback(commonBasketActivity2, atomicInteger, arrayList, str));
                    }
                }
                // With no product to check, a basket load that waits for the checks goes on at once.
                if (atomicInteger.get() == 0) {
                    commonBasketActivity2.onProductsChecked();
                }
                return;
            default:
                CommonBasketActivity commonBasketActivity3 = this.activity;
                int i3 = CommonBasketActivity.REQUEST_CODE;
                Objects.requireNonNull(commonBasketActivity3);
                // The discount code is cleared first, then the three discount fields on the
                // application singleton are reset. Prices and the discount view are redrawn last
                // so they read the cleared state.
                BelritoApplication.instance.applyDiscountCode("");
                BelritoApplication belritoApplication = BelritoApplication.instance;
                belritoApplication.discountApplied = false;
                belritoApplication.discountMessage = "";
                belritoApplication.discountValid = false;
                commonBasketActivity3.updatePrices();
                commonBasketActivity3.updateDiscountView();
                return;
        }
    }

    public BasketTask(CommonBasketActivity commonBasketActivity, int i) {
        this.mode = i;
        this.activity = commonBasketActivity;
    }

    public final int mode;
    public final CommonBasketActivity activity;
}
