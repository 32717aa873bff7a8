// Stand-in for the obfuscated androidx TextViewCompat API 28 helpers: digits, metrics params, first baseline.
package androidx.core.widget;

import android.icu.text.DecimalFormatSymbols;
import android.text.PrecomputedText;
import android.widget.TextView;

public final class p_2 {
    private p_2() {
    }

    public static String[] b(DecimalFormatSymbols symbols) {
        return symbols.getDigitStrings();
    }

    public static PrecomputedText.Params c(TextView view) {
        return view.getTextMetricsParams();
    }

    public static void d(TextView view, int height) {
        view.setFirstBaselineToTopHeight(height);
    }
}
