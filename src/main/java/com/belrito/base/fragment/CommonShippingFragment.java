/*
 * Runs the checkout's shipping step. onViewCreated binds the form, fills it once from the intent's
 * edited address or the application's selected address, and watches for edits. It then wires
 * Places autocomplete, and either loads the shop's shipping countries or, in review mode, goes
 * straight to rate selection. Every submit path starts with readAddress, which validates the form
 * and builds the address input; updateCheckoutAddress sends the e-mail first and the address only
 * after that call succeeds. Address-book saves write a create or update mutation with the customer
 * token and report through an ActionCallback. State is shared through BelritoApplication.instance
 * and the filling flag.
 */
package com.belrito.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.util.AppUtils;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.Places;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.hbb20.CountryCodePicker;
import com.shopify.buy3.b_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.adapters.PlaceSuggestionAdapter;
import app.callbacks2.ShippingClickListener;
import app.callbacks2.ShippingErrorRunnable;
import app.callbacks2.ShippingPlaceListener;
import app.callbacks2.ShippingResultCallback;
import app.callbacks2.ShippingStateCallback;
import app.callbacks2.ShippingUiRunnable;
import app.dispatch.TaggedCallback;
import app.data.ShopQueryHandler;
import app.handlers.MultiTaskCallback;
import app.model.PlacePrediction;
import app.shop.api.ActionCallback;
import app.shop.api.ShopifyApi;
import app.shop.api.ShopifyCallback;
import app.task.ReviewUpdateTask;
import graphql.CustomerWriter;
import model.CategoryTranslationCallback;

/**
 * The shipping address form of the native checkout: contact e-mail, name, address with
 * autocomplete, city, province, postal code, phone and a country picker limited to the countries
 * the shop ships to. Continue (ShippingClickListener) saves the address as the checkout's shipping
 * address (and in the customer's address book when signed in), then the first shipping rate is
 * chosen and the checkout goes on to review (ShippingEvent "shipping").
 */
public class CommonShippingFragment extends BaseFragment {

    public static int $r8$clinit;
    public CommonCheckoutActivity checkoutActivity;
    public Button continueButton;
    public CountryCodePicker countryCodePicker;
    public TextView countryTextView;
    public EditText emailInput;
    /** The full name and the company, as the address fill steps (ReviewUpdateTask kinds 24 and 25) write them. */
    public EditText nameInput;
    public EditText companyInput;
    public AutoCompleteTextView addressInput;
    public EditText address2Input;
    public EditText cityEditText;
    public EditText provinceEditText;
    public EditText zipEditText;
    public EditText phoneInput;
    /** The city and postal code fields, under the names the place suggestion step uses. */
    public EditText cityInput;
    public EditText postalCodeInput;
    public WebView shippingWebView;
    /**
     * Set only by saveEmail, and only after a non-empty e-mail was written to the preferences.
     */
    public boolean emailSaved;
    /**
     * Copies of the picker's selection, refreshed by fill and setShippingCountries so the country
     * text view shows the picker's current name.
     */
    public String countryCode;
    public String countryName;
    /** Whether the buyer typed into the form since it was filled. */
    public boolean addressChanged;
    /**
     * Decides whether the province field is shown and whether readAddress requires it; null skips
     * the province rule.
     */
    public CategoryTranslationCallback selectedCountry;
    /** The saved address being edited ("addressEdit"), or null. */
    public b_2.k5_2 editedAddress;

