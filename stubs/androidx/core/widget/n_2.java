// Stand-in for the obfuscated androidx TextViewCompat API 23 helpers: break strategy and hyphenation.
package androidx.core.widget;

import android.widget.TextView;

public final class n_2 {
    private n_2() {
    }

    public static int a(TextView view) {
        return view.getBreakStrategy();
    }

    public static int d(TextView view) {
        return view.getHyphenationFrequency();
    }
}
