// Stand-in for a Facebook SDK internal under its obfuscated name (the SDK is not used here): only the members the merged classes call. Nothing is sent anywhere.
package app.callback;

/** A deferred step of the SDK: {@link #g(o_2)} runs the task it was made with. */
public class o_2 {
    public final Runnable task;

    public o_2(Runnable task) {
        this.task = task;
    }

    public static void g(o_2 target) {
        target.task.run();
    }
}
