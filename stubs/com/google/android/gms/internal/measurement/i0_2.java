// Stand-in for an obfuscated measurement task answering the conditional user properties of an origin whose name starts with a prefix.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

public final class i0_2 implements Runnable {
    private final d0_2 runner;
    private final String origin;
    private final String prefix;
    private final Q_2 receiver;

    public i0_2(d0_2 runner, String origin, String prefix, Q_2 receiver) {
        this.runner = runner;
        this.origin = origin;
        this.prefix = prefix;
        this.receiver = receiver;
    }

    /**
     * A null origin matches every origin, an empty prefix every name.
     */
    @Override
    public void run() {
        ArrayList<Bundle> found = new ArrayList<>();
        for (Bundle property : runner.conditionalProperties) {
            String name = property.getString("name", "");
            if ((origin == null || origin.equals(property.getString("origin")))
                    && (TextUtils.isEmpty(prefix) || name.startsWith(prefix))) {
                found.add(property);
            }
        }
        Bundle answer = new Bundle();
        answer.putParcelableArrayList("r", found);
        receiver.a(answer);
    }
}
