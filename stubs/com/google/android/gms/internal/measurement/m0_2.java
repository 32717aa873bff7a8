// Stand-in for an obfuscated measurement task answering one value by kind: 0 app id, 1 event id, 2 screen name, 3 session id, 4 app instance id.
package com.google.android.gms.internal.measurement;

public final class m0_2 implements Runnable {
    private final d0_2 runner;
    private final Q_2 receiver;
    private final int kind;

    public m0_2(d0_2 runner, Q_2 receiver, int kind) {
        this.runner = runner;
        this.receiver = receiver;
        this.kind = kind;
    }

    /**
     * Event ids are only answered once the runner has a positive next id.
     */
    @Override
    public void run() {
        Object value;
        switch (kind) {
            case 0:
                value = runner.gmpAppId;
                break;
            case 1:
                value = runner.nextEventId > 0 ? (Object) runner.nextEventId++ : null;
                break;
            case 2:
                value = runner.screenName;
                break;
            case 3:
                value = runner.sessionId;
                break;
            default:
                value = runner.appInstanceId;
                break;
        }
        receiver.a(Q_2.answer(value));
    }
}
