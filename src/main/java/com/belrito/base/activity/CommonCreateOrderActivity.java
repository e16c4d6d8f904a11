/*
 * Confirms a placed order by showing its number from the intent, with an OK button whose clicks go
 * to ViewClickHandler.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.belrito.R;

import app.callback.ViewClickHandler;

/** The order is placed: its number, and OK to leave (ViewClickHandler kind 11). */
public class CommonCreateOrderActivity extends BelritoBaseActivity {

    public static int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_order);
        // Without "orderName", the number is built from "orderNumber". Example: 1001 is shown as
        // "#1001".
        String name = getIntent().getStringExtra("orderName");
        ((TextView) findViewById(R.id.orderNumberTv)).setText(getString(R.string.checkout_order_number, name != null ? name : "#" + getIntent().getStringExtra("orderNumber")));
        findViewById(R.id.orderOkBtn).setOnClickListener(new ViewClickHandler(this));
    }
}
