// Stand-in for an obfuscated measurement flags supplier: c hands out the Z3_2 flag set.
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class X3_2 {
    public static final Supplier<Z3_2> c = Z3_2::new;
}
