/*
 * Translates texts through the enabled translation service in three steps. The collect methods
 * turn items into LineItemChange entries, skipping null or empty texts and recording each text's
 * position (index, subIndex, nestedIndex). send posts all texts in list order as one JSON request.
 * applyTranslationResponse writes the answers back into the same entries by position, and an apply
 * method then writes each entry onto the item it names. Collect and apply must see the same,
 * unchanged item list, because entries find their item by index.
 */
package app.alerts;

import com.android.volley.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.model.Category;
import app.model.ContentItem;
import app.model.MenuItem;
import app.model.Product;
import app.model.ShowcaseModel;
import app.model.SocialAccount;
import app.model.UserSettings;
import app.model.Variant;
import app.model.VariantOption;
import app.shop.api.JsonContentRequest;
import app.shop.api.ResultCallback;
import app.shop.api.SearchRequests;
import app.translation.LineItemChange;

/**
 * Translation of the texts the backend sends (showcases, menus) through the translation service
 * the app has enabled. The texts are collected into LineItemChange entries, sent in one request,
 * and the service's answer is written back into the same entries and then onto the items.
 */
public final class WeglotTranslationHelper {

    private WeglotTranslationHelper() {
    }

    /**
     * Whether texts need translating: the app is multi-language (the start-up did not switch
     * translation off) and the chosen language is not the shop's own.
     */
    public static boolean isEnabled() {
        UserSettings settings = UserSettings.current();
        // A null translationActive counts as active; only an explicit false switches translation
        // off. A null chosen or default language also means no translation.
        return !Boolean.FALSE.equals(settings.translationActive) && settings.language != null
                && settings.defaultLanguage != null && !settings.language.equals(settings.defaultLanguage);
    }

    /** The translate endpoint of the Weglot integration, from its settings. */
    public static String getWeglotUrl() {
        // Read from the integration settings that RealmHelper.saveIntegrations stored, under id
        // "weglot".
        return model.AppConfig.getIntegrationSetting("weglot", "translate_url");
    }

    /** The languages endpoint of the Weglot integration, from its settings. */
    public static String getLanguagesUrl() {
        return model.AppConfig.getIntegrationSetting("weglot", "languages_url");
    }

    public static ArrayList<LineItemChange> collectShowcaseTexts(List<ShowcaseModel> showcases) {
        ArrayList<LineItemChange> texts = new ArrayList<>();
        for (int i = 0; i < showcases.size(); i++) {
            // Showcase entries always use subIndex 0; the key tells title and subtitle apart.
            add(texts, "showcase", "keyName", showcases.get(i).getTitle(), i, 0);
            add(texts, "showcase", "keyDesc", showcases.get(i).getSubtitle(), i, 0);
        }
        return texts;
    }

    public static ArrayList<LineItemChange> collectMenuTexts(List<MenuItem> menus) {
        ArrayList<LineItemChange> texts = new ArrayList<>();
        for (int i = 0; i < menus.size(); i++) {
            // A top-level menu gets subIndex -1, and a child gets its position j.
            // applyMenuTranslations relies on this, because only subIndex >= 0 goes down into the
            // children.
            add(texts, "menu", "keyName", menus.get(i).getTitle(), i, -1);
            List<MenuItem> children = menus.get(i).getChildren();
            // A null children list is treated as having no children.
            for (int j = 0; children != null && j < children.size(); j++) {
                add(texts, "menu", "keyName", children.get(j).getTitle(), i, j);
            }
        }
        return texts;
    }

    private static void add(ArrayList<LineItemChange> texts, String type, String key, String text, int index, int subIndex) {
        add(texts, type, key, text, index, subIndex, 0);
    }

    private static void add(ArrayList<LineItemChange> texts, String type, String key, String text, int index, int subIndex, int nestedIndex) {
        // Empty texts are never sent, so entries are not one per item. For example, two showcases
        // where only the first has a subtitle give three entries: (0, keyName), (0, keyDesc), (1,
        // keyName).
        if (text == null || text.isEmpty()) {
            return;
        }
        LineItemChange change = new LineItemChange();
        change.type = type;
        change.key = key;
        change.text = text;
        change.index = index;
        change.subIndex = subIndex;
        change.nestedIndex = nestedIndex;
        texts.add(change);
    }

    public static void translateWithLangShop(String url, ArrayList<LineItemChange> texts, ResultCallback callback) {
        send(langShopUrl(url), texts, callback);
    }

    public static void translateWithWeglot(String url, ArrayList<LineItemChange> texts, ResultCallback callback) {
        send(url, texts, callback);
    }

    /** Posts the texts from the shop's default language to the chosen one; the answer goes to callback. */
    private static void send(String url, ArrayList<LineItemChange> texts, ResultCallback callback) {
        try {
            JSONArray words = new JSONArray();
            for (LineItemChange change : texts) {
                // One word object per entry, in list order; the answer's "to_words" is matched
                // back to the entries by this order.
                words.put(new JSONObject().put("w", change.text).put("t", 1));
            }
            // The languages are read from the current UserSettings when the request is built.
            JSONObject body = new JSONObject()
                    .put("l_from", UserSettings.current().defaultLanguage)
                    .put("l_to", UserSettings.current().language)
                    .put("words", words);
            // On success the callback gets the JSON answer as its only output. On a network error
            // it gets false with no output.
            SearchRequests.getQueue().add(new JsonContentRequest(Request.Method.POST, url, body,
                    response -> callback.onResult(true, response), error -> callback.onResult(false)));
        } catch (JSONException e) {
            // A failure to build the body is reported like a network failure.
            callback.onResult(false);
        }
    }

