// Stand-in for the measurement SDK's server-side flag: a named value that an override replaces, else its default.
package com.google.android.gms.internal.measurement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FlagValue<T> {
    public static final Map<String, Object> overrides = new ConcurrentHashMap<>();

    public final String name;
    private final T defaultValue;

    public FlagValue(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    @SuppressWarnings("unchecked")
    public T a() {
        Object value = overrides.get(name);
        return value != null ? (T) value : defaultValue;
    }
}
