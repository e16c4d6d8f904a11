// Stand-in for a library job-scheduling internal under an invented name (not used here): only the members the merged classes call.
package jobs;

import java.util.concurrent.Executor;

public class PendingJob {
    public Executor executor = Runnable::run;
}
