// Stand-in for a request-queue library internal under an invented name (not used here): the merged classes only implement its callback type; nothing is requested.
package requests;

public final class RequestQueue {
    public interface Callback {
    }
}
