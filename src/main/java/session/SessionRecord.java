package session;

import remote.ValueSink;

/**
 * A value stored under key in sink; with no sink the value has nowhere to go.
 */
public final class SessionRecord {
    public final String key;
    public final ValueSink sink;

    /**
     * Neither argument is checked, so key or sink may be null.
     */
    public SessionRecord(String key, ValueSink sink) {
        this.key = key;
        this.sink = sink;
    }
}
