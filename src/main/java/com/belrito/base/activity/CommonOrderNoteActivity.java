/*
 * Sends the typed note as a checkout mutation through ShopifyApi.sendCheckout and passes the
 * outcome to ResultRunnable on the UI thread. Without a current checkout in the application,
 * ResultRunnable gets a failure at once and no request is made. The loading overlay is shown only
 * once a request is actually sent, and the back button goes to ViewClickHandler.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.util.AppUtils;

import app.callback.ViewClickHandler;
import app.handlers.ResultRunnable;
import app.shop.api.ShopifyApi;
import graphql.Inputs;

/**
 * The order note: the text is written to the checkout, then the screen closes with RESULT_OK.
 */
public class CommonOrderNoteActivity extends BelritoBaseActivity {

    public static int id;

    public View loadingLayout;
    public EditText noteEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_note);
        loadingLayout = findViewById(R.id.order_note_loading_layout);
        noteEditText = findViewById(R.id.order_note_et);
        findViewById(R.id.order_note_back_iv).setOnClickListener(new ViewClickHandler(this));
        findViewById(R.id.order_note_save_btn).setOnClickListener(v -> saveNote());
    }

    /** Writes the note as the checkout's note; the result closes the screen or shows the error. */
    public void saveNote() {
        AppUtils.hideKeyboard(this);
        // With no checkout, the screen reports a failure with null results, the same path a failed
        // request takes, and the loading overlay never appears.
        if (BelritoApplication.instance.checkout == null) {
            runOnUiThread(new ResultRunnable(this, false, null));
            return;
        }
        loadingLayout.setVisibility(View.VISIBLE);
        // The note text is wrapped in Inputs.of and set on the input object's a field. The
        // mutation is then built from the shared query fields returned by AppUtils.getQueryFields.
        com.shopify.buy3.b_2.c1_2 attributes = new com.shopify.buy3.b_2.c1_2();
        attributes.a = Inputs.of(String.valueOf(noteEditText.getText()));
        com.shopify.buy3.b_2.n6_2 mutation = com.shopify.buy3.b_2.a(AppUtils.getQueryFields(), new app.callbacks.ActionCallback(attributes));
        // The callback's success flag and results are moved to the UI thread before ResultRunnable
        // touches any views.
        ShopifyApi.sendCheckout(mutation, (success, results) -> runOnUiThread(new ResultRunnable(this, success, results)));
    }
}
