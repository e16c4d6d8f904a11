/*
 * Fills a profile form from the stored customer and shop, and keeps the phone field formatted for
 * the country chosen in the picker. onCreateView first points the picker at the shop's country,
 * then lets a stored international number override it. It splits off the national part, sets the
 * hint and installs the formatter before putting that part in the field. Focus, country change,
 * country-code tap and save are handed to listener classes, which reach back through the public
 * fields and getHostContext. The PhoneNumberUtil is built on first use and reused.
 */
package com.belrito.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.view.BelritoTextView;
import com.hbb20.CountryCodePicker;

import app.alerts.AppSettings;
import app.callbacks.ActionCallback;
import app.callbacks2.EditProfileFocusListener;
import app.callbacks2.EditProfileSaveClickListener;
import app.model.Customer;
import app.model.ShopModel;
import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

/**
 * Edits the signed-in customer's first and last name and phone number (country code from the
 * picker). Saving (EditProfileSaveClickListener) sends the customerUpdate mutation; its success
 * shows the saved dialog, whose OK closes the screen.
 */
public class CommonEditProfileFragment extends BaseFragment {

    /** Read by the tasks this screen runs; the screen keeps no state in them. */
    public static int $r8$clinit;
    public static int mode;

    public View focusView;
    public EditText firstNameEditText;
    public EditText lastNameEditText;
    public EditText phoneEditText;
    public BelritoTextView firstNameLabel;
    public BelritoTextView lastNameLabel;
    public FrameLayout firstNameUnderline;
    public FrameLayout lastNameUnderline;
    public TextView countryCodeText;
    public CountryCodePicker countryCodePicker;
    /** The selected country's calling code with its plus, e.g. "+49". */
    public String countryCode;
    public View progressView;

    private PhoneNumberFormattingTextWatcher phoneFormatWatcher;
    private PhoneNumberUtil phoneNumberUtil;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        focusView = view.findViewById(R.id.editProfileFocus);
        firstNameLabel = view.findViewById(R.id.editProfileFirstNameLabel);
        firstNameEditText = view.findViewById(R.id.editProfileFirstName);
        firstNameUnderline = view.findViewById(R.id.editProfileFirstNameLine);
        lastNameLabel = view.findViewById(R.id.editProfileLastNameLabel);
        lastNameEditText = view.findViewById(R.id.editProfileLastName);
        lastNameUnderline = view.findViewById(R.id.editProfileLastNameLine);
        countryCodeText = view.findViewById(R.id.editProfileCountryCode);
        phoneEditText = view.findViewById(R.id.editProfilePhone);
        countryCodePicker = view.findViewById(R.id.editProfileCountryPicker);
        progressView = view.findViewById(R.id.editProfileProgress);
        TextView emailText = view.findViewById(R.id.editProfileEmail);

        // Stays null when there is no customer or no stored phone, so the field is then left as
        // the formatter made it.
        String nationalNumber = null;
        // Without a stored number the picker starts at the shop's country (e.g. "DE").
        ShopModel shop = AppSettings.getShop(null);
        if (shop != null && !TextUtils.isEmpty(shop.country)) {
            countryCodePicker.setCountryForNameCode(shop.country);
        }
        Customer customer = AppSettings.getCustomer();
        if (customer != null) {
            firstNameEditText.setText(customer.getFirstName());
            lastNameEditText.setText(customer.getLastName());
            emailText.setText(customer.getEmail());
            // A stored number in international form sets the picker's country; the rest goes
            // into the phone field.
            if (!TextUtils.isEmpty(customer.getPhone())) {
                try {
                    // With a null default region, the parser accepts only numbers that start with
                    // a plus. "+49 151 2345678" gives country code 49 and national number
                    // 1512345678, while a number without a plus throws and goes into the field
                    // unchanged.
                    Phonenumber.PhoneNumber number = getPhoneNumberUtil().parse(customer.getPhone(), null);
                    countryCodePicker.setCountryForPhoneCode(number.getCountryCode());
                    nationalNumber = String.valueOf(number.getNationalNumber());
                } catch (NumberParseException e) {
                    nationalNumber = customer.getPhone();
                }
            }
        }
        // Read after both settings of the picker, so it follows the stored number when there is
        // one, and otherwise the shop's country.
        countryCode = countryCodePicker.getSelectedCountryCodeWithPlus();
        countryCodeText.setText(countryCode);
        phoneEditText.setHint(phoneHintFor(countryCodePicker.getSelectedCountryNameCode()));
        // The formatter is installed before the number is set, so the number is formatted as it
        // goes in.
        updatePhoneFormat();
        if (nationalNumber != null) {
            phoneEditText.setText(nationalNumber);
        }

        firstNameEditText.setOnFocusChangeListener(new EditProfileFocusListener(this, firstNameLabel, firstNameUnderline));
        lastNameEditText.setOnFocusChangeListener(new EditProfileFocusListener(this, lastNameLabel, lastNameUnderline));
        countryCodePicker.setOnCountryChangeListener(new ActionCallback(this));
        // The code label and the save button share one listener class, told apart by the second
        // argument.
        countryCodeText.setOnClickListener(new EditProfileSaveClickListener(this, 1));
        view.findViewById(R.id.editProfileSave).setOnClickListener(new EditProfileSaveClickListener(this, 0));
        return view;
    }

    public Context getHostContext() {
        return getSafeContext();
    }

    /** The screen's context, or the application's once the screen is gone. */
    public Context getSafeContext() {
        Context context = getContext();
        return context != null ? context : BelritoApplication.instance;
    }

    public void hideProgress() {
        // progressView is null until onCreateView has run.
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    /** Formats the phone field as the selected country writes its numbers. */
    public void updatePhoneFormat() {
        // The old watcher is removed first; otherwise each country change would add one more
        // watcher, and the field would be formatted for several countries at once.
        if (phoneFormatWatcher != null) {
            phoneEditText.removeTextChangedListener(phoneFormatWatcher);
        }
        phoneFormatWatcher = new PhoneNumberFormattingTextWatcher(countryCodePicker.getSelectedCountryNameCode());
        phoneEditText.addTextChangedListener(phoneFormatWatcher);
        // Setting the field again with its bare digits lets the new watcher format them from
        // scratch, dropping the old country's spacing.
        phoneEditText.setText(formatPhoneNumber(phoneEditText.getText().toString()));
    }

    /** An example mobile number of the country (e.g. "DE"), as it is written there. */
    public String phoneHintFor(String countryNameCode) {
        PhoneNumberUtil util = getPhoneNumberUtil();
        Phonenumber.PhoneNumber example = util.getExampleNumberForType(countryNameCode, PhoneNumberUtil.PhoneNumberType.MOBILE);
        // With no example for the country, such as for an unknown code, the hint is empty.
        return example != null ? util.format(example, PhoneNumberUtil.PhoneNumberFormat.NATIONAL) : "";
    }

    /**
     * The number's digits without the national trunk prefix, to follow the country code:
     * "0151 2345-678" gives "1512345678".
     */
    public String formatPhoneNumber(String phone) {
        String digits = phone.replaceAll("[^0-9]", "");
        // Only leading zeros go here. A plus is dropped with the other non-digits, so "+49 151"
        // becomes "49151", and an empty or digit-free input gives an empty string.
        return digits.replaceFirst("^0+", "");
    }

    private PhoneNumberUtil getPhoneNumberUtil() {
        // Created on first use and kept for the fragment's lifetime.
        if (phoneNumberUtil == null) {
            phoneNumberUtil = PhoneNumberUtil.createInstance(getSafeContext());
        }
        return phoneNumberUtil;
    }
}
