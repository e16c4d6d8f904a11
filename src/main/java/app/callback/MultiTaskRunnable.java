/*
 * Deferred work item that holds a kind and up to five untyped values, all set by one of its
 * constructors, and run() casts the values back to that constructor's types. Kind 0 wraps a
 * picture request's outcome into a PictureResponse for the profile picture view. Kind 1 counts
 * down pending basket product checks and, after the last one, drops the variants whose check came
 * back false. Kind 2 opens the order fragment or the login screen. Kind 4 writes translated text
 * into products. Kind 3 picks the app language from the device locale and then translates menus.
 * Each constructor fixes kind for its own parameter types, so the casts in run() hold only for
 * objects built through the matching constructor.
 */
package app.callback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import app.shop.api.ProductLoader;
import app.shop.api.ResultCallback;

import com.facebook.login.widget.ProfilePictureView;
import com.facebook.login.widget.ProfilePictureView$b;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.util.AppUtils;

import app.alerts.AppSettings;
import app.alerts.WeglotTranslationHelper;

import io.swagger.client.model.InitialDataConfigDto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import model.AppConfig;
import com.belrito.R;
import app.model.MenuItem;
import app.model.Product;
import app.model.Variant;
import app.model.VariantOption;
import model.ItemOption;
import app.translation.LineItemChange;
import io.realm.Realm;

/**
 * Runnable that performs one of several deferred tasks, chosen by {@link #kind}.
 */
