// Stand-in for an obfuscated measurement task that logs an event, now (kind 0) or deferred (kind 1).
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class g0_2 implements Runnable {
    private final d0_2 runner;
    private final String origin;
    private final String name;
    private final Bundle params;
    private final int kind;

    public g0_2(d0_2 runner, String origin, String name, Bundle params, int kind) {
        this.runner = runner;
        this.origin = origin;
        this.name = name;
        this.params = params;
        this.kind = kind;
    }

    /**
     * The event's params are the default params overlaid by its own.
     */
    @Override
    public void run() {
        Bundle merged = runner.defaultParams == null ? new Bundle() : new Bundle(runner.defaultParams);
        if (params != null) {
            merged.putAll(params);
        }
        Bundle event = new Bundle();
        event.putString("origin", origin);
        event.putString("name", name);
        event.putBundle("params", merged);
        event.putBoolean("deferred", kind == 1);
        runner.events.add(event);
    }
}
