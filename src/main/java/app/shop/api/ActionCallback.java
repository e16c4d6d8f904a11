/*
 * Callback that receives a success flag and any number of optional extra result values.
 */
package app.shop.api;

import androidx.annotation.Nullable;

public interface ActionCallback {
    void onResult(boolean success, @Nullable Object... extras);
}
