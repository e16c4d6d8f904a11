/*
 * A ResultCallback whose three Object fields mean different things depending on kind. Kind 0 holds
 * a ProductLoader, a list and the initial config DTO; on any outcome it posts a MultiTaskRunnable
 * to the main looper with those values plus the flag and arguments. Kind 1 holds translation
 * elements, a page and a downstream callback. On success it applies the JSON response in array[0]
 * to the page, and in every case it reports true with the page.
 */
package app.shop.api;

import android.os.Handler;
import android.os.Looper;

import io.swagger.client.model.InitialDataConfigDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import app.alerts.WeglotTranslationHelper;
import app.callback.MultiTaskRunnable;
import app.model.ContentItem;

public final class ResponseHandler implements ResultCallback {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final void onResult(final boolean b, final Object[] array) {
        switch (this.kind) {
            case 0: {
                final ProductLoader first = (ProductLoader) this.first;
                final List second = (List) this.second;
                final InitialDataConfigDto third = (InitialDataConfigDto) this.third;
                Objects.requireNonNull(first);
                // The flag and array are forwarded untouched; this handler does not inspect them
                // for kind 0.
                new Handler(Looper.getMainLooper()).post(new MultiTaskRunnable(first, b, array, second, third));
                break;
            }
            default: {
                final ArrayList elements = (ArrayList) this.first;
                final ContentItem translatedPage = (ContentItem) this.second;
                final ResultCallback callback = (ResultCallback) this.third;
                if (b) {
                    // On success array[0] must be a JSONObject, or the cast throws.
                    final JSONObject response = (JSONObject) array[0];
                    WeglotTranslationHelper.applyFastActionTranslations(translatedPage, WeglotTranslationHelper.applyTranslationResponse(response, elements));
                    callback.onResult(true, translatedPage);
                    break;
                }
                // A failed translation still reports true, with the page left untranslated, so the
                // caller carries on with it as it was.
                callback.onResult(true, translatedPage);
                break;
            }
        }
    }

    public ResponseHandler(final ArrayList items, final ContentItem page, final ResultCallback callback) {
        this.kind = 1;
        this.first = items;
        this.second = page;
        this.third = callback;
    }

    public ResponseHandler(final ProductLoader first, final List second, final InitialDataConfigDto third) {
        this.kind = 0;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
