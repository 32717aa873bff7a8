// Stand-in for an obfuscated measurement task answering the user properties whose name starts with a prefix, as a Bundle.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

public final class n0_2 implements Runnable {
    private final d0_2 runner;
    private final String prefix;
    private final boolean includeInternal;
    private final Q_2 receiver;

    public n0_2(d0_2 runner, String origin, String prefix, boolean includeInternal, Q_2 receiver) {
        this.runner = runner;
        this.prefix = prefix;
        this.includeInternal = includeInternal;
        this.receiver = receiver;
    }

    /**
     * Internal properties, whose names start with "_", are left out unless includeInternal.
     */
    @Override
    public void run() {
        Bundle found = new Bundle(runner.userProperties);
        for (String name : new ArrayList<>(found.keySet())) {
            if ((!includeInternal && name.startsWith("_"))
                    || (!TextUtils.isEmpty(prefix) && !name.startsWith(prefix))) {
                found.remove(name);
            }
        }
        receiver.a(found);
    }
}
