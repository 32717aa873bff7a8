// Stand-in for an obfuscated measurement flag set, read through R3_2.c.
package com.google.android.gms.internal.measurement;

public final class T3_2 {
    public static final FlagValue<Boolean> b = new FlagValue<>("measurement.t3.b", true);
    public static final FlagValue<Boolean> e = new FlagValue<>("measurement.t3.e", false);
}
