/*
 * Row holder that keeps the title view and opens its story in ReaderActivity, passing the title,
 * body and id as intent extras.
 */
package app.reader;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.troy.uzhastiki.R;
import com.troy.uzhastiki.ReaderActivity;

public final class StoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final StoryAdapter adapter;
    public final TextView titleView;

    public StoryViewHolder(StoryAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // StoryAdapter replaces this listener with a ReadMarkListener every time it binds the row.
        itemView.setOnClickListener(this);
        this.titleView = itemView.findViewById(R.id.titleView);
    }

    public void openStory() {
        int itemPosition = this.getAdapterPosition();
        // NO_POSITION means the holder is not bound to an item, for example while it is being
        // removed, so there is nothing to open.
        if (itemPosition == RecyclerView.NO_POSITION) {
            return;
        }
        Story story = this.adapter.stories.get(this.getAdapterPosition());
        Intent intent = new Intent(this.adapter.context, ReaderActivity.class);
        intent.putExtra("title", story.title);
        intent.putExtra("story", story.body);
        intent.putExtra("id", story.storyId);
        this.adapter.context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        this.openStory();
    }

}
