// Stand-in for an obfuscated measurement flag set, read through h3.c.
package com.google.android.gms.internal.measurement;

public final class j3_2 {
    public static final FlagValue<Boolean> a = new FlagValue<>("measurement.j3.a", true);
}
