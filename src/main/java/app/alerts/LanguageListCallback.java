/*
 * Turns a language-list response into a list of language codes for the wrapped callback. On
 * success it reports true with the list, and on failure it reports false with no list.
 */
package app.alerts;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.shop.api.ResultCallback;

/**
 * 解析语言列表响应：先加入 language_from 并保存为默认语言，再加入 languages 中不重复的 language_to。
 */
public class LanguageListCallback implements ResultCallback {

    public final ResultCallback callback;

    public LanguageListCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... objects) {
        if (success) {
            // The cast sits outside the try, so a first argument that is not a JSONObject throws
            // instead of yielding an empty list.
            JSONObject json = (JSONObject) objects[0];
            ArrayList<String> languages = new ArrayList<>();
            // For example,
            // {"language_from":"en","languages":[{"language_to":"fr"},{"language_to":"en"}]} gives
            // [en, fr], because the second "en" is skipped as a duplicate.
            try {
                if (json.has("language_from")) {
                    // 持久化默认语言并加入列表
                    AppSettings.setDefaultLanguage(json.getString("language_from"));
                    languages.add(json.getString("language_from"));
                }
                if (json.has("languages")) {
                    JSONArray jsonArray = json.getJSONArray("languages");
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        // A non-object entry throws ClassCastException, which ends the loop. The
                        // caught error still leads to a true result with the codes gathered so
                        // far.
                        JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                        if (jsonObject1.has("language_to") && !languages.contains(jsonObject1.getString("language_to"))) {
                            languages.add(jsonObject1.getString("language_to"));
                        }
                    }
                }
            } catch (Exception ignored) {
                // 解析失败时返回空列表或已收集的部分
            }
            callback.onResult(true, languages);
        } else {
            callback.onResult(false);
        }
    }
}
