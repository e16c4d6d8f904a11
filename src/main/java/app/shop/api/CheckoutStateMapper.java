/*
 * A Kotlin Function1 whose behavior is chosen by mode. Mode 0 turns an ApiResult into an
 * ActionCallback report. Mode 1 configures a RetryPolicy.Builder. Any other mode is the retry
 * condition that mode 1 installs. The condition is built with the same callback, so a failed ready
 * check reports false to whoever set up the retries.
 */
package app.shop.api;

import java.util.Objects;

import graph.ApiResult;
import graph.RetryPolicy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CheckoutStateMapper implements Function1 {
    public final int mode;
    public final ActionCallback callback;

    @Override
    public final Object invoke(final Object o) {
        switch (this.mode) {
            case 0: {
                final ActionCallback callback = this.callback;
                final ApiResult result = (ApiResult) o;
                // Success needs all three conditions: an ApiSuccess, non-null data and a non-null
                // n(). Anything else reports false with no extra arguments.
                if (result instanceof ApiResult.ApiSuccess && ((ApiResult.ApiSuccess) result).response.data != null && ((com.shopify.buy3.b_2.l8_2) ((ApiResult.ApiSuccess) result).response.data).n() != null) {
                    final com.shopify.buy3.b_2.p_2 shopObject = ((com.shopify.buy3.b_2.l8_2) ((ApiResult.ApiSuccess) result).response.data).n();
                    // Reports the id's a value and the title field as the two extra arguments.
                    callback.onResult(true, shopObject.getId().a, (String) shopObject.e("title"));
                }
                else {
                    callback.onResult(false);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                final ActionCallback callback = this.callback;
                final RetryPolicy.Builder retryOptions = (RetryPolicy.Builder) o;
                // The condition installed here is a mode 2 mapper sharing this callback.
                final CheckoutStateMapper readyCheck = new CheckoutStateMapper(callback, 2);
                Objects.requireNonNull(retryOptions);
                retryOptions.retryCondition = readyCheck;
                // Fixed retry settings are a backoff factor of 1.2 and at most 5 attempts. apply()
                // is called only after all three fields are set.
                retryOptions.backoffFactor = 1.2f;
                retryOptions.maxAttempts = 5;
                retryOptions.apply();
                return Unit.INSTANCE;
            }
            default: {
                final ActionCallback callback = this.callback;
                final ApiResult result = (ApiResult) o;
                boolean notReady;
                try {
                    // Returns true while ready reads false. Any exception is caught: for example,
                    // a result that is not ApiSuccess fails the cast, and a null ready fails the
                    // unboxing. In that case the callback receives false and the method returns
                    // false.
                    notReady = !(Boolean) ((com.shopify.buy3.b_2.b1_2) ((com.shopify.buy3.b_2.l8_2) ((ApiResult.ApiSuccess) result).response.data).q()).o().e("ready");
                }
                catch (Exception obj) {
                    callback.onResult(false);
                    notReady = false;
                }
                return notReady;
            }
        }
    }

    public CheckoutStateMapper(final ActionCallback callback, final int mode) {
        this.mode = mode;
        switch (mode) {
            default: {
                this.callback = callback;
                break;
            }
            case 1: {
                this.callback = callback;
                break;
            }
        }
    }
}
