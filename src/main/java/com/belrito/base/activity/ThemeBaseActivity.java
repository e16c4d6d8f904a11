/*
 * Shared base of the main screens. onCreate keeps the launching extras as deepLinkData, and
 * openDeepLink later reads them to open one target. onPostCreate shows the unseen INFO messages
 * from the stored configuration, marking each as seen in Realm first. The screen is registered on
 * EventBus between onStart and onStop, back asks before closing, and the options menu adds a
 * basket action. A language or store saved on the account screen restarts the app at
 * SplashActivity in a fresh task.
 */
package com.belrito.base.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.belrito.R;
import com.belrito.base.util.AppUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.alerts.AlertDialogHelper;
import app.alerts.AppSettings;
import app.alerts.DismissDelayClickListener;
import app.alerts.TaskRunnable;
import app.model.AlertInfo;
import app.model.AppConfig;
import app.model.AppMessage;
import app.handlers.CategoryNavigationTask;
import app.handlers.SearchNavigationTask;
import app.handlers.ThemeDialogCallback;
import app.model.MenuItem;
import app.shop.api.BlogLookup;
import app.shop.api.ProductLoader;
import app.shop.api.ShopifyApi;
import io.realm.Realm;

/**
 * Base of the main screens: keeps the start-up's deep-link extras, opens the collection or product
 * they name, shows the fragments of menu entries and tabs, and opens search.
 */
public class ThemeBaseActivity extends BelritoBaseActivity {

    /** Read by the tasks this screen runs; the screen keeps no state in it. */
    public static int id;
    public static int $r8$clinit;

