/*
 * Applies one of three reading color themes, chosen by the style code given to the constructor,
 * and stores that code under "TextStyle". Code 0 gives a white background with black text, 1 gives
 * cream with darkcream text, and any other value gives black with mystic text. Each case gives the
 * layout and the scroll view the same background color.
 */
package app.reader;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.troy.uzhastiki.R;
import com.troy.uzhastiki.ReaderActivity;

public final class TextStyleClickListener implements View.OnClickListener {

    public final int style;
    public final SharedPreferences.Editor editor;
    public final ConstraintLayout layout;
    public final TextView storyView;
    public final ScrollView scrollView;
    public final ReaderActivity readerActivity;

    public TextStyleClickListener(ReaderActivity readerActivity, SharedPreferences.Editor editor, ConstraintLayout layout, TextView storyView, ScrollView scrollView, int style) {
        this.style = style; this.editor = editor; this.layout = layout; this.storyView = storyView; this.scrollView = scrollView; this.readerActivity = readerActivity;
    }

    @Override
    public void onClick(View view) {
        switch (style) {
            case 0: { // default
                this.editor.putInt("TextStyle", 0);
                this.editor.apply();
                this.layout.setBackgroundResource(R.color.white);
                // Text colors are resolved through Context.getColor, which needs API 23, while
                // backgrounds take the resource id directly.
                this.storyView.setTextColor(this.readerActivity.getColor(R.color.black));
                this.scrollView.setBackgroundResource(R.color.white);
                break;
            }
            case 1: { // cream
                this.editor.putInt("TextStyle", 1);
                this.editor.apply();
                this.layout.setBackgroundResource(R.color.cream);
                this.storyView.setTextColor(this.readerActivity.getColor(R.color.darkcream));
                this.scrollView.setBackgroundResource(R.color.cream);
                break;
            }
            // Any code other than 0 or 1 lands here and is stored as 2, so an out-of-range code
            // still saves a known value.
            default: { // black background
                this.editor.putInt("TextStyle", 2);
                this.editor.apply();
                this.layout.setBackgroundResource(R.color.black);
                this.storyView.setTextColor(this.readerActivity.getColor(R.color.mystic));
                this.scrollView.setBackgroundResource(R.color.black);
            }
        }
    }
}
