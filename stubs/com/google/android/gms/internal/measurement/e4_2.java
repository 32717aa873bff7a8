// Stand-in for an obfuscated measurement flag set, read through c4_2.c.
package com.google.android.gms.internal.measurement;

public final class e4_2 {
    public static final FlagValue<Boolean> a = new FlagValue<>("measurement.e4.a", true);
    public static final FlagValue<Boolean> b = new FlagValue<>("measurement.e4.b", false);
}
