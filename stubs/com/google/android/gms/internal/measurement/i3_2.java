// Stand-in for an obfuscated measurement flag set, read through g3_2.c.
package com.google.android.gms.internal.measurement;

public final class i3_2 {
    public static final FlagValue<Boolean> c = new FlagValue<>("measurement.i3.c", true);
}
