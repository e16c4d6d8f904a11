/*
 * On click, runs script in the pick-up web view that clicks the button in the third list item of
 * the shipping-address section, found by a fixed CSS path.
 */
package app.handlers;

import android.view.View;

import com.belrito.base.activity.CommonPickUpActivity;

public class ShippingButtonClickListener implements View.OnClickListener {
    public final CommonPickUpActivity activity;

    public ShippingButtonClickListener(CommonPickUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // If the page markup no longer matches this path, querySelector returns null and the
        // .click() call throws inside the page script.
        activity.webView.loadUrl("javascript:document.querySelector('body > div > div > div > main > div.step > form > div.step__sections > div.section.section--shipping-address > div.section__content > div > ul > li:nth-child(3) > button').click()");
    }
}
