// Stand-in for an obfuscated measurement flags supplier: c hands out the H3_2 flag set.
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class F3_2 {
    public static final Supplier<H3_2> c = H3_2::new;
}
