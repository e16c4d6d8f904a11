package app.dispatch2;

/**
 * Holds a timeline together with a unique identifier.
 */
public interface PeriodHolder {

    /**
     * The held timeline.
     */
    com.google.android.exoplayer2.b0_2 getTimeline();

    /**
     * The unique identifier.
     */
    Object getUid();
}
