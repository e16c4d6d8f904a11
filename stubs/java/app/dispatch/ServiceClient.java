// Stand-in for a service-client library internal under an invented name (not used here): the merged classes only implement its listener type; nothing is sent.
package app.dispatch;

public final class ServiceClient {
    public interface CompletionListener {
    }
}
