/*
 * Lists the stores through CommonMultiStoreListAdapter and asks ProductLoader.fetchConfigurations
 * for the configuration, whose answer reaches this screen through BasketResultCallback. Clicks on
 * the confirm button go to ViewClickHandler. preferredStore reads back a choice saved earlier in
 * the application's preferences under "multiStoreSelectedStore".
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.CommonMultiStoreListAdapter;

import app.callback.ViewClickHandler;
import app.handlers.BasketResultCallback;
import app.shop.api.ProductLoader;

/**
 * The store choice of a multi-store app: lists the app's stores and, once one is chosen, stores
 * it ("multiStoreSelectedStore") and closes with RESULT_OK. Closing without a choice cancels.
 */
public class CommonMultiStoreListActivity extends BelritoBaseActivity {

    public static int id;

    public RecyclerView storeRecyclerView;
    public CommonMultiStoreListAdapter storeListAdapter;
    public Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_store_list);
        storeRecyclerView = findViewById(R.id.multi_store_list_rv);
        confirmButton = findViewById(R.id.multi_store_list_confirm_btn);
        storeListAdapter = new CommonMultiStoreListAdapter(this);
        storeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        storeRecyclerView.setAdapter(storeListAdapter);
        // This check runs only once, right after the adapter is built. Nothing in this class
        // checks it again when a store is chosen, so the button starts enabled only if the adapter
        // already holds a selectedStore.
        confirmButton.setEnabled(!TextUtils.isEmpty(storeListAdapter.selectedStore));
        confirmButton.setOnClickListener(new ViewClickHandler(this));
        ProductLoader.fetchConfigurations(new BasketResultCallback(this));
    }

    /** The store chosen before, if any: the list starts with it selected. */
    public String preferredStore() {
        // Returns null when no store was ever saved under that key.
        return BelritoApplication.instance.preferences.getString("multiStoreSelectedStore", null);
    }
}
