/*
 * Runnable wrapper with one shared instance that clears the shared StateHolder state when run.
 */
package app.tasks;

public final class ClearStateTask implements Runnable {

  public static final ClearStateTask INSTANCE = new ClearStateTask();

  @Override
  public final void run() {
    StateHolder stateHolder = StateHolder.INSTANCE;
    StateHolder.clear();
  }
}