    /**
     * Writes the service's translations ("to_words", in the order sent) into the entries. The
     * callers hand the entries on as a plain ArrayList, so it is taken as one.
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<LineItemChange> applyTranslationResponse(JSONObject response, ArrayList entries) {
        ArrayList<LineItemChange> texts = entries;
        // With no "to_words" array the loop does not run, and every entry keeps its original text.
        JSONArray translated = response.optJSONArray("to_words");
        // Stops at the shorter of the answer and the entries, so extra answers are ignored and
        // unanswered entries stay untranslated.
        for (int i = 0; translated != null && i < translated.length() && i < texts.size(); i++) {
            // optString falls back to the text already in the entry when there is no value at that
            // position.
            texts.get(i).text = translated.optString(i, texts.get(i).text);
        }
        return texts;
    }

    public static void applyShowcaseTranslations(List showcases, ArrayList<LineItemChange> changes) {
        for (LineItemChange change : changes) {
            // change.index must still point at the same showcase that was collected.
            ShowcaseModel showcase = (ShowcaseModel) showcases.get(change.index);
            if (change.key.equals("keyName")) {
                showcase.setTitle(change.text);
            } else {
                showcase.setSubtitle(change.text);
            }
        }
    }

    public static void applyMenuTranslations(List menus, ArrayList<LineItemChange> changes) {
        for (LineItemChange change : changes) {
            MenuItem menu = (MenuItem) menus.get(change.index);
            // Entries with subIndex -1 name the top-level menu; otherwise the child at subIndex is
            // retitled.
            if (change.subIndex >= 0) {
                menu = menu.getChildren().get(change.subIndex);
            }
            menu.setTitle(change.text);
        }
    }

    /** Setting (system property) with the LangShop service's base URL; runs point it at the stub server. */
    public static final String LANGSHOP_URL_PROPERTY = "belrito.langshop.url";
    public static final String DEFAULT_LANGSHOP_URL = "http://127.0.0.1:8080";

    /** The LangShop address the callers name, with its path on the base URL of the setting. */
    static String langShopUrl(String url) {
        // Only the path of the caller's URL is kept and joined to the base from the property, or
        // to the default when the property is unset. For example, a caller URL with path
        // /translate becomes the base followed by /translate. URI.create throws on a malformed
        // URL.
        return System.getProperty(LANGSHOP_URL_PROPERTY, DEFAULT_LANGSHOP_URL) + java.net.URI.create(url).getPath();
    }

    /** The fast actions' texts: the user names the two accounts show (index 1 and 2, their slots). */
    public static ArrayList<LineItemChange> collectTexts(ContentItem item) {
        ArrayList<LineItemChange> texts = new ArrayList<>();
        if (item.firstAccount != null) {
            add(texts, "fastAction", "keyName", item.firstAccount.username, 1, 0);
        }
        if (item.secondAccount != null) {
            add(texts, "fastAction", "keyName", item.secondAccount.username, 2, 0);
        }
        return texts;
    }

    public static void applyFastActionTranslations(ContentItem item, ArrayList<LineItemChange> changes) {
        for (LineItemChange change : changes) {
            // Any index other than 1 is taken as the second account.
            SocialAccount account = change.index == 1 ? item.firstAccount : item.secondAccount;
            // Entries of other types are skipped, and so is an account that has become null since
            // collecting.
            if (change.type.equals("fastAction") && account != null) {
                account.username = change.text;
            }
        }
    }

    public static ArrayList<LineItemChange> buildCollectionItems(List<Category> categories) {
        ArrayList<LineItemChange> texts = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            // Categories follow the same layout as showcases: index is the category, subIndex is
            // 0, and the key picks title or description.
            add(texts, "collection", "keyName", categories.get(i).getTitle(), i, 0);
            add(texts, "collection", "keyDesc", categories.get(i).getDescription(), i, 0);
        }
        return texts;
    }

    public static void applyCollectionTranslations(List categories, ArrayList<LineItemChange> changes) {
        for (LineItemChange change : changes) {
            Category category = (Category) categories.get(change.index);
            if (change.key.equals("keyName")) {
                category.setTitle(change.text);
            } else {
                category.setDescription(change.text);
            }
        }
    }

    /**
     * The texts of the product at index in its list: title, description, option names (subIndex:
     * the option) and the variants' option values (subIndex: the variant, nestedIndex: its option).
     */
    public static ArrayList<LineItemChange> buildProductItems(Product product, int index) {
        ArrayList<LineItemChange> texts = new ArrayList<>();
        add(texts, "product", "keyName", product.getTitle(), index, 0);
        add(texts, "product", "keyDesc", product.getDescription(), index, 0);
        List<model.ItemOption> options = product.getOptions();
        for (int j = 0; options != null && j < options.size(); j++) {
            // Option names use subIndex for the option's position; the variant values below use
            // subIndex for the variant and nestedIndex for the value's position within it.
            add(texts, "product", "keyVariantType", options.get(j).getName(), index, j);
        }
        List<Variant> variants = product.getVariants();
        for (int j = 0; variants != null && j < variants.size(); j++) {
            List<VariantOption> values = variants.get(j).getSelectedOptions();
            for (int k = 0; values != null && k < values.size(); k++) {
                // Each selected option value of each variant becomes its own entry, so a product
                // with 3 variants of 2 values each adds 6 entries.
                add(texts, "product", "keyVariantInfo", values.get(k).getValue(), index, j, k);
            }
        }
        return texts;
    }
}
