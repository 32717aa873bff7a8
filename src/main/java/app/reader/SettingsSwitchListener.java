/*
 * Switch listener with two kinds fixed by the constructor. Kind 0 stores the switch state under
 * "checkbox", the key StoryAdapter reads to hide read stories, and then recreates the main
 * activity. Kind 1 stores the state under "switch" and sets the story text's justification to
 * match right away.
 */
package app.reader;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.Layout;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.troy.uzhastiki.MainActivity;

public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final SharedPreferences.Editor editor;
    /**
     * Typed as KeyEvent.Callback, which both Activity and TextView implement, so one field can
     * hold either target.
     */
    public final KeyEvent.Callback target;
    public final int kind;

    public SettingsSwitchListener(MainActivity activity, SharedPreferences.Editor editor) {
        this.kind = 0; this.editor = editor; this.target = activity;
    }

    public SettingsSwitchListener(SharedPreferences.Editor editor, TextView textView) {
        this.kind = 1; this.editor = editor; this.target = textView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0: {
                MainActivity activity = (MainActivity) target;
                // Both branches store the new value and then recreate the activity; only the
                // stored boolean differs.
                if (isChecked) {
                    this.editor.putBoolean("checkbox", true);
                    this.editor.apply();
                    activity.recreate();
                } else {
                    this.editor.putBoolean("checkbox", false);
                    this.editor.apply();
                    activity.recreate();
                }
                break;
            }
            default: {
                TextView story = (TextView) target;
                if (isChecked) {
                    this.editor.putBoolean("switch", true);
                    this.editor.apply();
                    // Justification is only changed above API 28 (Android P); on older devices the
                    // setting is saved but the text is left as it is.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        story.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
                    }
                } else {
                    this.editor.putBoolean("switch", false);
                    this.editor.apply();
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        story.setJustificationMode(Layout.JUSTIFICATION_MODE_NONE);
                    }
                }
            }
        }

    }
}
