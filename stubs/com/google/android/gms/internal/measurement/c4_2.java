// Stand-in for an obfuscated measurement flags supplier: c hands out the e4_2 flag set.
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class c4_2 {
    public static final Supplier<e4_2> c = e4_2::new;
}
