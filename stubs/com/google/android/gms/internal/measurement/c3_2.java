// Stand-in for an obfuscated measurement flag set, read through a3_2.c.
package com.google.android.gms.internal.measurement;

public final class c3_2 {
    public static final FlagValue<Boolean> a = new FlagValue<>("measurement.c3.a", false);
}
