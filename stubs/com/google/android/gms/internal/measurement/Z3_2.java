// Stand-in for an obfuscated measurement flag set, read through X3_2.c.
package com.google.android.gms.internal.measurement;

public final class Z3_2 {
    public static final FlagValue<Boolean> b = new FlagValue<>("measurement.z3.b", true);
}
