// Stand-in for an obfuscated measurement task answering a per-origin limit; kind 1 is the user property limit.
package com.google.android.gms.internal.measurement;

public final class f0_2 implements Runnable {
    private final d0_2 runner;
    private final Q_2 receiver;
    private final int kind;

    public f0_2(d0_2 runner, String origin, Q_2 receiver, int kind) {
        this.runner = runner;
        this.receiver = receiver;
        this.kind = kind;
    }

    @Override
    public void run() {
        receiver.a(Q_2.answer(kind == 1 ? runner.maxUserProperties : null));
    }
}
