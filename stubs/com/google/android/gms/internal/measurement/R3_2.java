// Stand-in for an obfuscated measurement flags supplier: c hands out the T3_2 flag set.
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class R3_2 {
    public static final Supplier<T3_2> c = T3_2::new;
}
