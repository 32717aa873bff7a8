// Stand-in for the measurement SDK's obfuscated result receiver: a task delivers one Bundle through a, and b waits for it.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class Q_2 {
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile Bundle result;

    public void a(Bundle bundle) {
        result = bundle;
        done.countDown();
    }

    /**
     * Null when nothing arrives within timeoutMillis or the wait is interrupted.
     */
    public Bundle b(long timeoutMillis) {
        try {
            done.await(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            return null;
        }
        return result;
    }

    /**
     * The answer is kept under "r"; a missing bundle or answer gives null.
     */
    public static Object e(Bundle bundle, Class<?> type) {
        if (bundle == null) {
            return null;
        }
        Object value = bundle.get("r");
        if (value == null) {
            return null;
        }
        return type.cast(value);
    }

    static Bundle answer(Object value) {
        Bundle bundle = new Bundle();
        if (value instanceof String) {
            bundle.putString("r", (String) value);
        } else if (value instanceof Long) {
            bundle.putLong("r", (Long) value);
        } else if (value instanceof Integer) {
            bundle.putInt("r", (Integer) value);
        }
        return bundle;
    }
}
