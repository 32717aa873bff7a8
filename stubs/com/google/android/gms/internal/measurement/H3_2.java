// Stand-in for an obfuscated measurement flag set, read through F3_2.c.
package com.google.android.gms.internal.measurement;

public final class H3_2 {
    public static final FlagValue<Boolean> a = new FlagValue<>("measurement.h3.a", true);
    public static final FlagValue<Boolean> b = new FlagValue<>("measurement.h3.b", false);
}
