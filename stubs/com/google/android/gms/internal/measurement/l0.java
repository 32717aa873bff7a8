// Stand-in for an obfuscated measurement task that turns a debug mode on (kind 1) or off (kind 0).
package com.google.android.gms.internal.measurement;

public final class l0 implements Runnable {
    private final d0_2 runner;
    private final String name;
    private final int kind;

    public l0(d0_2 runner, String name, int kind) {
        this.runner = runner;
        this.name = name;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            runner.debugModes.add(name);
        } else {
            runner.debugModes.remove(name);
        }
    }
}
