/*
 * Shows the story passed in the "title" and "story" extras and applies the saved "settings"
 * preferences: text size (default 18), reading style (default 0) and justification (default off).
 * The size, style and justify controls share one editor over those preferences. The share button
 * leads to shareStory, which rebuilds the text from the same extras.
 */
package com.troy.uzhastiki;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.reader.ClickHandler;
import app.reader.SettingsSwitchListener;
import app.reader.TextStyleClickListener;

/**
 * Shows one story with its text size, reading theme and justification, and shares it.
 */
public class ReaderActivity extends Activity {

    /**
     * Current story text size, in the sp units that the one-argument setTextSize takes.
     */
    public int textSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader);

        TextView titleView = findViewById(R.id.titleText);
        TextView storyView = findViewById(R.id.storyText);
        titleView.setText(getIntent().getStringExtra("title"));
        storyView.setText(getIntent().getStringExtra("story"));

        SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        textSize = settings.getInt("TextSize", 18);
        storyView.setTextSize(textSize);
        // The larger button passes 0 and the smaller button passes 1; both share this activity,
        // the story view and the same editor.
        findViewById(R.id.largerButton).setOnClickListener(new ClickHandler(this, storyView, editor, settings, 0));
        findViewById(R.id.smallerButton).setOnClickListener(new ClickHandler(this, storyView, editor, settings, 1));

        ConstraintLayout layout = findViewById(R.id.readerLayout);
        ScrollView scrollView = findViewById(R.id.scrollView);
        int[] styleButtons = {R.id.whiteStyleButton, R.id.creamStyleButton, R.id.blackStyleButton};
        // The loop index is the style number, so the array order fixes the mapping: white is 0,
        // cream is 1, black is 2.
        for (int style = 0; style < styleButtons.length; style++) {
            findViewById(styleButtons[style]).setOnClickListener(new TextStyleClickListener(this, editor, layout, storyView, scrollView, style));
        }
        // Applies the saved style at start by calling onClick directly on a fresh listener; the
        // layout is passed as the clicked view.
        new TextStyleClickListener(this, editor, layout, storyView, scrollView, settings.getInt("TextStyle", 0)).onClick(layout);

        Switch justifySwitch = findViewById(R.id.justifySwitch);
        SettingsSwitchListener justifyListener = new SettingsSwitchListener(editor, storyView);
        // The switch is set before any listener exists, so the saved value is applied by the
        // explicit call on the next line and not by a callback.
        justifySwitch.setChecked(settings.getBoolean("switch", false));
        justifyListener.onCheckedChanged(justifySwitch, justifySwitch.isChecked());
        justifySwitch.setOnCheckedChangeListener(justifyListener);

        View shareButton = findViewById(R.id.shareButton);
        // "shareStory" matches the public shareStory(View) method of this activity.
        shareButton.setOnClickListener(new ClickHandler(shareButton, "shareStory"));
    }

    public void shareStory(View view) {
        String title = getIntent().getStringExtra("title");
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        // The shared text is the title, a blank line, then the story, e.g. "Night\n\nIt began...".
        send.putExtra(Intent.EXTRA_TEXT, title + "\n\n" + getIntent().getStringExtra("story"));
        // The chooser shows the title as its heading.
        startActivity(Intent.createChooser(send, title));
    }
}
