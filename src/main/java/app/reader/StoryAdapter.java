/*
 * Binds a list of stories to rows of the main activity's RecyclerView. Each bind shows the title
 * and colors it gray if the story's read flag is set in the "isread" preferences, white otherwise.
 * It collapses read rows when the "checkbox" flag in the "hide" preferences is on, and sets a
 * ReadMarkListener that marks the story read and opens it. Read state lives only in preferences,
 * so the rebind after notifyItemChanged picks up the new state.
 */
package app.reader;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.troy.uzhastiki.MainActivity;
import com.troy.uzhastiki.R;

import java.util.ArrayList;

import compat.ColorResolver;

public final class StoryAdapter extends RecyclerView.Adapter {

    public final ArrayList<Story> stories;
    public final MainActivity context;

    public StoryAdapter(ArrayList<Story> stories, MainActivity context) {
        this.stories = stories;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.storyitem, parent, false);
        return new StoryViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StoryViewHolder storyViewHolder = (StoryViewHolder) holder;
        storyViewHolder.titleView.setText(this.stories.get(storyViewHolder.getAdapterPosition()).title);
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences isread = this.context.getSharedPreferences("isread", 0);
        SharedPreferences.Editor isreadEditor = isread.edit();
        int storyID = this.stories.get(storyViewHolder.getAdapterPosition()).storyId;

        boolean isUserDidSeeStory = isread.getBoolean("position" + storyID, false);

        if (isUserDidSeeStory) {
            storyViewHolder.titleView.setTextColor(ColorResolver.resolveColor(this.context, R.color.gray));
        } else {
            storyViewHolder.titleView.setTextColor(ColorResolver.resolveColor(this.context, R.color.white));
        }

        // This code handles story visibility
        boolean hideCheckboxState = this.context.getSharedPreferences("hide", 0).getBoolean("checkbox", false);
        // The item is collapsed only when hiding is on and the story has been read. Its layout
        // params become 0 by 0; any other item gets the row's full size back, since holders are
        // reused.
        if (hideCheckboxState && isUserDidSeeStory) {
            // set itemheight to 0
            storyViewHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        } else {
            // Restoring full size matters because a collapsed holder can be reused for an unread
            // story.
            storyViewHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }

        // This replaces the holder's own listener set in StoryViewHolder, so a row click marks the
        // story read before opening it.
        storyViewHolder.itemView.setOnClickListener(new ReadMarkListener(this, isreadEditor, storyID, storyViewHolder));
    }

    @Override
    public int getItemCount() {
        // Hidden rows are still counted; they are only sized 0 by 0.
        return stories.size();
    }

}
