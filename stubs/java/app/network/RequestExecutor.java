package app.network;

import eventsink.EventSink;

/**
 * Plain stand-in for the analytics SDK's HTTP executor (the RelevantBox-style collector is not
 * served): each form post, with its URL, goes to eventsink.EventSink; nothing is sent.
 */
public class RequestExecutor {
    public final int threads;

    public RequestExecutor(int threads) {
        this.threads = threads;
    }

    public void postForm(String url, String form) {
        EventSink.record("relevantbox", url + " " + form);
    }
}
