/*
 * Both fields are mutable and null until assigned, so a receiver may see null results or a null
 * key.
 */
package app.messages;

import java.util.ArrayList;

/**
 * EventBus message with the results of a search filter and the key of the filter that made them.
 */
public final class FilterResultMessage {
    public ArrayList results;
    public String filterKey;
}