    /**
     * Created in setUpAutocomplete and handed to every suggestion adapter's TaggedCallback, so a
     * chosen suggestion is looked up with the same client.
     */
    private PlacesClient placesClient;
    /**
     * True only while fill runs, so both text watchers ignore the programmatic setText calls: no
     * addressChanged mark and no prediction request.
     */
    private boolean filling;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shipping, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be a CommonCheckoutActivity or this cast throws; its customerToken,
        // addressMode, fromSummary and intent drive the rest of the form.
        checkoutActivity = (CommonCheckoutActivity) getActivity();
        continueButton = view.findViewById(R.id.shippingContinueBtn);
        countryCodePicker = view.findViewById(R.id.shippingCountryPicker);
        countryTextView = view.findViewById(R.id.shippingCountryTv);
        emailInput = view.findViewById(R.id.shippingEmailEt);
        nameInput = view.findViewById(R.id.shippingNameEt);
        companyInput = view.findViewById(R.id.shippingCompanyEt);
        addressInput = view.findViewById(R.id.shippingAddressEt);
        address2Input = view.findViewById(R.id.shippingAddress2Et);
        cityEditText = view.findViewById(R.id.shippingCityEt);
        provinceEditText = view.findViewById(R.id.shippingProvinceEt);
        zipEditText = view.findViewById(R.id.shippingZipEt);
        phoneInput = view.findViewById(R.id.shippingPhoneEt);
        shippingWebView = view.findViewById(R.id.shippingWebView);
        // The two pairs of names point at the same EditText objects, so text written through
        // either name lands in the same field.
        cityInput = cityEditText;
        postalCodeInput = zipEditText;

        continueButton.setTextColor(AppUtils.getThemeTextColor());
        continueButton.setBackgroundColor(AppUtils.getThemeColor());
        // One listener class serves both views; the second argument selects the action it runs.
        continueButton.setOnClickListener(new ShippingClickListener(this, 0));
        countryTextView.setOnClickListener(new ShippingClickListener(this, 1));
        countryCodePicker.setOnCountryChangeListener(new ShippingPlaceListener(this, 0));

