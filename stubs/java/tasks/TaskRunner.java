// Stand-in for a Google data-transport internal (the library is not used here): only the members the merged classes call.
package tasks;

public final class TaskRunner {
    public interface Task {
        Object execute();
    }
}
