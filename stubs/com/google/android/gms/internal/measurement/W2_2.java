// Stand-in for an obfuscated measurement flag set, read through U2_2.c.
package com.google.android.gms.internal.measurement;

public final class W2_2 {
    public static final FlagValue<Long> a = new FlagValue<>("measurement.w2.a", 100L);
}
