// Stand-in for a library polling internal under an invented name (not used here): only the members the merged classes call. It polls nothing.
package polling;

public class Poller {
    public boolean scheduled;

    public void schedule() {
        scheduled = true;
    }

    public static class Tick {
        public Poller outer;
    }
}