        // A signed-in customer can take one of the saved addresses instead (the address chooser).
        View savedAddresses = view.findViewById(R.id.shippingSavedAddressesTv);
        // Shown only when the token is non-empty, the form was not reached from the summary, and
        // no address is being created or edited; a guest with an empty token never sees it.
        boolean chooser = !TextUtils.isEmpty(checkoutActivity.customerToken) && !checkoutActivity.fromSummary
                && !"addressCreate".equals(checkoutActivity.addressMode) && !"addressEdit".equals(checkoutActivity.addressMode);
        savedAddresses.setVisibility(chooser ? View.VISIBLE : View.GONE);
        savedAddresses.setOnClickListener(v -> {
            startActivity(new android.content.Intent(getActivity(), AppUtils.getActivityClass("chooseAdress", false)));
            // Finishing the checkout activity means going back from the chooser does not return to
            // this form.
            getActivity().finish();
        });
        // fill runs before the watchers are attached, so its first pass cannot set addressChanged;
        // the filling flag matters for the later refresh and applySelection calls, when the
        // watchers exist.
        fill();
        TextWatcher changeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!filling) {
                    addressChanged = true;
                }
            }
        };
        // The e-mail field is left out, so changing only the e-mail never sets addressChanged.
        for (EditText input : new EditText[]{nameInput, companyInput, addressInput, address2Input, cityEditText, provinceEditText, zipEditText, phoneInput}) {
            input.addTextChangedListener(changeWatcher);
        }
        // Attached after fill, so the prefilled address text does not start a prediction request.
        setUpAutocomplete();
        if ("review".equals(checkoutActivity.addressMode)) {
            // The address chooser has set the checkout's address: its first rate is chosen, then review
            // follows (no countries to load for a form that is not shown).
            new ShippingStateCallback(this, 1).onResult(true, new Object[]{BelritoApplication.instance.checkout});
        } else {
            loadShippingCountries();
        }
    }

    /**
     * Fills the form: the e-mail (ReviewUpdateTask 25), then the edited address, else the
     * checkout's shipping address (ReviewUpdateTask 24).
     */
    private void fill() {
        // The flag is raised before any field is written and cleared only at the end of fill.
        filling = true;
        Object extra = checkoutActivity.getIntent().getSerializableExtra("address");
        // A missing extra, or one of another type, leaves editedAddress null.
        editedAddress = extra instanceof b_2.k5_2 ? (b_2.k5_2) extra : null;
        b_2.k5_2 address = editedAddress;
        // When creating an address, the selected address is not used, so nothing pre-fills the
        // address fields.
        if (address == null && !"addressCreate".equals(checkoutActivity.addressMode)) {
            address = BelritoApplication.instance.selectedAddress;
        }
        // The cast only selects the ReviewUpdateTask constructor that takes n5_2; the edited or
        // selected address follows with the other constructor.
        new ReviewUpdateTask(this, (b_2.n5_2) null).run();
        if (address != null) {
            new ReviewUpdateTask(this, address).run();
        }
        // Read back after the address step so that whatever country it set on the picker wins.
        countryCode = countryCodePicker.getSelectedCountryNameCode();
        countryName = countryCodePicker.getSelectedCountryName();
        countryTextView.setText(countryName);
        // Goes through setSelectedCountry so the province field's visibility follows the new
        // country.
        setSelectedCountry(new CategoryTranslationCallback(getContext(), countryCode));
        filling = false;
    }

    /** Asks the shop which countries it ships to (ShopQueryHandler, ShopifyCallback kind 5, ShippingStateCallback type 0). */
    private void loadShippingCountries() {
        // Runs synchronously before the query is enqueued; the answer arrives later through
        // ShopifyCallback.
        new ShippingUiRunnable(this, 0).run();
        b_2.m8_2 query = b_2.c(AppUtils.getQueryFields(), ShopQueryHandler.TYPE_2);
        BelritoApplication.instance.getGraphClient().query(query).enqueue(new ShopifyCallback(query, new ShippingStateCallback(this, 0), 5));
    }

    /** The country picker offers only the shop's shipping countries (comma-separated codes). */
    public void setShippingCountries(String countries) {
        countryCodePicker.setCustomMasterCountries(countries);
        // Expects codes joined by commas without spaces: for "US,CA,MX" with the picker on DE, DE
        // is not listed, so the picker moves to US, the first code.
        List<String> codes = Arrays.asList(countries.split(","));
        // A country that is already selected and listed is kept.
        if (!codes.contains(countryCodePicker.getSelectedCountryNameCode()) && !codes.isEmpty()) {
            countryCodePicker.setCountryForNameCode(codes.get(0));
        }
        countryCode = countryCodePicker.getSelectedCountryNameCode();
        countryName = countryCodePicker.getSelectedCountryName();
        countryTextView.setText(countryName);
        setSelectedCountry(new CategoryTranslationCallback(getContext(), countryCode));
    }

    public void setSelectedCountry(CategoryTranslationCallback country) {
        selectedCountry = country;
        // When the province field is shown it is also required by readAddress; when hidden,
        // readAddress sends an empty province even if the field still holds text.
        provinceEditText.setVisibility(country.hasProvinces ? View.VISIBLE : View.GONE);
        // The picker is moved only for a non-empty code that differs, so a country built from the
        // picker's own code leaves it as it is.
        if (!TextUtils.isEmpty(country.isoCode) && !country.isoCode.equals(countryCodePicker.getSelectedCountryNameCode())) {
            countryCodePicker.setCountryForNameCode(country.isoCode);
        }
    }

    /**
     * Address autocomplete: the typed text asks for predictions in the shipping countries, and a
     * chosen prediction's address parts fill the form (ShippingPlaceListener); the predictions and
     * the lookup share the application's session token, renewed after each lookup.
     */
    private void setUpAutocomplete() {
        Places.initialize(requireContext().getApplicationContext(), "");
        placesClient = Places.createClient(requireContext());
        // Created once and kept on the application, so a recreated fragment reuses the same
        // session token.
        if (BelritoApplication.instance.placesSessionToken == null) {
            BelritoApplication.instance.placesSessionToken = AutocompleteSessionToken.newInstance();
        }
        // Matches the length check in the watcher below: one typed character neither requests
        // predictions nor opens the drop-down.
        addressInput.setThreshold(2);
        addressInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (filling || s.length() < 2) {
                    return;
                }
                // An empty or missing country list means no country restriction at all, not an
                // empty result.
                List<String> countries = TextUtils.isEmpty(BelritoApplication.instance.shipsToCountries)
                        ? Collections.emptyList() : Arrays.asList(BelritoApplication.instance.shipsToCountries.split(","));
                FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                        .setQuery(s.toString()).setCountries(countries)
                        .setSessionToken(BelritoApplication.instance.placesSessionToken).build();
                // Every edit of two or more characters sends its own request; the response that
                // arrives last sets the adapter, whatever order they were sent in.
                placesClient.findAutocompletePredictions(request).addOnSuccessListener(response -> {
                    // A tapped suggestion fills the form from its place (app.handlers.ShippingClickListener mode 1).
                    ArrayList<PlacePrediction> places = new ArrayList<>();
                    for (AutocompletePrediction prediction : response.getAutocompletePredictions()) {
                        // A null style gives the plain full text, paired with the place id the
                        // later lookup needs.
                        places.add(new PlacePrediction(prediction.getFullText(null), prediction.getPlaceId()));
                    }
                    // The response is asynchronous, so the fragment may already be detached; then
                    // the suggestions are dropped.
                    if (getContext() != null) {
                        // A new adapter replaces the old one on every response; the TaggedCallback
                        // carries the fragment and the client so a chosen suggestion can fill the
                        // form.
                        addressInput.setAdapter(new PlaceSuggestionAdapter(getContext(), places, new TaggedCallback(CommonShippingFragment.this, placesClient)));
                        // The list opens only if there are suggestions and the buyer is still in
                        // the address field.
                        if (!places.isEmpty() && addressInput.hasFocus()) {
                            addressInput.showDropDown();
                        }
                    }
                });
            }
        });
    }

    public Context safeContext() {
        // Callbacks that arrive after detach still get a usable Context: the application.
        return getContext() != null ? getContext() : BelritoApplication.instance;
    }

    /** The form as a MailingAddressInput, or null (with the required-fields warning) when incomplete. */
    private b_2.n5_2 readAddress() {
        // The last word of the name is the last name, the words before it the first name.
        String name = text(nameInput);
        // Because text() trims, "Anna Maria Lopez" gives first name "Anna Maria" and last name
        // "Lopez", while a single word such as "Cher" leaves the last name empty and the form
        // incomplete.
        String firstName = name.lastIndexOf(' ') < 0 ? name : name.substring(0, name.lastIndexOf(' ')).trim();
        String lastName = name.lastIndexOf(' ') < 0 ? "" : name.substring(name.lastIndexOf(' ') + 1);
        // Company, second address line, phone and e-mail are optional; these five fields must be
        // non-empty after trimming.
        String[] required = {firstName, lastName, text(addressInput), text(cityEditText), text(zipEditText)};
        boolean missing = false;
        for (String value : required) {
            // The loop checks every field rather than stopping at the first empty one.
            missing |= TextUtils.isEmpty(value);
        }
        if (selectedCountry != null && selectedCountry.hasProvinces && TextUtils.isEmpty(text(provinceEditText))) {
            missing = true;
        }
        if (missing) {
            // Needs an attached activity; the warning is posted to the UI thread because
            // readAddress is also reached from network callbacks.
            getActivity().runOnUiThread(new ShippingErrorRunnable(this, new Object[]{getString(R.string.address_required_fields_text)}, 2));
            return null;
        }
        // The trimmed field values go to the input in a fixed order; the country is the picker's
        // English name, not its code or localised name.
        b_2.n5_2 input = new b_2.n5_2();
        input.b(text(addressInput));
        input.c(text(address2Input));
        input.d(selectedCountry != null && selectedCountry.hasProvinces ? text(provinceEditText) : "");
        input.e(text(companyInput));
        input.f(countryCodePicker.getSelectedCountryEnglishName());
        input.g(firstName);
        input.h(lastName);
        input.i(text(zipEditText));
        input.j(text(cityEditText));
        input.k(text(phoneInput));
        return input;
    }

    private static String text(TextView view) {
        // Null-safe and trimmed, so a field holding only spaces counts as empty.
        return view.getText() == null ? "" : view.getText().toString().trim();
    }

    private void saveEmail() {
        String email = text(emailInput);
        // Without an e-mail or without preferences nothing is stored and emailSaved stays false.
        if (!TextUtils.isEmpty(email) && BelritoApplication.instance.preferences != null) {
            BelritoApplication.instance.preferences.edit().putString("email", email).apply();
            emailSaved = true;
        }
    }

    /**
     * Sets the form's address as the checkout's shipping address: the e-mail first
     * (checkoutEmailUpdateV2, ShippingCallback), then the address (ActionCallback kind 18,
     * MultiTaskCallback kind 2 on to ShippingResultCallback type 0).
     */
    public void updateCheckoutAddress(String mode) {
        // Validation comes first, so an incomplete form sends nothing and only the warning
        // appears.
        b_2.n5_2 input = readAddress();
        if (input == null) {
            return;
        }
        String email = text(emailInput);
        // With no e-mail the e-mail update is skipped and the address goes straight to the
        // checkout.
        if (TextUtils.isEmpty(email)) {
            sendCheckoutAddress(mode, input);
        } else {
            // The address is sent from ShippingCallback, and only when the e-mail update
            // succeeded.
            ShopifyApi.updateCheckoutEmail(email, new ShippingCallback(this, mode, input));
        }
    }

    private void sendCheckoutAddress(String mode, b_2.n5_2 input) {
        // MultiTaskCallback receives the mode and input so the result step knows which flow it
        // belongs to.
        ShopifyApi.sendCheckout(ShopifyApi.buildCheckout(input), new MultiTaskCallback(this, mode, input, null, null));
    }

    /** A guest changed the address: the form's address goes to the checkout as it is. */
    public void showAddressForm(String mode) {
        // Stored on the activity before sending, so anything reading the activity's mode during
        // the callbacks sees the new one.
        checkoutActivity.addressMode = mode;
        updateCheckoutAddress(mode);
    }

    /** Saves the form in the customer's address book, then sets it on the checkout. */
    public void createCustomerAddress() {
        // Checked here so an incomplete form stops before the address-book call; saveAddressBook
        // reads and validates the form again.
        b_2.n5_2 input = readAddress();
        if (input == null) {
            return;
        }
        // A null id makes saveAddressBook create a new address.
        saveAddressBook(null, (success, results) -> {
            if (success) {
                // After the address-book save succeeds, the same form goes to the checkout under
                // the activity's current mode.
                updateCheckoutAddress(checkoutActivity.addressMode);
            } else if (getActivity() != null) {
                // The failure results are passed on as the error's arguments; when detached the
                // failure is dropped.
                getActivity().runOnUiThread(new ShippingErrorRunnable(this, results, 2));
            }
        });
    }

    /** Adds the form's address to the address book and goes back to the list. */
    public void createAddressAndReturn() {
        saveAddressBook(null, this::returnAfterSave);
    }

    /** Saves the edited address and goes back to the list. */
    public void updateAddressAndReturn() {
        // Without an edited address the id is null, so this creates a new address instead of
        // updating one.
        saveAddressBook(editedAddress != null ? String.valueOf(editedAddress.getId()) : null, this::returnAfterSave);
    }

    private void returnAfterSave(boolean success, Object[] results) {
        // A result that arrives after detach is ignored, and the screen stays as it is.
        if (getActivity() == null) {
            return;
        }
        if (success) {
            // The UI runnable and finish run together on the UI thread, so the screen closes only
            // after a successful save.
            getActivity().runOnUiThread(() -> {
                new ShippingUiRunnable(this, 4).run();
                getActivity().finish();
            });
        } else {
            getActivity().runOnUiThread(new ShippingErrorRunnable(this, results, 2));
        }
    }

    /**
     * customerAddressCreate (TaggedCallback tag 28) or, with the address id, customerAddressUpdate,
     * with the signed-in customer's token.
     */
    private void saveAddressBook(String addressId, ActionCallback callback) {
        // An incomplete form returns here without calling the callback, so callers hear nothing
        // back beyond the required-fields warning.
        b_2.n5_2 input = readAddress();
        if (input == null) {
            return;
        }
        String token = checkoutActivity.customerToken;
        if (TextUtils.isEmpty(token)) {
            // Without a customer token the callback fails at once, with the generic error text as
            // its only result.
            callback.onResult(false, getString(R.string.ann_error_has_occured));
            return;
        }
        // With no id a TaggedCallback builds the request; otherwise the lambda writes the update
        // mutation into root.a.
        ShopifyApi.sendCheckout(b_2.a(AppUtils.getQueryFields(), addressId == null ? new TaggedCallback(token, input) : root -> {
            root.b("customerAddressUpdate");
            root.a.append("(customerAccessToken:");
            // The token and the id are written through appendQuoted, not concatenated raw into the
            // query text.
            CustomerWriter.appendQuoted(root.a, token);
            root.a.append(",id:");
            CustomerWriter.appendQuoted(root.a, addressId);
            root.a.append(",address:");
            input.a(root.a);
            // The selection asks for the saved address id and customerUserErrors, so field errors
            // come back in the same response.
            root.a.append("){customerAddress{id},customerUserErrors{code,field,message}}");
        }), callback);
    }

    /** Web checkout (checkoutType 1): the checkout goes on in its web page. */
    public void proceedToCheckout() {
        // The e-mail is stored before leaving, so the web checkout can be reached with it saved.
        saveEmail();
        new ShippingUiRunnable(this, 4).run();
        Class webCheckout = AppUtils.getActivityClass("webCheckout", false);
        // If no class is registered for the name, nothing is opened after the UI runnable has run.
        if (webCheckout != null) {
            startActivity(new android.content.Intent(getActivity(), webCheckout));
        }
    }

    public boolean requiresShipping() {
        b_2.b1_2 checkout = BelritoApplication.instance.checkout;
        // False for a missing checkout; otherwise true unless w() returns Boolean.FALSE, so a null
        // result counts as requiring shipping.
        return checkout != null && !Boolean.FALSE.equals(checkout.w());
    }

    public String getCheckoutId() {
        // Requires a checkout on the application; with none this throws a NullPointerException.
        return String.valueOf(BelritoApplication.instance.checkout.getId());
    }

    /** Puts the rate on the checkout (ShippingResultCallback type 1 goes on to review). */
    public void selectShippingRate(b_2.k9_2 rate) {
        // Stored before the request is sent, so the application holds the rate whatever the
        // result.
        BelritoApplication.instance.selectedShippingRate = rate;
        ShopifyApi.updateCheckoutAddress(rate, new ShippingResultCallback(this, 1));
    }

    /** Fills the form again from the edited address, else from the checkout's shipping address. */
    public void refresh() {
        fill();
    }

    /** Takes the address mode (null: the selected address) and fills the form for it. */
    public void applySelection(String mode) {
        // Set before fill because fill reads the mode: "addressCreate" skips the selected address,
        // while null or any other mode uses it.
        checkoutActivity.addressMode = mode;
        fill();
    }

    /**
     * Hears the result of a checkout e-mail update and hands it to the UI thread (ResultRunnable):
     * on success the e-mail is kept and the address follows, else the error is shown.
     */
    public static final class ShippingCallback implements ActionCallback {
        /**
         * Kept with the mode and input so a successful e-mail update can send exactly the address
         * that was validated.
         */
        public final CommonShippingFragment outer;
        private final String mode;
        private final b_2.n5_2 input;

        public ShippingCallback(CommonShippingFragment outer, String mode, b_2.n5_2 input) {
            this.outer = outer;
            this.mode = mode;
            this.input = input;
        }

        @Override
        public void onResult(boolean success, Object... results) {
            // When the fragment is detached nothing happens: no result is shown and no address is
            // sent.
            if (outer.getActivity() != null) {
                outer.getActivity().runOnUiThread(new app.handlers.ResultRunnable(this, success, results));
                if (success) {
                    // The address request starts on the callback's own thread right after the
                    // result runnable is queued, not inside it.
                    outer.sendCheckoutAddress(mode, input);
                } else {
                    outer.getActivity().runOnUiThread(new ShippingUiRunnable(outer, 4));
                }
            }
        }
    }
}
