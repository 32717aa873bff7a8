/*
 * Mutable holder for an event name and a raw HashMap of parameters.
 */
package consent;

import java.util.HashMap;

public final class EventParams {
    public String name;

    public HashMap params;

    public EventParams() {
    }

    public EventParams(String name) {
        this.name = name;
    }
}
