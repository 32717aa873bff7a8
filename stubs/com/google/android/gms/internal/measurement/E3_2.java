// Stand-in for an obfuscated measurement flags supplier: c hands out the G3_2 flag set.
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class E3_2 {
    public static final Supplier<G3_2> c = G3_2::new;
}
