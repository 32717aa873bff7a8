/*
 * Click listener for a story row: it records the story as read, turns the title gray, asks the
 * adapter to rebind that row, then opens the story through the holder.
 */
package app.reader;

import android.content.SharedPreferences;
import android.view.View;

import com.troy.uzhastiki.R;

import compat.ColorResolver;

public final class ReadMarkListener implements View.OnClickListener {

    public final SharedPreferences.Editor editor;
    public final int storyId;
    public final StoryViewHolder holder;
    public final StoryAdapter adapter;

    public ReadMarkListener(StoryAdapter adapter, SharedPreferences.Editor editor, int id, StoryViewHolder holder) {
        this.editor = editor;
        this.storyId = id;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The key is "position" plus the story id, for example position42, the same key
        // StoryAdapter reads to pick the title color and decide hiding.
        this.editor.putBoolean("position" + this.storyId, true);
        this.editor.apply();
        this.holder.titleView.setTextColor(ColorResolver.resolveColor(this.adapter.context, R.color.gray));
        this.adapter.notifyItemChanged(this.holder.getAdapterPosition());
        this.holder.openStory();
    }
}
