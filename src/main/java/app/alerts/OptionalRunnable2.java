/*
 * Runs the wrapped task, with behaviour chosen by kind. Kind 1 runs it and swallows any Exception,
 * including the NullPointerException from a null task. Every other kind runs it only when it is
 * non-null. So no kind fails on a null task.
 */
package app.alerts;

public final class OptionalRunnable2 implements Runnable {
    public final int kind;
    public final Runnable task;

    public OptionalRunnable2(Runnable runnable, int i) {
        this.kind = i;
        this.task = runnable;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                Runnable runnable = this.task;
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            case 1:
                Runnable guardedTask = this.task;
                try {
                    guardedTask.run();
                    return;
                } catch (Exception e) {
                    return;
                }
            case 2:
                Runnable pendingTask = this.task;
                if (pendingTask != null) {
                    pendingTask.run();
                    return;
                }
                return;
            default:
                Runnable fallbackTask = this.task;
                if (fallbackTask != null) {
                    fallbackTask.run();
                    return;
                }
                return;
        }
    }
}
