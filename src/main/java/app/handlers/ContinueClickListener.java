/*
 * On click, runs JavaScript in the pick-up activity's web view that clicks the page element with
 * id continue_button, so a native button drives the loaded web form.
 */
package app.handlers;

import android.view.View;

import com.belrito.base.activity.CommonPickUpActivity;

public class ContinueClickListener implements View.OnClickListener {

    public final CommonPickUpActivity activity;

    public ContinueClickListener(CommonPickUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.webView.loadUrl("javascript:document.querySelector('#continue_button').click()");
    }
}
