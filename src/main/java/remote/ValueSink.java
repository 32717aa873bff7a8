/*
 * Receives string values, each stored under a string key.
 */
package remote;

public interface ValueSink {
    void put(String key, String value);
}
