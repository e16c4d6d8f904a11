/*
 * Gathers static helpers that the screens call directly: unit and colour conversion, id
 * normalisation, price formatting, screen and fragment lookup by class name, and session, customer
 * and preference updates. Most of them read or write shared state through
 * BelritoApplication.instance, its SharedPreferences and the default Realm, so the application
 * object must exist before any of them run; its preferences may still be null. The id helpers
 * build on one another: toGlobalId decodes, toVariantId and toProductId prefix plain numbers, and
 * normalizeId reduces any form to its last path part. Screens and fragments are resolved with
 * Class.forName through classOrNull, so a missing class gives null instead of a link error.
 */
package com.belrito.base.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.model.FontStyle;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.alerts.AppSettings;
import app.alerts.TypefaceCache;
import app.model.Customer;
import app.model.MenuItem;
import app.model.Product;
import app.model.ShopModel;
import app.model.ThemeModel;
import graphql.GiftCardRequest;
import graphql.QueryField;
import io.realm.Realm;

/**
 * Static helpers shared by the app's screens and callbacks.
 */
public final class AppUtils {

    /** Largest page the Storefront API returns for one request: the page size before the config is stored. */
    public static final int PAGE_SIZE = 250;
    /** Font family of the shop fonts in assets/fonts: FAMILY-Weight.ttf. */
    public static final String DEFAULT_FONT_FAMILY = "DejaVuSans";

    /**
     * Marks an id that is already in global form. toGlobalId returns such ids untouched, and it
     * accepts a decoded string only if the string starts with this prefix.
     */
    private static final String GLOBAL_ID_PREFIX = "gid://";
    private static final String VARIANT_ID_PREFIX = "gid://shopify/ProductVariant/";
    private static final String PRODUCT_ID_PREFIX = "gid://shopify/Product/";

    private AppUtils() {
    }

    /**
     * Converts using the screen density and rounds to the nearest pixel. For example, 24 dp on a
     * density-2.0 screen gives 48 px. createProgressDialog and setStrokeColor size their padding
     * and stroke this way.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    // ---- fonts

    /** The shop font of the given weight (FontStyle.toString()), or null if it is not there. */
    public static Typeface getTypeface(Context context, String style) {
        // Builds the asset name from the family and the weight, so style s gives
        // "DejaVuSans-s.ttf". TypefaceCache does the loading and caching.
        return TypefaceCache.loadTypeface(context, DEFAULT_FONT_FAMILY + "-" + style + ".ttf");
    }

    /** The FontStyle ordinal of a weight name, for BelritoTextView.setFontType. */
    public static int getFontType(Context context, String style) {
        // Each constant's toString is matched exactly and case-sensitively. An unknown or null
        // name falls through to DEFAULT's ordinal instead of failing.
        for (FontStyle fontStyle : FontStyle.values()) {
            if (fontStyle.toString().equals(style)) {
                return fontStyle.ordinal();
            }
        }
        return FontStyle.DEFAULT.ordinal();
    }

    // ---- views and drawables

    public static void tintDrawable(Drawable drawable, int color) {
        // Wrapping lets the tint work through the compat layer. mutate gives this drawable its own
        // state, so the tint does not spread to other users of the same resource.
        DrawableCompat.setTint(DrawableCompat.wrap(drawable).mutate(), color);
    }

    public static void tintBackground(View view, int color) {
        // A view that has a background keeps its shape and only gets it tinted. A view without one
        // gets a plain colour fill instead.
        if (view.getBackground() != null) {
            tintDrawable(view.getBackground(), color);
        } else {
            view.setBackgroundColor(color);
        }
    }

    public static void setButtonBackground(View view, int color) {
        // Delegates to tintBackground, so a button without a background gets a flat fill.
        tintBackground(view, color);
    }

