// Stand-in for an obfuscated measurement flags supplier: c hands out the W2_2 flag set.
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class U2_2 {
    public static final Supplier<W2_2> c = W2_2::new;
}
