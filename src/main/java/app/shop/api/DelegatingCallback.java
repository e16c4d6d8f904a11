/*
 * Forwards each outcome to delegate: success passes the results on unchanged, while failure drops
 * them and reports false with no values.
 */
package app.shop.api;

import androidx.annotation.Nullable;

public class DelegatingCallback
        implements ResultCallback {

    public final ResultCallback delegate;

    public DelegatingCallback(ResultCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        if(success)
        {
            delegate.onResult(true, results);
        }
        else {
            delegate.onResult(false);
        }
    }
}
