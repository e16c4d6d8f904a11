/*
 * Builds the account screen from the stored customer and the stored shop configuration, and
 * refreshes the customer each time the screen resumes. onCreateView wires the buttons and adds one
 * button per shop policy. onResume first shows what is stored, then asks the shop again. The
 * answer is stored by CustomerQueryCallback and then shown through a post to the view. Log out
 * runs EmptyResultTask after a confirmation. A LogoutEvent, received only between onStart and
 * onStop, redraws the signed-out state.
 */
package com.belrito.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonPolicyInfoActivity;
import com.belrito.base.activity.CommonProfileDetailActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.util.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.alerts.AlertDialogHelper;
import app.alerts.AppSettings;
import app.alerts.RealmHelper;
import app.data.CustomerHandler;
import app.model.Customer;
import app.model.PolicyModel;
import app.model.ShopModel;
import app.shop.api.CustomerQueryCallback;
import app.tasks.EmptyResultTask;
import events.LogoutEvent;
import graph.QueryCall;
import io.realm.Realm;
import java.util.ArrayList;
import kotlin.Unit;

/**
 * The account screen: the signed-in customer's name, e-mail and phone, loaded again from the shop
 * each time the screen is shown, with edit profile, the address book and log out.
 */
public class CommonProfileFragment extends BaseFragment {

    /** Read by the tasks this screen runs; the screen keeps no state in it. */
    public static int mode;

    public TextView nameText;
    public TextView emailText;
    public TextView phoneText;
    public View notLoggedInText;
    public View editButton;
    public View addressBookButton;
    public View logoutButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        nameText = view.findViewById(R.id.profileName);
        emailText = view.findViewById(R.id.profileEmail);
        phoneText = view.findViewById(R.id.profilePhone);
        notLoggedInText = view.findViewById(R.id.profileNotLoggedIn);
        editButton = view.findViewById(R.id.profileEditButton);
        addressBookButton = view.findViewById(R.id.profileAddressBookButton);
        logoutButton = view.findViewById(R.id.profileLogoutButton);

        editButton.setOnClickListener(v -> startActivity(new Intent(getContext(), CommonProfileDetailActivity.class)));
        // The activity class is looked up by the key "chooseAdress" as written. When the lookup
        // gives null, the button is hidden, so its listener can never start an intent with a null
        // class.
        final Class addressBook = AppUtils.getActivityClass("chooseAdress", false);
        addressBookButton.setOnClickListener(v -> startActivity(new Intent(getContext(), addressBook).putExtra("from", "MY_ACCOUNT")));
        addressBookButton.setVisibility(addressBook != null ? View.VISIBLE : View.GONE);
        // Log out always asks first. Only the yes answer runs EmptyResultTask with this fragment.
        logoutButton.setOnClickListener(v -> new AlertDialogHelper(getContext()).showQuestionDialog(
                getString(R.string.my_profile_action_button_title_logout), getString(R.string.my_profile_alert_message_logout),
                new EmptyResultTask(this), getString(R.string.button_title_yes), getString(R.string.button_title_no)));
        // Language, currency and store: the main screen hears the saved changes (ThemeBaseActivity.onActivityResult).
        view.findViewById(R.id.profileLanguageButton).setOnClickListener(v -> requireActivity().startActivityForResult(
                new Intent(getContext(), AppUtils.getActivityClass("chooseLanguageAndCurrency", false)), ThemeBaseActivity.REQUEST_LANGUAGE_CURRENCY));
        // The shop's policies, each on its page.
        ViewGroup policies = view.findViewById(R.id.profilePolicies);
        // The policies come from the stored shop configuration. With no stored shop the loop runs
        // over an empty list and adds no buttons.
        ShopModel shop = RealmHelper.getShopConfig(Realm.getDefaultInstance());
        for (PolicyModel policy : shop != null ? shop.getPolicies() : new ArrayList<PolicyModel>()) {
            Button button = new Button(getContext());
            button.setText(policy.getTitle());
            // One intent is built per policy and captured by that button's listener; it carries
            // the policy's title and url as extras.
            Intent page = new Intent(getContext(), CommonPolicyInfoActivity.class).putExtra("title", policy.getTitle()).putExtra("url", policy.getUrl());
            button.setOnClickListener(v -> startActivity(page));
            policies.addView(button);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keep the pair balanced, since
        // EventBus refuses to register the same subscriber twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** Log out (EmptyResultTask) forgot the customer: show the signed-out state. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {
        showCustomer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored customer is shown at once so the screen is not blank, then refreshed from the
        // shop.
        showCustomer();
        loadCustomer();
    }

    /** Asks the shop for the customer of the stored token; the answer is stored, then shown. */
    public void loadCustomer() {
        Customer customer = AppSettings.getCustomer();
        // Without a token there is nothing to ask, and the screen keeps the signed-out state
        // showCustomer just drew.
        if (customer == null || TextUtils.isEmpty(customer.getCustomerAccessToken())) {
            return;
        }
        final com.shopify.buy3.b_2.m8_2 query = com.shopify.buy3.b_2.c(AppUtils.getQueryFields(), CustomerHandler.TYPE_2);
        QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
        call.enqueue(result -> {
            // The answer is stored before the redraw is posted, so showCustomer reads the
            // refreshed customer.
            new CustomerQueryCallback(query).invoke(result);
            View view = getView();
            if (view != null) {
                // showCustomer touches views, so it goes through the view's queue; if the view is
                // already gone, the redraw is skipped.
                view.post(this::showCustomer);
            }
            return Unit.INSTANCE;
        });
    }

    /** Shows the stored customer, or that nobody is signed in. */
    public void showCustomer() {
        // nameText is null until onCreateView has run, so an event or resume that comes earlier
        // draws nothing.
        if (nameText == null) {
            return;
        }
        Customer customer = AppSettings.getCustomer();
        // A stored customer counts as signed in only with a non-empty access token.
        boolean loggedIn = customer != null && !TextUtils.isEmpty(customer.getCustomerAccessToken());
        notLoggedInText.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        editButton.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        logoutButton.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        if (!loggedIn) {
            nameText.setText(null);
            emailText.setText(null);
            phoneText.setText(null);
            // When signed out, the address book is hidden even if its activity exists.
            addressBookButton.setVisibility(View.GONE);
            return;
        }
        String firstName = customer.getFirstName() != null ? customer.getFirstName() : "";
        String lastName = customer.getLastName() != null ? customer.getLastName() : "";
        // Missing names become empty strings and trim drops the spare space. For example, first
        // "Ana" and last null gives "Ana", and both null gives "".
        nameText.setText((firstName + " " + lastName).trim());
        emailText.setText(customer.getEmail());
        phoneText.setText(customer.getPhone());
    }
}
