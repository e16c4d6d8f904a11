// Stand-in for a Firebase components internal (the library is not used here): only the members the merged classes call.
package app.events;

public interface EventListener {
    void handle(Event event);
}
