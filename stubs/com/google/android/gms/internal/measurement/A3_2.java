// Stand-in for an obfuscated measurement flag set, read through y3_2.c.
package com.google.android.gms.internal.measurement;

public final class A3_2 {
    public static final FlagValue<Boolean> b = new FlagValue<>("measurement.a3.b", true);
}
