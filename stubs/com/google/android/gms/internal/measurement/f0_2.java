// Stand-in for an obfuscated measurement task answering the user property limit (the bridge's kind 1).
package com.google.android.gms.internal.measurement;

public final class f0_2 implements Runnable {
    private final d0_2 runner;
    private final Q_2 receiver;

    public f0_2(d0_2 runner, String origin, Q_2 receiver, int kind) {
        this.runner = runner;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.a(Q_2.answer(runner.maxUserProperties));
    }
}
