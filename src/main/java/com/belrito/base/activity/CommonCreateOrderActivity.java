package com.belrito.base.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.belrito.R;

/** The order is placed: its number, and OK to leave (as ViewClickHandler kind 11 does). */
public class CommonCreateOrderActivity extends BelritoBaseActivity {

    public static int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_order);
        String name = getIntent().getStringExtra("orderName");
        ((TextView) findViewById(R.id.orderNumberTv)).setText(getString(R.string.checkout_order_number, name != null ? name : "#" + getIntent().getStringExtra("orderNumber")));
        findViewById(R.id.orderOkBtn).setOnClickListener(v -> finish());
    }
}
