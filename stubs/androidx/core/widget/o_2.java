// Stand-in for the obfuscated androidx TextViewCompat API 24 helper: the locale's ICU decimal symbols.
package androidx.core.widget;

import android.icu.text.DecimalFormatSymbols;
import java.util.Locale;

public final class o_2 {
    private o_2() {
    }

    public static DecimalFormatSymbols a(Locale locale) {
        return DecimalFormatSymbols.getInstance(locale);
    }
}
