// Stand-in for a Firebase components internal (the library is not used here): only the members the merged classes call.
package app.task;

public class ProviderHolder {
    public Object delegate = ProviderDefaults.EMPTY;
    public app.tasks.Provider pending;
}
