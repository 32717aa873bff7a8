// Stand-in for an obfuscated measurement flags supplier: c hands out the c3_2 flag set.
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class a3_2 {
    public static final Supplier<c3_2> c = c3_2::new;
}