    /** The extras the start-up opened this screen with (collectionHandle, productHandle, ...). */
    public Bundle deepLinkData = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null) {
            // The empty default is replaced only when extras exist, so deepLinkData is never null
            // and getString returns null for missing keys.
            deepLinkData = getIntent().getExtras();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        showInfoMessages();
    }

    /** The backend's info messages not seen yet show once each, in the info alert (TaskRunnable 0). */
    public void showInfoMessages() {
        Realm realm = Realm.getDefaultInstance();
        AppConfig config = AppSettings.getGeneralSettings(realm);
        // Without stored general settings there are no messages to show.
        if (config == null) {
            return;
        }
        for (AppMessage message : config.getMessages()) {
            if ("INFO".equals(message.type) && !message.seen) {
                // A transaction still open is committed first, as the start-up's writes do.
                if (realm.isInTransaction()) {
                    realm.commitTransaction();
                }
                realm.beginTransaction();
                message.seen = true;
                // The seen flag is committed before the alert shows, so a message already shown is
                // skipped on the next call.
                realm.commitTransaction();
                new TaskRunnable(this, new AlertInfo(message.text)).run();
            }
        }
    }

    /** Back on a main screen asks whether to close the app; yes closes it (DismissDelayClickListener 0). */
    @Override
    public void onBackPressed() {
        AlertDialogHelper helper = new AlertDialogHelper(this);
        helper.showQuestionDialog(getString(R.string.application_alert_title_exit), getString(R.string.application_alert_message_exit), null,
                getString(R.string.button_title_yes), getString(R.string.button_title_no));
        // The yes button gets this listener after the dialog is built, so this is the listener
        // that runs on yes.
        helper.builder.getPositiveButton().setOnClickListener(new DismissDelayClickListener(helper, 0));
    }

    /** The main screens get the app's events (menu clicks, a new configuration, a login) while they show. */
    @Override
    protected void onStart() {
        super.onStart();
        // EventBus rejects registration of a class with no @Subscribe method, so every screen
        // built on this base needs at least one.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * Shows the fragment of a menu entry or tab in the container; a fragment that could not be made
     * (null) leaves the container as it is.
     */
    public void showFragment(int containerId, ThemeBaseActivity activity, Fragment fragment, String menuId, Short category) {
        if (fragment == null) {
            return;
        }
        // commitAllowingStateLoss allows the swap even after state was saved; such a swap is lost
        // if the activity is later restored.
        activity.getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    /** Applies the stored theme to the screen; screens with more themed parts add theirs. */
    public void applyTheme() {
        // invalidateOptionsMenu makes the system call onCreateOptionsMenu again, rebuilding the
        // basket action.
        invalidateOptionsMenu();
    }

    /** Both main screens offer the basket in their options menu. */
    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        // The action carries the main_basket_action id, which onOptionsItemSelected matches.
        menu.add(android.view.Menu.NONE, R.id.main_basket_action, android.view.Menu.NONE, R.string.basket_title)
                .setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == R.id.main_basket_action) {
            androidx.appcompat.widget.b_2.a(this, AppUtils.getActivityClass("basket", false));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Opens the search screen: the integration search (kind 0) when the backend enabled a search integration. */
    public void openSearch() {
        new SearchNavigationTask(this, model.AppConfig.isSearchspringEnabled() || model.AppConfig.isBoostCommerceEnabled() ? 0 : 1).run();
    }

    /**
     * Opens the collection, product, blog, article or basket that the deep link names. A collection
     * or product handle that is not stored yet, a blog and an article are looked up behind a progress
     * dialog.
     */
    public void openDeepLink() {
        String collectionHandle = deepLinkData.getString("collectionHandle");
        String productHandle = deepLinkData.getString("productHandle");
        // Only the first target present is opened: a collection handle wins over everything after
        // it, even when a product handle is also set.
        if (!TextUtils.isEmpty(collectionHandle)) {
            AlertDialog dialog = AppUtils.createProgressDialog(this);
            dialog.show();
            // The handle all, in any letter case, skips the stored-category lookup and passes
            // false to the category task.
            if ("all".equalsIgnoreCase(collectionHandle)) {
                new CategoryNavigationTask(this, dialog, false, 0).run();
            } else if (AppSettings.findCategoryByHandle(Realm.getDefaultInstance(), collectionHandle) != null) {
                new CategoryNavigationTask(this, dialog, true, 0).run();
            } else {
                // A handle not stored locally is looked up by tag through ShopifyApi, and the
                // answer goes to ThemeDialogCallback kind 0 together with the open dialog.
                ShopifyApi.fetchProductsByTag(collectionHandle, new ThemeDialogCallback(this, dialog, 0));
            }
        } else if (!TextUtils.isEmpty(productHandle)) {
            AlertDialog dialog = AppUtils.createProgressDialog(this);
            dialog.show();
            if (AppSettings.findProductByHandle(Realm.getDefaultInstance(), productHandle) != null) {
                // A stored product skips the network: the same callback the remote lookup would
                // get is called at once with onFailed(true).
                new ThemeDialogCallback(this, dialog, 1).onFailed(true);
            } else {
                ProductLoader.getProductByHandle(productHandle, new ThemeDialogCallback(this, dialog, 1));
            }
        } else if (!TextUtils.isEmpty(deepLinkData.getString("productId"))) {
            String productId = deepLinkData.getString("productId");
            Intent intent = new Intent(this, AppUtils.getActivityClass("productDetail", true));
            intent.putExtra("productId", productId);
            // The id also goes in as a one-element productIdList; id 42 gives the array [42].
            intent.putExtra("productIdList", new String[]{productId});
            startActivity(intent);
        } else if (!TextUtils.isEmpty(deepLinkData.getString("blogHandle"))) {
            AlertDialog dialog = AppUtils.createProgressDialog(this);
            dialog.show();
            String articleHandle = deepLinkData.getString("blogArticleHandle");
            // With only a blog handle, the request goes through ShopifyApi with callback kind 1.
            // With an article handle too, BlogLookup fetches the article and kind 2 handles the
            // answer.
            if (TextUtils.isEmpty(articleHandle)) {
                ShopifyApi.fetchCustomerByEmail(deepLinkData.getString("blogHandle"), new ThemeDialogCallback(this, dialog, 1));
            } else {
                BlogLookup.fetchBlogArticle(deepLinkData.getString("blogHandle"), articleHandle, new ThemeDialogCallback(this, dialog, 2));
            }
        } else if (deepLinkData.getBoolean("cartRedirect") || deepLinkData.getBoolean("abandonCart")) {
            startActivity(new Intent(this, AppUtils.getActivityClass("basket", false)));
        }
    }

    /** The stored top-level menu entries, in stored order; group children are stored as entries too. */
    public static ArrayList<MenuItem> storedMenu() {
        // Reads every stored entry, children included, in stored order.
        List<MenuItem> stored = Realm.getDefaultInstance().where(MenuItem.class).findAll();
        // Collects the ids of every entry that some entry lists as a child; an id found here means
        // the entry is not top level.
        ArrayList<String> childIds = new ArrayList<String>();
        for (MenuItem item : stored) {
            for (MenuItem child : item.getChildren()) {
                childIds.add(child.getId());
            }
        }
        ArrayList<MenuItem> topLevel = new ArrayList<MenuItem>();
        for (MenuItem item : stored) {
            // For example, entries A with children B and C, then B, C and D, give childIds [B, C]
            // and the result [A, D]. An id listed under two parents simply appears twice.
            if (!childIds.contains(item.getId())) {
                topLevel.add(item);
            }
        }
        return topLevel;
    }

    /** The name AppUtils.createFragment knows the fragment of a menu entry type by. */
    public static String fragmentName(String type) {
        // A null type maps to the empty string.
        if (type == null) {
            return "";
        }
        // Several types share a name: ALL_PRODUCT and CATEGORY both give category, and PAGE and
        // ABOUT both give page. Any type not listed is returned unchanged, so FOO stays FOO.
        switch (type) {
            case "SHOWCASE":
                return "home";
            case "ALL_PRODUCT":
            case "CATEGORY":
                return "category";
            case "ALL_COLLECTION":
                return "allCollection";
            case "BASKET":
                return "basket";
            case "MY_ACCOUNT":
                return "account";
            case "MY_ORDER":
                return "order";
            case "FAVORITES":
                return "favorite";
            case "RECENTLY_VIEWED":
                return "recentlyViewed";
            case "NOTIFICATION":
                return "notification";
            case "BLOG":
                return "blog";
            case "PAGE":
            case "ABOUT":
                return "page";
            case "URL":
                return "url";
            case "PRODUCT":
                return "product";
            case "LOYALTY":
                return "loyalty";
            case "SHOPNEY_MESSAGE":
                return "message";
            case "MORE_TAB":
                return "more";
            default:
                return type;
        }
    }

    /** The request of the language, currency and store screen that the account screen opens. */
    public static final int REQUEST_LANGUAGE_CURRENCY = 4100;

    /**
     * A saved language or store: the start-up runs again for it (texts, menus and the store's data
     * are loaded there). A currency alone holds for the screens opened next.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result carrying a language code or a selected store restarts the app. A
        // result with just a currency, or with no data, changes nothing here.
        if (requestCode == REQUEST_LANGUAGE_CURRENCY && resultCode == RESULT_OK && data != null
                && (data.hasExtra("languageCode") || data.hasExtra("multiStoreSelectedStore"))) {
            // NEW_TASK with CLEAR_TASK clears every activity in the task before SplashActivity
            // starts, so the start-up runs afresh; finish also ends this screen explicitly.
            startActivity(new Intent(this, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        }
    }
}
