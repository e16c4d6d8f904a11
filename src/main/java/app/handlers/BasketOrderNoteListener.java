/*
 * Handles three click actions of the basket screen, picked by mode: applying the typed gift card
 * code, closing the discount entry, and opening the order note screen. All state lives in the
 * owning CommonBasketActivity; this class only routes the tap.
 */
package app.handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonOrderNoteActivity;
import com.belrito.base.util.AppUtils;

import java.util.ArrayList;
import java.util.Objects;

public final class BasketOrderNoteListener implements View.OnClickListener {
    public final int mode;
    public final CommonBasketActivity activity;

    @Override
    public final void onClick(View view) {
        switch(this.mode) {
            case 0: {
                CommonBasketActivity basketActivity = this.activity;
                AppUtils.hideKeyboard(basketActivity);
                // The code is applied when the gift card entry is hidden, or when it is visible
                // and holds text. Only a visible entry with an empty field takes the other path.
                // When the entry is hidden, the list still carries the field's current text, which
                // may be empty.
                if(!String.valueOf(basketActivity.giftCardEditText.getText()).isEmpty() && basketActivity.giftCardLayout.getVisibility() == View.VISIBLE || basketActivity.giftCardLayout.getVisibility() != View.VISIBLE) {
                    ArrayList<String> codes = new ArrayList<>();
                    codes.add(String.valueOf(basketActivity.giftCardEditText.getText()));
                    basketActivity.applyGiftCards(codes, false);
                    return;
                }

                // A visible but empty gift card field runs BasketRunnable with mode 1 on the UI
                // thread instead of applying anything.
                basketActivity.runOnUiThread(new BasketRunnable(basketActivity, 1));
                return;
            }
            case 1: {
                CommonBasketActivity basketActivity = this.activity;
                AppUtils.hideKeyboard(basketActivity);
                basketActivity.discountLayout.setVisibility(View.GONE);
                return;
            }
            // Any mode other than 0 and 1 opens the order note screen.
            default: {
                Activity hostActivity = this.activity;
                Objects.requireNonNull(hostActivity);
                Intent intent = new Intent(hostActivity, CommonOrderNoteActivity.class);
                // The extra key is used exactly as spelled here, so any reader of it must use the
                // same string.
                intent.putExtra("transation", "slide_in_top");
                hostActivity.startActivity(intent);
            }
        }
    }

    public BasketOrderNoteListener(CommonBasketActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
