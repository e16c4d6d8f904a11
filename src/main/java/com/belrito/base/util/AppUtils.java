package com.belrito.base.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import androidx.core.graphics.drawable.DrawableCompat;

import com.belrito.BelritoApplication;
import com.belrito.BuildConfig;
import com.belrito.base.model.FontStyle;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

import app.alerts.TypefaceCache;

/**
 * Static helpers shared by the app's screens and callbacks.
 */
public final class AppUtils {

    /** Largest page the Storefront API returns for one request. */
    public static final int PAGE_SIZE = 250;
    /** Product lists keep loading pages until they hold this many products. */
    public static final int MAX_PRODUCT_COUNT = 250;
    /** Font family of the shop fonts in assets/fonts: FAMILY-Weight.ttf. */
    public static final String DEFAULT_FONT_FAMILY = "DejaVuSans";

    private static final String GLOBAL_ID_PREFIX = "gid://";
    private static final String VARIANT_ID_PREFIX = "gid://shopify/ProductVariant/";
    private static final String PRODUCT_ID_PREFIX = "gid://shopify/Product/";

    private AppUtils() {
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    // ---- fonts

    /** The shop font of the given weight (FontStyle.toString()), or null if it is not there. */
    public static Typeface getTypeface(Context context, String style) {
        return TypefaceCache.loadTypeface(context, DEFAULT_FONT_FAMILY + "-" + style + ".ttf");
    }

    /** The FontStyle ordinal of a weight name, for BelritoTextView.setFontType. */
    public static int getFontType(Context context, String style) {
        for (FontStyle fontStyle : FontStyle.values()) {
            if (fontStyle.toString().equals(style)) {
                return fontStyle.ordinal();
            }
        }
        return FontStyle.DEFAULT.ordinal();
    }

    // ---- views and drawables

    public static void tintDrawable(Drawable drawable, int color) {
        DrawableCompat.setTint(DrawableCompat.wrap(drawable).mutate(), color);
    }

    public static void tintBackground(View view, int color) {
        if (view.getBackground() != null) {
            tintDrawable(view.getBackground(), color);
        } else {
            view.setBackgroundColor(color);
        }
    }

    public static void setButtonBackground(View view, int color) {
        tintBackground(view, color);
    }

    /** Draws a stroke of the given colour and width (dp) around a shape drawable. */
    public static void setStrokeColor(Context context, Drawable drawable, int color, int widthDp) {
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable.mutate()).setStroke(dpToPx(context, widthDp), color);
        }
    }

    /** Horizontal gravity of a menu alignment ("left", "center", "right"). */
    public static int getGravity(String alignment) {
        if (alignment == null) {
            return Gravity.START | Gravity.CENTER_VERTICAL;
        }
        switch (alignment.toLowerCase(Locale.ENGLISH)) {
            case "center":
            case "centre":
                return Gravity.CENTER;
            case "right":
            case "end":
                return Gravity.END | Gravity.CENTER_VERTICAL;
            default:
                return Gravity.START | Gravity.CENTER_VERTICAL;
        }
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (manager != null && focus != null) {
            manager.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** A spinner dialog the caller shows and dismisses. */
    public static AlertDialog createProgressDialog(Context context) {
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        int padding = dpToPx(context, 24);
        progressBar.setPadding(padding, padding, padding, padding);
        return new AlertDialog.Builder(context).setView(progressBar).setCancelable(false).create();
    }

    /** Saves the image to the device's pictures, then runs onSaved (if any) when it worked. */
    public static void saveBitmap(Context context, Bitmap bitmap, Runnable onSaved) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "image_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out) && onSaved != null) {
                onSaved.run();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // ---- text

    public static String toCapitalize(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        String lower = text.toLowerCase(getLocale());
        return lower.substring(0, 1).toUpperCase(getLocale()) + lower.substring(1);
    }

    /** amount in the given currency, e.g. ("12.5", "EUR") gives "€12.50" in an English locale. */
    public static String formatPrice(String amount, String currencyCode) {
        NumberFormat format = NumberFormat.getCurrencyInstance(getLocale());
        try {
            if (currencyCode != null) {
                format.setCurrency(Currency.getInstance(currencyCode));
            }
            return format.format(Double.parseDouble(amount));
        } catch (IllegalArgumentException e) {
            return currencyCode != null ? amount + " " + currencyCode : amount;
        }
    }

    public static double toDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0d;
        }
    }

    // ---- ids

    /**
     * The Storefront global id ("gid://shopify/Type/123"). Ids saved by older app versions are the
     * base64 form of it and are decoded; a global id comes back as it is.
     */
    public static String toGlobalId(String id) {
        if (id == null || id.startsWith(GLOBAL_ID_PREFIX)) {
            return id;
        }
        try {
            String decoded = new String(Base64.decode(id, Base64.DEFAULT), StandardCharsets.UTF_8);
            if (decoded.startsWith(GLOBAL_ID_PREFIX)) {
                return decoded;
            }
        } catch (IllegalArgumentException e) {
            // not base64
        }
        return id;
    }

    /** The global id of a variant given as a number or in any id form. */
    public static String toVariantId(String id) {
        if (id != null && TextUtils.isDigitsOnly(id) && !id.isEmpty()) {
            return VARIANT_ID_PREFIX + id;
        }
        return toGlobalId(id);
    }

    /** The global id of a product given as a number or in any id form. */
    public static String toProductId(String id) {
        if (id != null && TextUtils.isDigitsOnly(id) && !id.isEmpty()) {
            return PRODUCT_ID_PREFIX + id;
        }
        return toGlobalId(id);
    }

    /** The numeric part of a product id, as the app's own backend and analytics name products. */
    public static String formatProductId(String id) {
        return normalizeId(id);
    }

    /** The last part of an id in any form, so that ids of one item compare equal. */
    public static String normalizeId(String id) {
        String globalId = toGlobalId(id);
        if (globalId == null) {
            return "";
        }
        int query = globalId.indexOf('?');
        if (query >= 0) {
            globalId = globalId.substring(0, query);
        }
        return globalId.substring(globalId.lastIndexOf('/') + 1);
    }

    // ---- links

    /** Whether the link's path has the given segment, e.g. "products" in /products/shirt. */
    public static boolean containsPathSegment(Uri uri, String segment) {
        return uri != null && uri.getPathSegments().contains(segment);
    }

    public static void openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // nothing on the device opens this link
        }
    }

    // ---- device and session

    public static boolean isOnline(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static boolean isOffline() {
        return !isOnline(BelritoApplication.instance);
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        return Settings.Secure.getString(BelritoApplication.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static Locale getLocale() {
        return BelritoApplication.instance.getResources().getConfiguration().locale;
    }

    /** The language the user chose in the app, else the device language. */
    public static String getLanguageCode() {
        SharedPreferences preferences = BelritoApplication.instance.preferences;
        String code = preferences != null ? preferences.getString("languageCode", null) : null;
        return !TextUtils.isEmpty(code) ? code : getLocale().getLanguage();
    }

    public static String getCountryCode(Context context) {
        String country = context.getResources().getConfiguration().locale.getCountry();
        return country.toUpperCase(Locale.ENGLISH);
    }

    public static String getApplicationName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getAppVersionName() {
        return BelritoApplication.instance.getVersionName();
    }

    /** Builds other than the store preview talk to the live environment. */
    public static boolean isLiveEnvironment() {
        return !"preview".equals(BuildConfig.FLAVOR);
    }

    public static int getPageSize() {
        return PAGE_SIZE;
    }

    public static int getMaxProductCount() {
        return MAX_PRODUCT_COUNT;
    }

    /** Keeps (or, with null, forgets) the id of the checkout in progress. */
    public static void setCheckoutId(String checkoutId) {
        BelritoApplication application = BelritoApplication.instance;
        application.checkoutId = checkoutId;
        if (application.preferences != null) {
            application.preferences.edit().putString("checkoutId", checkoutId).apply();
        }
    }

    // ---- product detail screen

    /**
     * A screen with its own toolbar: no action bar, and a white status bar with dark icons.
     */
    public static void setupWindow(Activity activity) {
        if (activity instanceof androidx.appcompat.app.AppCompatActivity
                && ((androidx.appcompat.app.AppCompatActivity) activity).getSupportActionBar() != null) {
            ((androidx.appcompat.app.AppCompatActivity) activity).getSupportActionBar().hide();
        }
        activity.getWindow().setStatusBarColor(android.graphics.Color.WHITE);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** A section title as the screens show it: upper case. */
    public static String formatTitle(String title) {
        return title == null ? "" : title.toUpperCase(getLocale());
    }
}
