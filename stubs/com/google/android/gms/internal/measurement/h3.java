// Stand-in for an obfuscated measurement flags supplier: c hands out the j3_2 flag set.
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class h3 {
    public static final Supplier<j3_2> c = j3_2::new;
}
