/*
 * Gives the screen an open button that runs EmptyResultTask when tapped. When the stored Customer
 * settings already hold a non-empty redirect address, the same task is also posted to run once the
 * button has been laid out.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belrito.R;

import app.alerts.AppSettings;
import app.model.Customer;
import app.tasks.EmptyResultTask;
import io.realm.Realm;

/**
 * Leaves the app for the stored redirect address: with one stored the address opens and this screen
 * closes (EmptyResultTask kind 14); without one the screen offers to open it once it is there.
 */
public class LiveConfigActivity extends BelritoBaseActivity {

    public static int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_config);
        View openButton = findViewById(R.id.live_config_open);
        openButton.setOnClickListener(v -> new EmptyResultTask(this).run());
        // load may return null when nothing is stored; then only the button starts the task.
        Customer stored = AppSettings.load(Realm.getDefaultInstance());
        if (stored != null && !TextUtils.isEmpty(stored.getRedirectUrl())) {
            openButton.post(new EmptyResultTask(this));
        }
    }
}
