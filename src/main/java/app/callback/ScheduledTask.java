/*
 * Runnable with two shared instances chosen by mode. Mode 0 calls onComplete(true) on every
 * CompletionNotifier listener and then clears its inProgress flag. Any other mode posts a new
 * RefreshEvent on the default EventBus.
 */
package app.callback;

import com.belrito.theme1.fragment.Theme1CategoryFragment;

import appevents.RefreshEvent;
import org.greenrobot.eventbus.EventBus;
import crash.CrashGuard;

public final class ScheduledTask implements Runnable {
    public static final ScheduledTask NOTIFY_LISTENERS = new ScheduledTask(0);
    public static final ScheduledTask POST_REFRESH = new ScheduledTask(1);
    public final int mode;


    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // The whole notify step is skipped while CrashGuard reports CompletionNotifier
                // disabled. Any Throwable from it goes to CrashGuard instead of leaving run().
                if (!CrashGuard.isDisabled(CompletionNotifier.class)) {
                    try {
                        try {
                            for (CompletionNotifier.Listener listener : CompletionNotifier.listeners) {
                                listener.onComplete(true);
                            }
                        } finally {
                            // This runs in finally, so a listener that throws cannot leave
                            // inProgress true. Listeners after the one that threw are not called.
                            CompletionNotifier.inProgress.set(false);
                        }
                    } catch (Throwable e) {
                        CrashGuard.handle(e, CompletionNotifier.class);
                    }
                }
                break;
            default:
                EventBus.getDefault().post(new RefreshEvent());
        }
    }

    public ScheduledTask(int mode) {
        this.mode = mode;
    }
}
