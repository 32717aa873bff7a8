// Stand-in for an obfuscated measurement task that sets the parameters added to every later event.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class h0_2 implements Runnable {
    private final d0_2 runner;
    private final Bundle params;

    public h0_2(d0_2 runner, Bundle params) {
        this.runner = runner;
        this.params = params;
    }

    @Override
    public void run() {
        runner.defaultParams = params == null ? null : new Bundle(params);
    }
}
