// Stand-in for an obfuscated measurement flags supplier: c hands out the A3_2 flag set.
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class y3_2 {
    public static final Supplier<A3_2> c = A3_2::new;
}
