/*
 * Computes randomized retry delays that grow geometrically with the retry count and are capped at
 * a maximum. Settings come from a Builder that starts from one-hour, one-day and factor-two
 * defaults. The constructor rejects any non-positive setting, so a built instance holds only
 * positive values. calculateDelay is the only computation and draws a fresh Random on each call.
 */
package net.dortero.androidlibs.paperboy;

import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * This class allows scheduling the retries of a given operation following a
 * Truncated Exponential Backoff.
 */
class ExponentialBackoff {
    public final static long DEFAULT_INITIAL_INTERVAL = TimeUnit.HOURS.toMillis(1);

    public final static long DEFAULT_MAX_DELAY = TimeUnit.DAYS.toMillis(1);

    public final static int DEFAULT_FACTOR = 2;

    private final long mInitialInterval;

    private final long mMaxDelay;

    private final int mFactor;

    public ExponentialBackoff() {
        this(new Builder());
    }

    public ExponentialBackoff(Builder builder) {
        checkCondition(builder.mInitialInterval > 0, "The initial interval parameter should be > 0");
        this.mInitialInterval = builder.mInitialInterval;

        checkCondition(builder.mMaxDelay > 0, "The maximum delay parameter should be > 0");
        this.mMaxDelay = builder.mMaxDelay;

        checkCondition(builder.mFactor > 0, "The factor parameter should be > 0");
        this.mFactor = builder.mFactor;
    }

    public long getInitialInterval() {
        return this.mInitialInterval;
    }

    public long getMaxDelay() {
        return this.mMaxDelay;
    }

    public int getFactor() {
        return this.mFactor;
    }

    /**
     * The delay is initialInterval × a random multiplier in [1, 2) × factor^retries, truncated to
     * long and capped at maxDelay. With the defaults and retries 3: 1 h × 1.5 × 8 = 12 h. With
     * retries 5 the raw 32–64 h is cut to 24 h. Retries 0 gives 1–2 h.
     */
    public long calculateDelay(int retries ) {
        checkCondition(retries >= 0, "The retries parameter should be >= 0");

        Random rand = new Random();
        double r = rand.nextDouble() + 1;

        return Math.min((long)(this.mInitialInterval * r * Math.pow(this.mFactor, retries)), this.mMaxDelay);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Mutable and unvalidated on its own. Checks happen only when build() passes it to the
     * constructor, which throws IllegalArgumentException.
     */
    public static class Builder {
        private long mInitialInterval;

        private long mMaxDelay;

        private int mFactor;

        public Builder() {
            this.mInitialInterval = DEFAULT_INITIAL_INTERVAL;
            this.mMaxDelay = DEFAULT_MAX_DELAY;
            this.mFactor = DEFAULT_FACTOR;
        }

        public ExponentialBackoff build() {
            return new ExponentialBackoff(this);
        }

        public Builder setInitialInterval(long initialInterval) {
            this.mInitialInterval = initialInterval;
            return this;
        }

        public Builder setMaxDelay(long maxDelay) {
            this.mMaxDelay = maxDelay;
            return this;
        }

        public Builder setFactor(int factor) {
            this.mFactor = factor;

            return this;
        }
    }

    private static void checkCondition(boolean expression, String exceptionMessage) {
        if (!expression) {
            throw new IllegalArgumentException(exceptionMessage);
        }
    }

}
