// Stand-in for an obfuscated measurement flags supplier: c hands out the i3_2 flag set.
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class g3_2 {
    public static final Supplier<i3_2> c = i3_2::new;
}
