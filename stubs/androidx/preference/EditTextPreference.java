// Stand-in for androidx.preference's EditTextPreference: a preference whose value is edited as text.
package androidx.preference;

import android.content.Context;

public class EditTextPreference extends Preference {
    private String text;

    public EditTextPreference(Context context) {
        super(context);
    }

    public String getText() {
        return text;
    }

    /**
     * Unlike androidx, the text is only stored.
     */
    public void setText(String text) {
        this.text = text;
    }
}