    /** Draws a stroke of the given colour and width (dp) around a shape drawable. */
    public static void setStrokeColor(Context context, Drawable drawable, int color, int widthDp) {
        // Only a GradientDrawable can take a stroke; any other drawable is left as it is. The
        // width is converted from dp, so 1 dp at density 3.0 gives a 3 px stroke.
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable.mutate()).setStroke(dpToPx(context, widthDp), color);
        }
    }

    /** Horizontal gravity of a menu alignment ("left", "center", "right"). */
    public static int getGravity(String alignment) {
        // A missing alignment means the default: start-aligned and vertically centred.
        if (alignment == null) {
            return Gravity.START | Gravity.CENTER_VERTICAL;
        }
        // Lowercasing uses a fixed English locale, so "RIGHT" still matches under a locale with
        // different casing rules. Any unknown value falls to the start gravity.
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
        // A null activity is ignored.
        if (activity == null) {
            return;
        }
        // Hiding needs the focused view's window token, so with nothing focused no keyboard is
        // hidden.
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
        // Without a focused view there is nothing to attach the keyboard to, so nothing happens.
        if (manager != null && focus != null) {
            manager.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** A spinner dialog the caller shows and dismisses. */
    public static AlertDialog createProgressDialog(Context context) {
        // An indeterminate spinner with 24 dp padding. setCancelable(false) blocks back presses
        // and outside taps, so only the caller can dismiss it. openBlogLink and addToCart show it
        // and hand it to their callbacks.
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        int padding = dpToPx(context, 24);
        progressBar.setPadding(padding, padding, padding, padding);
        return new AlertDialog.Builder(context).setView(progressBar).setCancelable(false).create();
    }

    /** Saves the image to the device's pictures, then runs onSaved (if any) when it worked. */
    public static void saveBitmap(Context context, Bitmap bitmap, Runnable onSaved) {
        ContentValues values = new ContentValues();
        // The current time in milliseconds gives saves made at different moments different names.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "image_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // A failed insert returns null; then nothing is written and onSaved never runs.
        if (uri == null) {
            return;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            // onSaved runs only when the stream opened and compress reported success, at JPEG
            // quality 90. The try-with-resources block closes the stream in every case.
            if (out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out) && onSaved != null) {
                onSaved.run();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // ---- text

    public static String toCapitalize(String text) {
        // Null or empty text comes back as it is.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        String lower = text.toLowerCase(getLocale());
        // The whole string is lowercased in the app locale and only its first character is raised,
        // so "hELLO wORLD" gives "Hello world".
        return lower.substring(0, 1).toUpperCase(getLocale()) + lower.substring(1);
    }

    /** amount in the given currency, e.g. ("12.5", "EUR") gives "€12.50" in an English locale. */
    public static String formatPrice(String amount, String currencyCode) {
        // The app locale decides symbol placement and separators. The currency code sets the
        // currency, and with it the symbol and the number of decimals.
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
            // The text is trimmed before parsing, so " 3.5 " gives 3.5. Null or unparsable text
            // gives 0.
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
        // Not base64, or not a global id once decoded: the input comes back as given.
        return id;
    }

    /** The global id of a variant given as a number or in any id form. */
    public static String toVariantId(String id) {
        // Only a non-empty, all-digit id gets the variant prefix. Everything else, including an
        // empty id, goes through toGlobalId.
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
        // Delegates with no product-specific check, so an id of any type or form is accepted.
        return normalizeId(id);
    }

    /** The last part of an id in any form, so that ids of one item compare equal. */
    public static String normalizeId(String id) {
        // Works on the decoded global form, so a base64 id and its plain global id give the same
        // result. A null id gives the empty string.
        String globalId = toGlobalId(id);
        if (globalId == null) {
            return "";
        }
        int query = globalId.indexOf('?');
        if (query >= 0) {
            globalId = globalId.substring(0, query);
        }
        // Takes everything after the last slash. An id without a slash comes back whole, because
        // lastIndexOf gives -1 and substring(0) keeps all of it.
        return globalId.substring(globalId.lastIndexOf('/') + 1);
    }

    // ---- links

    /** Whether the link's path has the given segment, e.g. "products" in /products/shirt. */
    public static boolean containsPathSegment(Uri uri, String segment) {
        // Matches whole segments only, so "product" does not match /products/shirt. A null uri
        // gives false.
        return uri != null && uri.getPathSegments().contains(segment);
    }

    public static void openUrl(Context context, String url) {
        // A null context or an empty url does nothing.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A context that is not an activity has no task to start into, so it needs the new-task
        // flag or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // If no app on the device handles the link, the exception is swallowed and the tap does
        // nothing.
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
        // A missing connectivity service counts as offline. The result is true only when an active
        // network exists and reports itself connected.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static boolean isOffline() {
        // Uses the application instance, so no caller context is needed; the application must
        // already be created.
        return !isOnline(BelritoApplication.instance);
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        // refreshSession sends this value as the device identity in its authenticate request.
        return Settings.Secure.getString(BelritoApplication.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The language the user chose in the app (the start-up picks it among the languages offered), else the device's. */
    public static Locale getLocale() {
        String code = getChosenLanguageCode();
        // A chosen code gives a language-only Locale with no country, so "de" gives Locale("de").
        // Otherwise the device configuration's primary locale is used.
        return !TextUtils.isEmpty(code) ? new Locale(code) : BelritoApplication.instance.getResources().getConfiguration().locale;
    }

    /** The language the user chose in the app, else the device language. */
    public static String getLanguageCode() {
        String code = getChosenLanguageCode();
        // The chosen code comes back exactly as stored, in whatever case. The fallback is the
        // language part of the device locale. getQueryFields uppercases the result.
        return !TextUtils.isEmpty(code) ? code : getLocale().getLanguage();
    }

    /** The language the user chose in the app (the "languageCode" preference), or null. */
    private static String getChosenLanguageCode() {
        SharedPreferences preferences = BelritoApplication.instance.preferences;
        // The preferences can be null before the application sets them up; then there is no chosen
        // language.
        return preferences != null ? preferences.getString("languageCode", null) : null;
    }

    public static String getCountryCode(Context context) {
        // This is the device region, not the shop's. It is uppercased with a fixed locale and is
        // empty when the locale has no country.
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
        // Only a flavor named exactly "preview" counts as not live.
        return !"preview".equals(BuildConfig.FLAVOR);
    }

    /** The products a list page asks for: the backend config's page size. */
    public static int getPageSize() {
        app.model.AppConfig config = AppSettings.getConfig(null);
        // The stored config is read on every call, so a newly stored config applies to the next
        // page request. Its pageSize is used as it is, with no range check.
        return config != null ? config.pageSize : PAGE_SIZE;
    }

    /** A list load keeps asking for pages until it holds one page of products. */
    public static int getMaxProductCount() {
        return getPageSize();
    }

    /** Keeps (or, with null, forgets) the id of the checkout in progress. */
    public static void setCheckoutId(String checkoutId) {
        BelritoApplication application = BelritoApplication.instance;
        // The in-memory copy is updated first, then the persisted one when preferences exist.
        // apply writes asynchronously, and putString with a null value removes the key.
        application.checkoutId = checkoutId;
        if (application.preferences != null) {
            application.preferences.edit().putString("checkoutId", checkoutId).apply();
        }
    }

    /**
     * Opens a link tapped on a screen (source names it): a web link of the showcase opens in the
     * showcase URL screen, other links outside the app.
     */
    public static void openLink(Activity activity, String link, Object extra1, Object extra2, Object extra3, Object extra4, String source) {
        // The showcase screen is looked up by name, so a build without it falls through to
        // openUrl.
        Class showcaseUrlScreen = classOrNull("com.belrito.base.activity.CommonShowcaseUrlActivity");
        // Only links from source "SHOWCASE" with an http or https address, as URLUtil.isNetworkUrl
        // checks, open in the showcase screen.
        if ("SHOWCASE".equals(source) && showcaseUrlScreen != null && android.webkit.URLUtil.isNetworkUrl(link)) {
            activity.startActivity(new Intent(activity, showcaseUrlScreen).putExtra("url", link));
            return;
        }
        // Every other link goes to the system handler, whatever its source or scheme.
        openUrl(activity, link);
    }

    // ---- Storefront queries

    /**
     * The directives of every Storefront query and mutation: @inContext with the shop's country and
     * the app language, so that prices and texts come in the buyer's market and language.
     */
    public static List<QueryField> getQueryFields() {
        // The LinkedHashMap keeps country before language in the directive it builds.
        Map<String, String> arguments = new LinkedHashMap<>();
        ShopModel shop = BelritoApplication.instance.getShopSettings();
        // The country comes from the stored shop, so it follows any country saveCurrency stored.
        // It is left out when no shop or country is stored.
        if (shop != null && !TextUtils.isEmpty(shop.getCountry())) {
            arguments.put("country", shop.getCountry().toUpperCase(Locale.ENGLISH));
        }
        String language = getLanguageCode();
        if (!TextUtils.isEmpty(language)) {
            // Storefront language codes are upper case, so "de" is sent as "DE".
            arguments.put("language", language.toUpperCase(Locale.ENGLISH));
        }
        List<QueryField> directives = new ArrayList<>();
        // With neither country nor language there is no directive at all, instead of an empty
        // @inContext.
        if (!arguments.isEmpty()) {
            directives.add(new QueryField("inContext", arguments));
        }
        return directives;
    }

    /** The last part of a Storefront id ("gid://shopify/Product/123" gives "123"), as the backend and analytics name items. */
    public static String getNumericId(GiftCardRequest id) {
        // A missing id gives "" instead of null, unlike getCustomerId.
        return id != null ? normalizeId(id.value) : "";
    }

    /** An amount as analytics take it: two decimals, a dot as separator. */
    public static String formatCurrency(String amount) {
        return String.format(Locale.ENGLISH, "%.2f", toDouble(amount));
    }

    // ---- theme and shop settings

    private static int parseColor(String color, int fallback) {
        // Empty and malformed strings both give the fallback. Color.parseColor accepts #RRGGBB,
        // #AARRGGBB and a few colour names.
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /** The theme's main colour (buttons, badges, the current step), black when no theme is stored. */
    public static int getThemeColor() {
        ThemeModel theme = AppSettings.getThemeConfig(null);
        // The stored theme is read on each call, so a newly stored theme changes the colour at
        // once.
        return parseColor(theme != null ? theme.primaryColor : null, Color.BLACK);
    }

    /** The colour of text on the theme colour, white when no theme is stored. */
    public static int getThemeTextColor() {
        ThemeModel theme = AppSettings.getThemeConfig(null);
        // Uses the same parse-or-fallback rule as getThemeColor, but falls back to white.
        return parseColor(theme != null ? theme.textColor : null, Color.WHITE);
    }

    /**
     * Whether this build is the shared Shopify app that opens any shop. This build is the store's
     * own app, so the store-app checks (disabled store, forced update) apply.
     */
    public static boolean isShopifyApp() {
        return false;
    }

    /** The icon of a menu entry, or null when it has none; the selected state only tints it. */
    public static String getMenuIcon(MenuItem menuItem, boolean selected) {
        // An empty iconUrl counts as no icon.
        return menuItem != null && !TextUtils.isEmpty(menuItem.iconUrl) ? menuItem.iconUrl : null;
    }

    /** Whether the product has just Shopify's "Default Title" variant, so no variant is to be chosen. */
    public static boolean hasDefaultVariantOnly(Product product) {
        // Needs exactly one variant whose title is exactly "Default Title", compared
        // case-sensitively. A product with one variant named anything else still asks for a
        // choice.
        return product != null && product.variants != null && product.variants.size() == 1
                && "Default Title".equals(product.variants.get(0).title);
    }

    // ---- customer

    /** The signed-in customer's id as the backend names customers, or null when nobody is signed in. */
    public static String getCustomerId() {
        Customer customer = AppSettings.getCustomer();
        return customer != null && !TextUtils.isEmpty(customer.id) ? normalizeId(customer.id) : null;
    }

    /** Stores the signed-in customer's details on the stored customer (the one that holds the token). */
    public static void saveCustomerInfo(String id, String firstName, String lastName, String email, String phone) {
        Realm realm = Realm.getDefaultInstance();
        // beginTransaction cannot nest, so a transaction left open on this thread is committed
        // first.
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        realm.beginTransaction();
        try {
            Customer stored = realm.where(Customer.class).findFirst();
            // A fresh unmanaged object receives the token fields now, because the delete below
            // invalidates the stored row.
            Customer customer = new Customer();
            if (stored != null) {
                customer.accessToken = stored.accessToken;
                customer.tokenExpiry = stored.tokenExpiry;
                customer.redirectUrl = stored.redirectUrl;
            }
            // Every Customer row is deleted, so at most one customer is stored afterwards. The new
            // object is then written with copyToRealmOrUpdate.
            realm.delete(Customer.class);
            customer.id = id;
            customer.firstName = firstName;
            customer.lastName = lastName;
            customer.email = email;
            customer.phone = phone;
            realm.copyToRealmOrUpdate(customer);
        } finally {
            // Committing in finally means the transaction never stays open on this thread, even if
            // a step throws.
            realm.commitTransaction();
        }
        SharedPreferences preferences = BelritoApplication.instance.preferences;
        if (preferences != null) {
            // The email is also kept in preferences, and logoutCustomer removes it.
            preferences.edit().putString("email", email).apply();
        }
    }

    /** Signs the customer out: forgets the stored customer, its token and the loaded customer. */
    public static void logoutCustomer() {
        Realm realm = Realm.getDefaultInstance();
        // Uses the same open-transaction handling as saveCustomerInfo.
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        realm.beginTransaction();
        try {
            // Deleting the rows drops the token with them, because the token lives on the Customer
            // row.
            realm.delete(Customer.class);
        } finally {
            realm.commitTransaction();
        }
        BelritoApplication application = BelritoApplication.instance;
        // The in-memory customer and the login flag are cleared too, and the "shopifyToken" and
        // "email" preference keys are removed. This keeps memory, the database and the preferences
        // in step.
        application.customer = null;
        application.setCustomerLoggedIn(Boolean.FALSE);
        if (application.preferences != null) {
            application.preferences.edit().remove("shopifyToken").remove("email").apply();
        }
    }

    /** Whether the shop sells in several currencies that the buyer picks from (the stored app setting). */
    public static boolean isMultiCurrencyEnabled() {
        app.model.AppConfig config = AppSettings.getConfig(null);
        // Only an explicit TRUE counts; a null value or no stored config gives false.
        return config != null && Boolean.TRUE.equals(config.currencyEnabled);
    }

    /**
     * Whether the start-up leaves the currency alone: the buyer picks from the shop's own currencies
     * (the app setting), so the multi-currency integration does not choose one.
     */
    public static boolean shouldSkipCurrencySetup() {
        return isMultiCurrencyEnabled();
    }

    /** The screen key of the home layout the theme names. */
    public static String getHomeLayout() {
        ThemeModel theme = AppSettings.getThemeConfig(null);
        // Null when no theme is stored; getActivityClass then maps null to the main screen.
        return theme != null ? theme.homeLayout : null;
    }

    // ---- screens

    /**
     * The screen class of a key the code names: a theme screen (themed) is
     * com.belrito.theme1.activity.Theme1<Key>Activity, a common one com.belrito.base.activity.Common<Key>Activity;
     * the home layout keys LEFT_MENU and TAB_MENU name the two main screens. Null while that screen is still missing.
     */
    public static Class getActivityClass(String key, boolean themed) {
        // Null and "LEFT_MENU" map to "main", "TAB_MENU" maps to "mainTabbar", and any other key
        // is used as it is. So ("productDetail", true) looks up
        // com.belrito.theme1.activity.Theme1ProductDetailActivity, and ("searchFilter", false)
        // looks up com.belrito.base.activity.CommonSearchFilterActivity.
        String name = key == null || "LEFT_MENU".equals(key) ? "main" : "TAB_MENU".equals(key) ? "mainTabbar" : key;
        // Only the first character is raised, so the key must be non-empty for charAt(0).
        String simpleName = Character.toUpperCase(name.charAt(0)) + name.substring(1) + "Activity";
        return classOrNull(themed ? "com.belrito.theme1.activity.Theme1" + simpleName : "com.belrito.base.activity.Common" + simpleName);
    }

    /** The home screen's key: the stored theme's layout. Orders and the start menu open on it. */
    public static String getHomeScreen() {
        return getHomeLayout();
    }

    public static String getStartMenu() {
        // Gives the same value as getHomeLayout, and may be null.
        return getHomeLayout();
    }

    public static String getOrderScreenKey() {
        // Gives the same value as getHomeLayout, and may be null.
        return getHomeLayout();
    }

    /** The screen the service manager flow goes on to with the product extras it passes. */
    public static String getServiceScreenName() {
        // A fixed key that getActivityClass resolves like any other.
        return "productDetail";
    }

    /** The fragments the main screens show for a menu entry, by the names ThemeBaseActivity.fragmentName gives. */
    private static final Map<String, String> FRAGMENTS = new LinkedHashMap<>();

    static {
        // Keys ending in a layout suffix, such as "allCollectionTYPE2", are reached when
        // createFragment appends a menu item's layoutType to "allCollection".
        FRAGMENTS.put("home", "com.belrito.base.fragment.CommonShowcaseFragment");
        FRAGMENTS.put("category", "com.belrito.theme1.fragment.Theme1CategoryFragment");
        FRAGMENTS.put("allCollection", "com.belrito.base.fragment.AllCollectionType3Fragment");
        FRAGMENTS.put("allCollectionTYPE2", "com.belrito.base.fragment.AllCollectionType2Fragment");
        FRAGMENTS.put("allCollectionTYPE4", "com.belrito.base.fragment.AllCollectionType4Fragment");
        FRAGMENTS.put("account", "com.belrito.base.fragment.CommonProfileFragment");
        FRAGMENTS.put("order", "com.belrito.base.fragment.CommonOrderFragment");
        FRAGMENTS.put("notification", "com.belrito.base.fragment.CommonNotificationFragment");
        FRAGMENTS.put("blog", "com.belrito.base.fragment.CommonBlogFragment");
        FRAGMENTS.put("page", "com.belrito.base.fragment.CommonPageFragment");
        FRAGMENTS.put("url", "com.belrito.base.fragment.CommonUrlFragment");
        // createFragment rewrites "loyalty" to "smile" when that integration is on, so both names
        // must stay in this map.
        FRAGMENTS.put("loyalty", "com.belrito.base.fragment.loyalty.LoyaltyLionFragment");
        FRAGMENTS.put("smile", "com.belrito.base.fragment.loyalty.SmileIOFragment");
    }

    /**
     * A new fragment for the name, or null where that screen is still missing (the main screens then offer no entry).
     * A menu entry's layout type picks the screen's layout where there is one for it.
     */
    public static BaseFragment createFragment(String name, boolean reload, Activity activity, Object item) {
        // The loyalty entry shows the shop's loyalty integration: Smile.io where it is on, else LoyaltyLion.
        if ("loyalty".equals(name) && model.AppConfig.isIntegrationEnabled("smile")) {
            // The name is reassigned before the layout lookup, so a shop with Smile.io on never
            // reaches the LoyaltyLion class.
            name = "smile";
        }
        // A menu item's layoutType is appended: "allCollection" with "TYPE2" gives
        // "allCollectionTYPE2". A null layoutType gives "allCollectionnull", which is not in the
        // map, so the plain name is used.
        String layout = item instanceof MenuItem ? name + ((MenuItem) item).layoutType : name;
        // Falls back to the plain name when the combined key has no entry. An unknown name gives a
        // null class name, which classOrNull turns into null.
        Class fragmentClass = classOrNull(FRAGMENTS.get(FRAGMENTS.containsKey(layout) ? layout : name));
        try {
            // The class needs an accessible no-argument constructor. A missing or throwing one is
            // caught below and the method returns null.
            BaseFragment fragment = fragmentClass == null ? null : (BaseFragment) fragmentClass.getDeclaredConstructor().newInstance();
            if (fragment != null && item instanceof MenuItem) {
                // A collection entry names its collection in its target value.
                android.os.Bundle arguments = new android.os.Bundle();
                // Only menu items get arguments; for any other item the fragment gets no Bundle.
                arguments.putString("categoryId", ((MenuItem) item).getTargetValue());
                fragment.setArguments(arguments);
            }
            return fragment;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static Class classOrNull(String className) {
        try {
            // A null name gives null. Class.forName also initialises the class it finds, so its
            // static blocks run.
            return className == null ? null : Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    // ---- pick-up in store

    private static final String KEY_PICKUP_ID = "selectedPickupId";
    /**
     * These preference keys are written together by setSelectedPickup and removed together by
     * clearSelectedPickup.
     */
    private static final String KEY_PICKUP_HANDLE = "selectedPickupHandle";

    /** The id of the pick-up location the buyer chose, or null. */
    public static String getSelectedPickupId() {
        SharedPreferences preferences = BelritoApplication.instance.preferences;
        // Null when nothing is chosen or the preferences are not ready.
        return preferences != null ? preferences.getString(KEY_PICKUP_ID, null) : null;
    }

    /** The store handle of the chosen pick-up location, as the web checkout's pick-up inputs name it. */
    public static String getPickupStoreHandle() {
        SharedPreferences preferences = BelritoApplication.instance.preferences;
        // Defaults to an empty string, not null, unlike getSelectedPickupId.
        return preferences != null ? preferences.getString(KEY_PICKUP_HANDLE, "") : "";
    }

    public static void clearSelectedPickup() {
        SharedPreferences preferences = BelritoApplication.instance.preferences;
        if (preferences != null) {
            // Both keys are removed in one edit, so the id and the handle are never left out of
            // step.
            preferences.edit().remove(KEY_PICKUP_ID).remove(KEY_PICKUP_HANDLE).apply();
        }
    }

    // ---- dialogs

    /** Shows the message with OK, which runs onPositive, and Cancel. */
    public static void showDialog(Activity activity, Runnable onPositive, String message) {
        // Cancel has no listener and only dismisses; with a null onPositive, OK only dismisses
        // too. The dialog needs a live activity and the main thread.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (onPositive != null) {
                        onPositive.run();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Drops the start-up data cached for offline starts, so that nothing of an earlier shop remains. */
    public static void clearCaches() {
        BelritoApplication application = BelritoApplication.instance;
        // Both the in-memory copies and the persisted JSON keys are cleared, so neither the
        // current run nor the next offline start sees old data.
        application.cachedAppConfig = null;
        application.cachedExtras = null;
        if (application.preferences != null) {
            application.preferences.edit().remove("initialDataJson").remove("showcaseJson").remove("reviewSortJson").apply();
        }
    }

    // ---- product lists

    /**
     * Opens the product list of a collection, named by its id or else by its handle; with neither
     * naming a stored collection, the list of all products.
     */
    public static void openProductList(Context context, String listType, String categoryId, String collectionHandle,
            String tag, String title, String contentType) {
        // The handle is used only when no id is given. A handle that matches no stored collection
        // leaves the id empty.
        if (TextUtils.isEmpty(categoryId) && !TextUtils.isEmpty(collectionHandle)) {
            app.model.Category category = app.alerts.AppSettings.findCategoryByHandle(null, collectionHandle);
            if (category != null) {
                categoryId = category.getCategoryID();
            }
        }
        // Named rather than referenced, so that AppUtils builds without the list screen's classes.
        Intent intent = new Intent().setClassName(context, "com.belrito.base.activity.CommonCategoryActivity");
        // An empty id is sent as "all", which means the list of all products.
        intent.putExtra("categoryId", TextUtils.isEmpty(categoryId) ? "all" : categoryId);
        context.startActivity(intent);
    }

    /**
     * Renews the app's backend session (POST /authenticate) once the customer has changed, and tells
     * the callback whether it worked. The preview configuration is the one the session was opened with.
     */
    public static void refreshSession(String previewConfig, app.shop.api.ActionCallback callback) {
        BelritoApplication application = BelritoApplication.instance;
        // The environment follows isLiveEnvironment, and the device identity comes from
        // getDeviceId.
        io.swagger.client.model.AuthenticateDto request = app.alerts.DtoMapper.createAuthenticateDto(application.appKey,
                isLiveEnvironment() ? io.swagger.client.model.AuthenticateDto.EnvironmentEnum.LIVE : io.swagger.client.model.AuthenticateDto.EnvironmentEnum.PREVIEW,
                getDeviceId());
        // The callback hears the outcome exactly once: from onFailure, from onSuccess, or from the
        // catch when the request cannot be sent.
        try {
            new io.swagger.client.api.AuthenticationEndpointsApi(application.apiClient).b(request, new io.swagger.client.ApiCallback<io.swagger.client.model.AuthenticateResponseDto>() {
                @Override
                public void onFailure(io.swagger.client.ApiException e, int statusCode, Map<String, List<String>> headers) {
                    callback.onResult(false);
                }

                @Override
                public void onSuccess(io.swagger.client.model.AuthenticateResponseDto result, int statusCode, Map<String, List<String>> headers) {
                    // application.authToken is set before the callback runs, so a success handler
                    // already sees the new value.
                    application.authToken = result.b();
                    callback.onResult(true);
                }
            });
        } catch (io.swagger.client.ApiException e) {
            callback.onResult(false);
        }
    }

    // ---- product detail screen

    /**
     * A screen with its own toolbar: no action bar, and a white status bar with dark icons.
     */
    public static void setupWindow(Activity activity) {
        // Only AppCompat screens with a support action bar hide it. Other activities keep their
        // bar but still get the status bar styling.
        if (activity instanceof androidx.appcompat.app.AppCompatActivity
                && ((androidx.appcompat.app.AppCompatActivity) activity).getSupportActionBar() != null) {
            ((androidx.appcompat.app.AppCompatActivity) activity).getSupportActionBar().hide();
        }
        activity.getWindow().setStatusBarColor(android.graphics.Color.WHITE);
        // The light-status-bar flag makes the icons dark, so they stay visible on the white bar.
        // setSystemUiVisibility replaces any UI flags set before.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** A section title as the screens show it: upper case. */
    public static String formatTitle(String title) {
        // Uppercasing follows the app locale, so that language's letter rules apply. A null title
        // gives an empty string.
        return title == null ? "" : title.toUpperCase(getLocale());
    }

    // ---- blog links of web pages

    /**
     * Opens the blog ("/blogs/HANDLE") or article ("/blogs/HANDLE/ARTICLE") a shop link names: the
     * handles are looked up in the shop, then BlogOpenRunnable opens the blog list or the article
     * screen, and the calling screen closes when finishOnSuccess says so. A link the shop does not
     * know opens nothing.
     */
    public static void openBlogLink(Uri uri, Activity activity, Boolean finishOnSuccess) {
        // The handles are found relative to the "blogs" segment, so segments before it are
        // allowed: /fr/blogs/news/hello gives blog "news" and article "hello".
        List<String> segments = uri.getPathSegments();
        int index = segments.indexOf("blogs");
        // With no "blogs" segment, or nothing after it, the method returns before any dialog is
        // shown.
        if (index < 0 || index + 1 >= segments.size()) {
            return;
        }
        String blogHandle = segments.get(index + 1);
        String articleHandle = index + 2 < segments.size() ? segments.get(index + 2) : null;
        // The dialog is shown before the lookup starts and is handed to BlogOpenRunnable.
        AlertDialog dialog = createProgressDialog(activity);
        dialog.show();
        // Results are posted to the main looper, because BlogOpenRunnable works with the dialog
        // and the activity, which belong to the UI thread.
        android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        if (articleHandle == null) {
            app.shop.api.ShopifyApi.fetchCustomerByEmail(blogHandle, (success, params) -> main.post(new app.alerts.BlogOpenRunnable(dialog, success, params, activity, finishOnSuccess)));
        } else {
            // The article path passes activity before params, while the blog path passes params
            // first.
            app.shop.api.BlogLookup.fetchBlogArticle(blogHandle, articleHandle, (success, params) -> main.post(new app.alerts.BlogOpenRunnable(dialog, success, activity, params, finishOnSuccess)));
        }
    }

    /** A named app event for the analytics tracker. */
    public static void trackEvent(String name) {
        // Forwards the name alone to the tracker singleton.
        AnalyticsTracker.getInstance().trackEvent(name);
    }

    /** Records that the app was opened, before the first-launch and app-open events are sent. */
    public static void registerAppOpen() {
        // Sends "application" and "open", with the app version name as the third value.
        AnalyticsTracker.getInstance().trackEvent("application", "open", getAppVersionName());
    }

    /**
     * Keeps the shop currency the buyer chose: the stored shop takes its code and country, so the
     * Storefront answers (country context) and the product searches come in that currency. The
     * preferences keep it too, for the start-up that rebuilds the shop from its settings.
     */
    public static void saveCurrency(config.LanguageOption currency) {
        Realm realm = Realm.getDefaultInstance();
        ShopModel shop = realm.where(ShopModel.class).findFirst();
        // A missing currency or a missing stored shop changes nothing at all, neither the
        // preferences nor the database.
        if (currency == null || shop == null) {
            return;
        }
        // commit writes synchronously, so the preferences hold the currency before the database
        // changes. A currency without its own country keeps the shop's current country in the
        // preference.
        BelritoApplication.instance.preferences.edit().putString("shopCurrency", currency.code)
                .putString("shopCurrencyCountry", TextUtils.isEmpty(currency.countryCode) ? shop.country : currency.countryCode).commit();
        // Uses the same open-transaction handling as saveCustomerInfo.
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        realm.beginTransaction();
        try {
            // The shop came from this Realm, so its fields may only change inside the transaction.
            shop.currency = currency.code;
            if (!TextUtils.isEmpty(currency.countryCode)) {
                // The country changes only when the currency names one. getQueryFields then sends
                // it as the @inContext country.
                shop.country = currency.countryCode;
            }
            realm.copyToRealmOrUpdate(shop);
        } finally {
            realm.commitTransaction();
        }
    }

    /**
     * Readies the WebView session for a guest's web checkout: cookies are accepted, so the
     * checkout page keeps its cart session.
     */
    public static void prepareWebSession(Activity activity) {
        android.webkit.CookieManager.getInstance().setAcceptCookie(true);
    }

    /** Stores the pick-up location the buyer chose (its id, and its handle for the web checkout). */
    public static void setSelectedPickup(app.model.PickupLocation location) {
        SharedPreferences preferences = BelritoApplication.instance.preferences;
        // A null location is ignored and does not clear the current choice. A null handle is
        // stored as empty.
        if (preferences != null && location != null) {
            preferences.edit().putString(KEY_PICKUP_ID, location.id).putString(KEY_PICKUP_HANDLE, location.handle != null ? location.handle : "").apply();
        }
    }

    /**
     * The full address of a shop link for a web view: an address relative to the shop (as the shop
     * gives its pages' addresses) is put under the shop's address (the setting the Storefront
     * client uses, else the stored domain), over https when secure.
     */
    public static String buildUrl(String url, boolean secure) {
        ShopModel shop = BelritoApplication.instance.getShopSettings();
        // A system property set under SHOP_URL_PROPERTY wins over the stored domain. With neither
        // there is no base.
        String base = System.getProperty(BelritoApplication.SHOP_URL_PROPERTY, shop != null ? shop.getShopDomain() : null);
        // Absolute addresses, null, protocol-relative "//" links and a missing base all come back
        // unchanged.
        if (url == null || !url.startsWith("/") || url.startsWith("//") || TextUtils.isEmpty(base)) {
            return url;
        }
        if (!base.contains("://")) {
            base = (secure ? "https://" : "http://") + base;
        }
        // One trailing slash of the base is dropped, so the join does not produce a double slash.
        return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + url;
    }

    /** The text kept for a chat message's metadata: as sent, an empty string when there is none. */
    public static String format(String metadata) {
        // Null gives ""; any other text is trimmed at both ends.
        return metadata == null ? "" : metadata.trim();
    }

    /** The conversation asked for is gone: the screen says so and closes. */
    public static void handleNotFound(android.app.Activity activity) {
        // The OK label is uppercased in the default locale, and pressing OK runs finish on the
        // activity.
        new app.alerts.AlertDialogHelper(activity).showWarningDialog(activity.getString(com.belrito.R.string.chat_not_found),
                activity.getString(com.belrito.R.string.button_title_ok).toUpperCase(), activity::finish, false);
    }

    /** A page for a web view around the given body: a mobile viewport and the body as given (null is empty). */
    public static String buildHtml(Context context, String body) {
        // The UTF-8 charset and the device-width viewport make the page render at phone scale. The
        // body is inserted as markup, without escaping.
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head><body>"
                + (body == null ? "" : body) + "</body></html>";
    }

    /**
     * Schedules the configuration's welcome notification (its delay in hours), which
     * WelcomePushBroadcast then shows.
     */
    public static void scheduleWelcomePush(Context context) {
        app.model.OfflineNotification welcome = app.alerts.AppSettings.getProductItem();
        // If no welcome notification is stored, nothing is scheduled.
        if (welcome == null) {
            return;
        }
        // Converts hours to milliseconds: a delay of 2 gives 7,200,000 ms. A null delay schedules
        // the alarm for now.
        long delay = (welcome.getDelay() == null ? 0 : welcome.getDelay()) * 3600_000L;
        Intent intent = new Intent().setClassName(context, "com.belrito.base.service.WelcomePushBroadcast");
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent, so a later call
        // replaces the earlier alarm. FLAG_IMMUTABLE is required on newer platforms.
        android.app.PendingIntent pending = android.app.PendingIntent.getBroadcast(context, 0, intent,
                android.app.PendingIntent.FLAG_IMMUTABLE | android.app.PendingIntent.FLAG_UPDATE_CURRENT);
        ((android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .set(android.app.AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, pending);
    }

    /** A collection id in the form the integration search services take it: its number. */
    public static String encodeCategoryId(String id) {
        // Null or empty input comes back as it is, unlike normalizeId, which turns null into "".
        return TextUtils.isEmpty(id) ? id : normalizeId(id);
    }

    /** The collection scope of the search suggestions for the collection a search was opened in (none for null). */
    public static String resolveSearchUrl(String collectionId) {
        // Gives the same number that encodeCategoryId does.
        return encodeCategoryId(collectionId);
    }

    /**
     * Opens the variant picker of a product (its id as "productId"), found by class name, with the
     * quantity and the option values chosen so far (null for none); a screen hears of the add as
     * the result of request 700.
     */
    public static void openVariantPicker(Context context, Product product, int quantity, String[] selection) {
        // The picker is looked up by name; if the screen is absent or the product is null, nothing
        // happens.
        Class pickerScreen = classOrNull("com.belrito.base.activity.ChooseVariantActivity");
        if (pickerScreen == null || product == null) {
            return;
        }
        Intent intent = new Intent(context, pickerScreen).putExtra("productId", product.getId())
                .putExtra("quantity", quantity).putExtra("selection", selection);
        // Only an activity can receive the result of request 700; from any other context the
        // picker starts without one.
        if (context instanceof android.app.Activity) {
            ((android.app.Activity) context).startActivityForResult(intent, 700);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Adds one unit of a variant from a screen other than the product's (the quick add): the product
     * is fetched again behind the progress dialog (BackendResponseTask kind 3), then ProductAlertTask
     * adds it and opens the basket, or tries again up to three times.
     */
    public static void addToCart(com.belrito.base.activity.BelritoBaseActivity activity, String productId, String variantId, Product product, int quantity,
                                 java.util.HashMap<String, String> properties, app.shop.api.ResultCallback callback, View button, String source) {
        // Without a variant there is nothing to add, so no dialog appears.
        if (variantId == null) {
            return;
        }
        AlertDialog dialog = createProgressDialog(activity);
        dialog.show();
        // The product id is first turned into its global form, so a plain number and a base64 id
        // both work. BackendResponseTask receives the activity, the dialog, the variant and
        // product ids, and 0.
        app.shop.api.ProductLoader.fetchProductByNodeId(new graphql.GiftCardRequest(toProductId(productId)),
                new app.callbacks.BackendResponseTask((android.app.Activity) activity, dialog, variantId, productId, 0));
    }

    /** The text a barcode scan read, used as the search query. */
    public static String scanText(app.scanner.ScanResult scan) {
        return scan.contents;
    }

    /**
     * Takes the theme key again from the stored theme: its name without underscores, as the start-up
     * configuration sets it.
     */
    public static void refreshTheme() {
        // Underscores are removed, so a theme named "theme_1" gives the key "theme1". With no
        // theme or no name, the current key stays.
        ThemeModel theme = AppSettings.getThemeConfig(null);
        if (theme != null && theme.getThemeName() != null) {
            BelritoApplication.instance.themeKey = theme.getThemeName().replace("_", "");
        }
    }

    /**
     * Opens the search screen for a query (a scanned code, say) with the screen's corner type;
     * source names the screen it came from. The three extras are not used.
     */
    public static void openSearchResults(Context context, String cornerType, String query, Object extra1, Object extra2, Object extra3, String source) {
        // Resolves "searchFilter" to com.belrito.base.activity.CommonSearchFilterActivity; if that
        // class is absent, nothing opens.
        Class searchScreen = getActivityClass("searchFilter", false);
        if (searchScreen == null) {
            return;
        }
        Intent intent = new Intent(context, searchScreen);
        intent.putExtra("cornerType", cornerType);
        // The query travels under the "scan_result" key, together with the corner type and the
        // source.
        intent.putExtra("scan_result", query);
        intent.putExtra("from", source);
        context.startActivity(intent);
    }

    /** A product tapped in a list: its detail screen opens (its id as "productId"). */
    public static void handleProductClick(Activity activity, Product product, int position, String[] selection) {
        // The detail screen is the themed one, Theme1ProductDetailActivity, resolved by name.
        Intent intent = new Intent(activity, getActivityClass("productDetail", true));
        intent.putExtra("productId", product.getId());
        activity.startActivity(intent);
    }

    /** Opens the integration search screen from the side menu (analytics source MENU). */
    public static void openFromMenu(Activity activity) {
        // If the class is absent, nothing happens.
        Class searchScreen = classOrNull("com.belrito.base.activity.IntegrationSearchFilterActivity");
        if (searchScreen == null) {
            return;
        }
        Intent intent = new Intent(activity, searchScreen);
        // The source is passed as the string form of the enum constant.
        intent.putExtra("from", com.belrito.base.model.AnalyticsEvent.EventSource.MENU.toString());
        activity.startActivity(intent);
    }

    /** A renewed backend token: the API client sends it from now on, and the listener hears whether there was one. */
    public static void handleAuthToken(String token, app.shop.api.ActionCallback listener) {
        BelritoApplication.instance.apiClient.l(token);
        // The listener hears true only for a non-empty token, but the token is handed to the
        // client either way.
        listener.onResult(!TextUtils.isEmpty(token));
    }
}
