/*
 * One runnable class covers several result hand-offs. Each public constructor fixes a kind code,
 * and run switches on it to call the matching target with the success flag. values is used only
 * for the suggestion event. Kind 4 has no case of its own and is handled by the default branch.
 */
package tasks;

import app.alerts.CategoryResolveListener;
import app.alerts.ProductResolveListener;
import app.alerts.ResultCallbackImpl;
import app.searchevents.SearchSuggestionsEvent;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Runnable that callers post to the main looper to hand a result from a network thread on to
 * the UI. The constructor used picks what it does.
 */
public final class MainThreadPost implements Runnable {
    /**
     * Set only by the constructors below, to 0, 2, 3, 4, 5 or 6.
     */
    public final int kind;
    public final boolean success;
    public final Object target;
    public final Object[] values;

    /** A checkout refresh of the web checkout screen finished: a complete checkout opens the order. */
    public MainThreadPost(ResultCallbackImpl target, boolean success) {
        this(0, success, target, null);
    }

    /** Hands the success flag to a product lookup listener. */
    public MainThreadPost(boolean success, ProductResolveListener target) {
        this(2, success, target, null);
    }

    /** Hands the success flag to a category lookup listener. */
    public MainThreadPost(boolean success, CategoryResolveListener target) {
        this(3, success, target, null);
    }

    /** Posts the search service's suggestion answer (first value) as a SearchSuggestionsEvent. */
    public MainThreadPost(boolean success, Object[] values) {
        // target stays null here; the default branch that handles kind 4 never reads it.
        this(4, success, null, values);
    }

    /** The customer of a loyalty sign-up was created (the screen moves on) or not (the form comes back). */
    public MainThreadPost(com.belrito.base.activity.CommonSignUpActivity target, boolean success) {
        this(5, success, target, null);
    }

    /** A lookup the search screen waited for has answered (ActionCallback, 100 ms later). */
    public MainThreadPost(com.belrito.base.activity.CommonSearchFilterActivity target, boolean success) {
        this(6, success, target, null);
    }

    private MainThreadPost(int kind, boolean success, Object target, Object[] values) {
        this.kind = kind;
        this.success = success;
        this.target = target;
        this.values = values;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // A failed refresh does nothing further.
                if (success) {
                    ((ResultCallbackImpl) target).owner.openOrderPage();
                }
                break;
            case 2:
                ((ProductResolveListener) target).onFailed(success);
                break;
            case 3:
                ((CategoryResolveListener) target).onResolved(success);
                break;
            case 5:
                // Success maps to 1 and failure to 0. SignUpNavigationTask runs here directly
                // rather than being posted.
                new app.handlers.SignUpNavigationTask((com.belrito.base.activity.CommonSignUpActivity) target, success ? 1 : 0).run();
                break;
            case 6:
                ((com.belrito.base.activity.CommonSearchFilterActivity) target).onLookupResolved(success);
                break;
            default:
                // An event is posted in every case. Its suggestions field is assigned only when
                // the answer succeeded and the first value is a JSONObject.
                SearchSuggestionsEvent event = new SearchSuggestionsEvent();
                // Example: success true with values {"text"} leaves suggestions unassigned,
                // because values[0] is not a JSONObject.
                if (success && values != null && values.length > 0 && values[0] instanceof JSONObject) {
                    event.suggestions = (JSONObject) values[0];
                }
                EventBus.getDefault().post(event);
                break;
        }
    }
}
