package app.alerts;

import com.android.volley.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.model.MenuItem;
import app.model.ShowcaseModel;
import app.model.UserSettings;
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
        return !Boolean.FALSE.equals(settings.translationActive) && settings.language != null
                && settings.defaultLanguage != null && !settings.language.equals(settings.defaultLanguage);
    }

    /** The translate endpoint of the Weglot integration, from its settings. */
    public static String getWeglotUrl() {
        return model.AppConfig.getIntegrationSetting("weglot", "translate_url");
    }

    /** The languages endpoint of the Weglot integration, from its settings. */
    public static String getLanguagesUrl() {
        return model.AppConfig.getIntegrationSetting("weglot", "languages_url");
    }

    public static ArrayList<LineItemChange> collectShowcaseTexts(List<ShowcaseModel> showcases) {
        ArrayList<LineItemChange> texts = new ArrayList<>();
        for (int i = 0; i < showcases.size(); i++) {
            add(texts, "showcase", "keyName", showcases.get(i).getTitle(), i, 0);
            add(texts, "showcase", "keyDesc", showcases.get(i).getSubtitle(), i, 0);
        }
        return texts;
    }

    public static ArrayList<LineItemChange> collectMenuTexts(List<MenuItem> menus) {
        ArrayList<LineItemChange> texts = new ArrayList<>();
        for (int i = 0; i < menus.size(); i++) {
            add(texts, "menu", "keyName", menus.get(i).getTitle(), i, -1);
            List<MenuItem> children = menus.get(i).getChildren();
            for (int j = 0; children != null && j < children.size(); j++) {
                add(texts, "menu", "keyName", children.get(j).getTitle(), i, j);
            }
        }
        return texts;
    }

    private static void add(ArrayList<LineItemChange> texts, String type, String key, String text, int index, int subIndex) {
        if (text == null || text.isEmpty()) {
            return;
        }
        LineItemChange change = new LineItemChange();
        change.type = type;
        change.key = key;
        change.text = text;
        change.index = index;
        change.subIndex = subIndex;
        texts.add(change);
    }

    public static void translateWithLangShop(String url, ArrayList<LineItemChange> texts, ResultCallback callback) {
        send(url, texts, callback);
    }

    public static void translateWithWeglot(String url, ArrayList<LineItemChange> texts, ResultCallback callback) {
        send(url, texts, callback);
    }

    /** Posts the texts from the shop's default language to the chosen one; the answer goes to callback. */
    private static void send(String url, ArrayList<LineItemChange> texts, ResultCallback callback) {
        try {
            JSONArray words = new JSONArray();
            for (LineItemChange change : texts) {
                words.put(new JSONObject().put("w", change.text).put("t", 1));
            }
            JSONObject body = new JSONObject()
                    .put("l_from", UserSettings.current().defaultLanguage)
                    .put("l_to", UserSettings.current().language)
                    .put("words", words);
            SearchRequests.getQueue().add(new JsonContentRequest(Request.Method.POST, url, body,
                    response -> callback.onResult(true, response), error -> callback.onResult(false)));
        } catch (JSONException e) {
            callback.onResult(false);
        }
    }

    /** Writes the service's translations ("to_words", in the order sent) into the entries. */
    public static ArrayList<LineItemChange> applyTranslationResponse(JSONObject response, ArrayList<LineItemChange> texts) {
        JSONArray translated = response.optJSONArray("to_words");
        for (int i = 0; translated != null && i < translated.length() && i < texts.size(); i++) {
            texts.get(i).text = translated.optString(i, texts.get(i).text);
        }
        return texts;
    }

    public static void applyShowcaseTranslations(List showcases, ArrayList<LineItemChange> changes) {
        for (LineItemChange change : changes) {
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
            if (change.subIndex >= 0) {
                menu = menu.getChildren().get(change.subIndex);
            }
            menu.setTitle(change.text);
        }
    }
}
