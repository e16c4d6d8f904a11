/*
 * Shows the signed-in customer's orders from the shop. onCreateView finds the views, sets a
 * vertical layout and calls loadOrders. loadOrders reads the stored customer's access token. It
 * writes a customer query for that token by appending text, then sends the query asynchronously.
 * Every outcome, including a missing token, ends in a CallbackDispatcher built on this fragment,
 * which decides what the screen shows.
 */
package com.belrito.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.util.AppUtils;

import app.alerts.AppSettings;
import app.dispatch2.ShopifyQueryWriter;
import app.model.Customer;
import app.shop.api.ShopifyCallback;
import app.shop.util.CallbackDispatcher;
import graph.QueryCall;
import graphql.CustomerWriter;

/**
 * The signed-in customer's orders, newest first, from the shop (ShopifyCallback kind 4; the
 * result goes through CallbackDispatcher kind 14 to the list, the empty state or an alert). Each
 * order can be put into the basket again (OrderShopifyAdapter).
 */
public class CommonOrderFragment extends BaseFragment {

    public RecyclerView orderRecyclerView;
    /** The empty state ("no orders"), shown for an empty answer. */
    public View orderListView;
    /** The loader shown while the orders load; both names hold the same view. */
    public View loadingLayout;
    /**
     * Never given its own view: it is assigned the same loader view as loadingLayout.
     */
    public View progressBar;
    /** The overlay shown while an order is put into the basket again. */
    public View progressLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        orderRecyclerView = view.findViewById(R.id.orderRecyclerView);
        orderListView = view.findViewById(R.id.orderEmpty);
        loadingLayout = view.findViewById(R.id.orderLoading);
        progressBar = loadingLayout;
        progressLayout = view.findViewById(R.id.orderProgress);
        orderRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        loadOrders();
        return view;
    }

    /**
     * Falls back to the application instance when the fragment is detached, so callbacks that run
     * after detach still get a usable context.
     */
    public Context getHostContext() {
        Context context = getContext();
        return context != null ? context : BelritoApplication.instance;
    }

    /** Asks the shop for the orders of the stored customer token. */
    public void loadOrders() {
        Customer customer = AppSettings.getCustomer();
        final String token = customer != null ? customer.getCustomerAccessToken() : null;
        // With no stored customer or an empty token, no request is sent; the dispatcher gets a
        // failure with a null result right away.
        if (TextUtils.isEmpty(token)) {
            new CallbackDispatcher(this).onResult(false, null);
            return;
        }
        // The query text comes out as customer(customerAccessToken:"<token>"){...}, with the token
        // written as a quoted string.
        com.shopify.buy3.b_2.m8_2 query = com.shopify.buy3.b_2.c(AppUtils.getQueryFields(), root -> {
            root.b("customer");
            root.a.append("(customerAccessToken:");
            CustomerWriter.appendQuotedString(root.a, token);
            root.a.append(')');
            // The selection written by ShopifyQueryWriter.MODE_0 must sit between these braces for
            // the query text to balance.
            root.a.append('{');
            ShopifyQueryWriter.MODE_0.j(new com.shopify.buy3.b_2.q3_2(root.a));
            root.a.append('}');
        });
        QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
        call.enqueue(new ShopifyCallback(query, new CallbackDispatcher(this), 4));
    }
}
