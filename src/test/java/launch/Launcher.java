/*
 * Renders one screen into a 1080x1920 PNG without a device. A system property picks between the
 * main screen and a story reader; for a story, title and text are read from two parallel string
 * arrays at the same index and put in the Intent that starts ReaderActivity. The window's decor
 * view is then measured, laid out and drawn into a bitmap by hand, and written to the path in
 * -Dout, or screen.png.
 */
package launch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.troy.uzhastiki.MainActivity;
import com.troy.uzhastiki.R;
import com.troy.uzhastiki.ReaderActivity;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric and writes the screen to a PNG: MainActivity, or ReaderActivity
 * for the story whose id is given as -Dstory. Run through the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        // No story property, or an empty one, selects the main screen.
        String story = System.getProperty("story", "");
        Activity activity;
        if (story.isEmpty()) {
            activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        } else {
            // A non-numeric value throws NumberFormatException; an id outside the arrays throws
            // ArrayIndexOutOfBoundsException.
            int id = Integer.parseInt(story);
            // This activity is built but never set up; it only supplies a Context for the Intent
            // and the resources.
            Activity main = Robolectric.buildActivity(MainActivity.class).get();
            Intent intent = new Intent(main, ReaderActivity.class)
                    .putExtra("title", main.getResources().getStringArray(R.array.story_titles)[id])
                    .putExtra("story", main.getResources().getStringArray(R.array.story_texts)[id])
                    .putExtra("id", id);
            activity = Robolectric.buildActivity(ReaderActivity.class, intent).setup().visible().get();
        }
        View root = activity.getWindow().getDecorView();
        // Nothing lays the window out here, so size and position are forced; EXACTLY makes the
        // view match the bitmap exactly.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("out", "screen.png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
