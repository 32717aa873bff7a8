// Stand-in for an obfuscated measurement flag set, read through E3_2.c.
package com.google.android.gms.internal.measurement;

public final class G3_2 {
    public static final FlagValue<Boolean> a = new FlagValue<>("measurement.g3.a", false);
}
