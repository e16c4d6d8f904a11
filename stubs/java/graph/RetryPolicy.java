// Stand-in for the Shopify Mobile Buy SDK's RetryHandler: how often and how long apart a query is
// sent again while its condition asks for another try.
package graph;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;

public final class RetryPolicy {
    private final long delayMillis;
    private final float backoffFactor;
    private final int maxAttempts;
    private final Function1 retryCondition;

    RetryPolicy(Builder<?> builder) {
        this.delayMillis = builder.unit.toMillis(builder.delay);
        this.backoffFactor = builder.backoffFactor;
        this.maxAttempts = builder.maxAttempts;
        this.retryCondition = builder.retryCondition;
    }

    boolean shouldRetry(ApiResult<?> result, int attempt) {
        if (attempt >= maxAttempts) {
            return false;
        }
        if (retryCondition == null) {
            return result instanceof ApiResult.FailureResult;
        }
        return Boolean.TRUE.equals(retryCondition.invoke(result));
    }

    long delayMillis(int attempt) {
        return (long) (delayMillis * Math.pow(backoffFactor, attempt - 1));
    }

    /** The retry settings; a configuring function fills them in before build(). */
    public static final class Builder<T> {
        final long delay;
        final TimeUnit unit;
        public Function1 retryCondition;
        public float backoffFactor = 1f;
        public int maxAttempts = 1;

        public Builder(long delay, TimeUnit unit, T tag) {
            this.delay = delay;
            this.unit = unit;
        }

        /** Ends the configuration; nothing is kept but the fields. */
        public void apply() {
        }

        public RetryPolicy build() {
            return new RetryPolicy(this);
        }
    }
}
