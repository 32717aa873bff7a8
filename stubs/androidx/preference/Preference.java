// Stand-in for androidx.preference's Preference (obfuscated build): a setting shown in a list, keeping its context in b.
package androidx.preference;

import android.content.Context;

public class Preference {
    public final Context b;

    public Preference(Context context) {
        this.b = context;
    }
}
