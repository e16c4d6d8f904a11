/*
 * On click, runs a script in the pick-up web view that finds the input named
 * checkout[pick_up_in_store][handle] whose value equals the configured pickup store handle, and
 * clicks it.
 */
package app.handlers;

import android.view.View;
import android.webkit.ValueCallback;

import com.belrito.base.activity.CommonPickUpActivity;
import com.belrito.base.util.AppUtils;

public class PickUpOptionClickListener implements View.OnClickListener {
    public final CommonPickUpActivity activity;

    public PickUpOptionClickListener(CommonPickUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Percent signs and dots in the handle are backslash-escaped before the handle is placed
        // inside the attribute selector string.
        String txt = "(function() { document.querySelector('input[name=\"checkout[pick_up_in_store][handle]\"][value=\"" + AppUtils.getPickupStoreHandle().replace("%", "\\%").replace(".", "\\.") + "\"]').click()})()";
        activity.webView.evaluateJavascript(txt, new ValueCallback() {
            @Override
            public void onReceiveValue(Object o) {
                String s = (String) o;
            }
        });
    }
}