public final class MultiTaskRunnable implements Runnable {
    /**
     * Chooses the branch in run(). Only the constructors set it, and kind 3 has no case of its
     * own, so it falls to the default branch.
     */
    public final int kind;
    /**
     * target, payload, flag, data and extra are untyped slots whose meaning per kind comes from
     * the constructor that filled them; for kind 1, for example, payload is the shared
     * pending-check counter.
     */
    public final Object target;
    public final Object payload;
    public final boolean flag;
    public final Object data;
    public final Object extra;

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                PictureRequest request = (PictureRequest) target;
                Exception exception = (Exception) payload;
                boolean flag = this.flag;
                Bitmap bitmap = (Bitmap) data;
                PictureRequest.Callback listener = (PictureRequest.Callback) extra;
                PictureResponse pictureResult = new PictureResponse(request, exception, flag, bitmap);
                // The callback is cast to ProfilePictureView$b, and its enclosing instance
                // (this$0) receives the response.
                ProfilePictureView.a(((ProfilePictureView$b)
                        listener).this$0, pictureResult);
            }
            case 1 -> {
                CommonBasketActivity basket = (CommonBasketActivity) target;
                AtomicInteger counter = (AtomicInteger) payload;
                boolean connected = flag;
                ArrayList itemsToRemove = (ArrayList) data;
                final String variantId = (String) extra;
                int id = CommonBasketActivity.id;
                // Each finished check decrements the shared counter, so the counter must start at
                // the number of checks launched. Example: three checks start it at 3, and the
                // third run brings it to 0 and reaches the cleanup below.
                counter.getAndDecrement();
                // A false flag marks this variant id for removal in the list shared by the batch.
                if (!connected) {
                    itemsToRemove.add(variantId);
                }
                // once the last pending check is done, drop the collected items
                if (counter.get() == 0) {
                    if (!itemsToRemove.isEmpty()) {
                        Iterator it = itemsToRemove.iterator();
                        while (it.hasNext()) {
                            String variant = (String) it.next();
                            // Each collected variant is removed from the application basket before
                            // the screen is refreshed.
                            BelritoApplication.instance.removeBasketItem(variant);
                        }
                        // The three refresh calls run only when something was removed. If nothing
                        // was collected, a basket load that waits for the checks goes on.
                        basket.reloadItems();
                        basket.updateCheckout();
                        basket.updateViews();
                    } else {
                        basket.onProductsChecked();
                    }
                }
            }
            case 2 -> {
                ThemeBaseActivity activity = (ThemeBaseActivity) target;
                boolean flag = this.flag;
                MenuItem menu = (MenuItem) payload;
                Context context = (Context) data;
                Short category = (Short) extra;
                int id = ThemeBaseActivity.id;
                // With flag false, showFragment receives a null menu id. The login path below
                // passes the menu id either way.
                String menuId = flag ? menu.getMenuId() : null;
                // Logged-out users get the login screen instead, with "from" set to "order" and
                // the menu id as extras. No fragment is shown on that path.
                if (!BelritoApplication.instance.loggedIn) {
                    Intent intent = new Intent(context, CommonLoginActivity.class);
                    intent.putExtra("from", "order");
                    intent.putExtra("menuId", menu.getMenuId());
                    activity.startActivity(intent);
                } else {
                    // Logged-in users get a new order fragment placed in R.id.container, with the
                    // menu id and category passed through.
                    BaseFragment fragment = AppUtils.createFragment("order", false, activity, null);
                    activity.showFragment(R.id.container, activity, fragment, menuId, category);
                }
            }
            case 4 -> {
                boolean flag = this.flag;
                Object[] results = (Object[]) target;
                ArrayList words = (ArrayList) payload;
                List products = (List) data;
                ResultCallback callback = (ResultCallback) extra;
                // A true flag means results[0] holds the translation response JSON. A false flag
                // passes the products on unchanged.
                if (flag) {
                    JSONObject json = (JSONObject) results[0];
                    // Each change names a product by index. subIndex picks a variant type or
                    // variant, and nestedIndex picks an option. An index out of range makes
                    // List.get throw, which ends the loop before the callback runs.
                    for (LineItemChange item : WeglotTranslationHelper.applyTranslationResponse(json, words)) {
                        // Only "product" changes with one of these four keys are applied. Any
                        // other type or key is skipped silently.
                        if (item.type.equals("product") &&
                                item.key.equals("keyName")) {
                            String value = item.text;
                            ((Product) products.get(item.index)).setName(value);
                        } else if (item.type.equals("product") &&
                                item.key.equals("keyDesc")) {
                            String v = item.text;
                            ((Product) products.get(item.index)).setDescription(v);
                        } else if (item.type.equals("product") &&
                                item.key.equals("keyVariantType")) {
                            // keyVariantType renames the variant type at subIndex of the product
                            // at index.
                            String v = item.text;
                            ((ItemOption) ((Product) products.get(item.index)).getVariantTypes().get(item.subIndex)).setName(v);
                        } else if (item.type.equals("product") &&
                                item.key.equals("keyVariantInfo")) {
                            // keyVariantInfo sets one option's value. Example: index 2, subIndex 0
                            // and nestedIndex 1 edit the second option of the first variant of
                            // product 2.
                            String v = item.text;
                            ((VariantOption) ((Variant) ((Product) products.get(item.index)).getVariants().get(item.subIndex)).getOptions().get(item.nestedIndex)).setValue(v);
                        }
                    }
                    // The callback always receives true, whether translations were applied or not.
                    callback.onResult(true, products);
                } else {
                    callback.onResult(true, products);
                }
            }
            default -> {
                ProductLoader loader = (ProductLoader) target;
                boolean toLoadDefault = flag;
                Object[] menuInfo = (Object[]) payload;
                List products = (List) data;
                InitialDataConfigDto initialData = (InitialDataConfigDto) extra;
                // A true toLoadDefault means menuInfo[0] is the list of configured language codes.
                // A false one only clears the language-changed flag before translation.
                if (toLoadDefault) {
                    ArrayList configList = (ArrayList) menuInfo[0];
                    // The full code list is stored on the application before any matching takes
                    // place.
                    BelritoApplication.instance.languageCodes = configList;
                    boolean multipleLanguages = AppConfig.hasMultipleLanguages();
                    String deviceLang = "";
                    // pick the configured language that matches the device locale
                    if (multipleLanguages) {
                        // The loop never breaks, so the last matching code wins. Example: with
                        // codes [en-US, fr] on an "en" device, en-US matches through its prefix
                        // and the language is set to "en".
                        Iterator it = configList.iterator();
                        while (it.hasNext()) {
                            String multiLanguageCode = (String) it.next();
                            // split("-")[0] keeps the part before the first hyphen, so a
                            // hyphenated code is stored only as its prefix.
                            if (multiLanguageCode.contains("-") && multiLanguageCode.split("-")[0].equals(AppUtils.getLocale().getLanguage())) {
                                AppSettings.setLanguage(multiLanguageCode.split("-")[0]);
                                deviceLang = multiLanguageCode.split("-")[0];
                            } else if (multiLanguageCode.equals(AppUtils.getLocale().getLanguage())) {
                                AppSettings.setLanguage(multiLanguageCode);
                                deviceLang = multiLanguageCode;
                            }
                        }
                    } else {
                        // With a single language, a code must match the device language exactly.
                        // The only other match is the zh/TW case below.
                        Iterator it = configList.iterator();
                        while (it.hasNext()) {
                            String multiLanguageCode = (String) it.next();
                            // A device with language zh and country TW, in any letter case,
                            // matches the configured code "tw".
                            if (AppUtils.getLocale().getLanguage().equals("zh") && AppUtils.getLocale().getCountry().toLowerCase().equals("tw") && multiLanguageCode.equals("tw")) {
                                AppSettings.setLanguage("tw");
                                deviceLang = multiLanguageCode;
                            } else if (multiLanguageCode.equals(AppUtils.getLocale().getLanguage())) {
                                AppSettings.setLanguage(multiLanguageCode);
                                deviceLang = multiLanguageCode;
                            }
                        }
                    }
                    // languageChanged becomes true only when a code matched, the stored settings
                    // hold a language, and that language differs from the match. Every other path
                    // sets it to false.
                    if (!TextUtils.isEmpty(deviceLang) && AppSettings.getSettings(Realm.getDefaultInstance()).getLanguage() != null && !AppSettings.getSettings(Realm.getDefaultInstance()).getLanguage().equals(deviceLang)) {
                        AppSettings.setLanguageChanged(true);
                    } else {
                        AppSettings.setLanguageChanged(false);
                    }
                } else {
                    AppSettings.setLanguageChanged(false);
                }
                // Menus are translated on every path, after the language-changed flag has been
                // set.
                loader.translateMenus(products, initialData);
            }
        }
    }

    /**
     * Kind 3 has no case in run(), so this constructor's tasks take the default branch.
     */
    public MultiTaskRunnable(final ProductLoader target, final boolean toLoadDefault, final Object[] newMenus, final List products, final InitialDataConfigDto initialData) {
        this.kind = 3;
        this.target = target;
        this.flag = toLoadDefault;
        this.payload = newMenus;
        this.data = products;
        this.extra = initialData;
    }

    /**
     * run() both reads and changes the counter and list passed here. Every check of one batch
     * needs the same two objects, or the zero test will not see all of the checks.
     */
    public MultiTaskRunnable(final CommonBasketActivity target, final AtomicInteger payload, final boolean connected, final ArrayList itemsToRemove, final String value) {
        this.kind = 1;
        this.target = target;
        this.payload = payload;
        this.flag = connected;
        this.data = itemsToRemove;
        this.extra = value;
    }

    /**
     * The flag decides whether the menu id reaches showFragment. The login intent gets the menu id
     * regardless.
     */
    public MultiTaskRunnable(final ThemeBaseActivity target, final boolean checkOutfit, final MenuItem payload, final Context data, final Short extra) {
        this.kind = 2;
        this.target = target;
        this.flag = checkOutfit;
        this.payload = payload;
        this.data = data;
        this.extra = extra;
    }

    /**
     * Kind 0 carries the picture request's outcome, where either the exception or the bitmap may
     * be the useful value.
     */
    public MultiTaskRunnable(final PictureRequest target, final Exception payload, final boolean flag, final Bitmap data, final PictureRequest.Callback extra) {
        this.kind = 0;
        this.target = target;
        this.payload = payload;
        this.flag = flag;
        this.data = data;
        this.extra = extra;
    }

    /**
     * When flag is true, target is the results array, and its first element must be a JSONObject
     * for the cast in run().
     */
    public MultiTaskRunnable(final boolean flag, final Object[] target, final ArrayList payload, final List data, final ResultCallback extra) {
        this.kind = 4;
        this.flag = flag;
        this.target = target;
        this.payload = payload;
        this.data = data;
        this.extra = extra;
    }
}
