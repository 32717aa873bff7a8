/*
 * Robolectric tests for the story list screen and the reader screen. They cover list rendering,
 * marking stories as read, the hide switch, text size, theme, justification, sharing and the
 * timing of interstitial ads. The SharedPreferences files "isread", "hide" and "settings" last for
 * the whole test across activity instances. That is why a value written on one screen can be
 * checked on a freshly built one. Helpers build activities fully set up and force a RecyclerView
 * layout so that rows exist to inspect.
 */
package app.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.troy.uzhastiki.MainActivity;
import com.troy.uzhastiki.R;
import com.troy.uzhastiki.ReaderActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ReaderAppTest {

    /**
     * This is the same application context the activities use, so preferences written through it
     * are the ones they read.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private MainActivity main() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Without an explicit measure and layout the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return activity;
    }

    private TextView row(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // This fails with a NullPointerException if the row at this position was not laid out in
        // the 1080x1920 area.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.titleView);
    }

    /**
     * Each call builds a new reader from the current "settings" values, which lets tests check
     * what a reopened reader restores.
     */
    private ReaderActivity reader() {
        Intent intent = new Intent(context, ReaderActivity.class)
                .putExtra("title", "T").putExtra("story", "Body").putExtra("id", 1);
        return Robolectric.buildActivity(ReaderActivity.class, intent).setup().get();
    }

    private SharedPreferences settings() {
        return context.getSharedPreferences("settings", 0);
    }

    @Test
    public void listShowsTitlesAndOpeningMarksReadAndStartsReader() {
        // Row 2 is marked read before the list is built, so it must be gray on the first bind.
        // Keys follow the form "position" plus the adapter index.
        context.getSharedPreferences("isread", 0).edit().putBoolean("position2", true).commit();
        MainActivity activity = main();
        String[] titles = context.getResources().getStringArray(R.array.story_titles);
        assertEquals(titles.length, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(titles[0], row(activity, 0).getText().toString());
        assertEquals(context.getColor(R.color.white), row(activity, 0).getCurrentTextColor());
        assertEquals(context.getColor(R.color.gray), row(activity, 2).getCurrentTextColor());

        // One click has three effects: it writes "position0" as read, turns the row gray, and
        // starts the reader with that row's title and its index as "id".
        row(activity, 0).performClick();
        assertTrue(context.getSharedPreferences("isread", 0).getBoolean("position0", false));
        assertEquals(context.getColor(R.color.gray), row(activity, 0).getCurrentTextColor());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(titles[0], started.getStringExtra("title"));
        assertEquals(0, started.getIntExtra("id", -1));

        // The captured intent is replayed into a real reader to check that title and story survive
        // the trip.
        ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, started).setup().get();
        assertEquals(titles[0], ((TextView) reader.findViewById(R.id.titleText)).getText().toString());
        assertEquals(started.getStringExtra("story"), ((TextView) reader.findViewById(R.id.storyText)).getText().toString());
    }

    @Test
    public void hideSwitchCollapsesReadRowsOnly() {
        context.getSharedPreferences("isread", 0).edit().putBoolean("position1", true).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Switch hide = controller.get().findViewById(R.id.hideSwitch);
        assertFalse(hide.isChecked());
        // setChecked fires the switch listener, which is what stores "checkbox" in the "hide"
        // file.
        hide.setChecked(true);
        assertTrue(context.getSharedPreferences("hide", 0).getBoolean("checkbox", false));

        // A new list instance restores the switch. Read row 1 collapses to a width and height of
        // 0, while unread row 0 keeps its size.
        MainActivity recreated = main();
        assertTrue(((Switch) recreated.findViewById(R.id.hideSwitch)).isChecked());
        assertEquals(0, row(recreated, 1).getLayoutParams().height);
        assertEquals(0, row(recreated, 1).getLayoutParams().width);
        assertTrue(row(recreated, 0).getLayoutParams().height != 0);

        context.getSharedPreferences("isread", 0).edit().putBoolean("position1", false).commit();
        RecyclerView list = recreated.findViewById(R.id.recyclerView);
        // After unmarking, the rows must be rebound and laid out again before every row shows a
        // nonzero height.
        list.getAdapter().notifyDataSetChanged();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < 3; i++) {
            assertTrue(row(recreated, i).getLayoutParams().height != 0);
        }
    }

    @Test
    public void textSizeButtonsChangeSaveAndStayInBounds() {
        ReaderActivity activity = reader();
        TextView story = activity.findViewById(R.id.storyText);
        // The default size is 18, and each press of the larger button adds 2. The size is stored
        // as "TextSize" and applied in sp, so dividing pixels by scaledDensity gives 20.
        assertEquals(18, activity.textSize);
        activity.findViewById(R.id.largerButton).performClick();
        assertEquals(20, activity.textSize);
        assertEquals(20, settings().getInt("TextSize", 0));
        assertEquals(20f, story.getTextSize() / context.getResources().getDisplayMetrics().scaledDensity, 0.01);

        // From 38 a press gives 39 rather than 40, so the top bound holds.
        activity.textSize = 38;
        activity.findViewById(R.id.largerButton).performClick();
        assertEquals(39, activity.textSize);
        // At 16 the smaller button leaves the size unchanged, and 16 is still written to
        // preferences.
        activity.textSize = 16;
        activity.findViewById(R.id.smallerButton).performClick();
        assertEquals(16, settings().getInt("TextSize", 0));
        assertEquals(16, activity.textSize);

        // A reader built later picks up the saved 24 as it is created.
        settings().edit().putInt("TextSize", 24).commit();
        assertEquals(24, reader().textSize);
    }

    @Test
    public void themeButtonsApplyStoreAndReopen() {
        ReaderActivity activity = reader();
        TextView story = activity.findViewById(R.id.storyText);
        ScrollView scroll = activity.findViewById(R.id.scrollView);
        // The cream button stores style 1, sets the story text to darkcream and paints the scroll
        // view cream.
        activity.findViewById(R.id.creamStyleButton).performClick();
        assertEquals(1, settings().getInt("TextStyle", -1));
        assertEquals(context.getColor(R.color.darkcream), story.getCurrentTextColor());
        assertEquals(context.getColor(R.color.cream), ((ColorDrawable) scroll.getBackground()).getColor());

        // A listener built directly with 7 stores style 2, so the stored value is not simply the
        // constructor argument.
        new TextStyleClickListener(activity, settings().edit(), (ConstraintLayout) activity.findViewById(R.id.readerLayout), story, scroll, 7).onClick(story);
        assertEquals(2, settings().getInt("TextStyle", -1));

        // The reopened reader applies the stored style 2: mystic text on a black layout
        // background.
        ReaderActivity reopened = reader();
        assertEquals(context.getColor(R.color.mystic), ((TextView) reopened.findViewById(R.id.storyText)).getCurrentTextColor());
        assertEquals(context.getColor(R.color.black), ((ColorDrawable) reopened.findViewById(R.id.readerLayout).getBackground()).getColor());
    }

    @Test
    public void justifySwitchStoresAndReopens() {
        ReaderActivity activity = reader();
        ((Switch) activity.findViewById(R.id.justifySwitch)).setChecked(true);
        assertTrue(settings().getBoolean("switch", false));
        assertEquals(Layout.JUSTIFICATION_MODE_INTER_WORD, ((TextView) activity.findViewById(R.id.storyText)).getJustificationMode());

        ReaderActivity reopened = reader();
        assertTrue(((Switch) reopened.findViewById(R.id.justifySwitch)).isChecked());
        assertEquals(Layout.JUSTIFICATION_MODE_INTER_WORD, ((TextView) reopened.findViewById(R.id.storyText)).getJustificationMode());
    }

    @Test
    public void shareSendsTitleAndTextThroughChooser() {
        ReaderActivity activity = reader();
        // Sharing wraps an ACTION_SEND text/plain intent, whose text contains both title and
        // story, inside a chooser.
        activity.findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("T"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Body"));

        Button missing = new Button(activity);
        // ClickHandler finds the named method only when clicked, so an unknown name fails at click
        // time with IllegalStateException.
        missing.setOnClickListener(new ClickHandler(missing, "noSuchMethod"));
        assertThrows(IllegalStateException.class, missing::performClick);
    }

    @Test
    public void adsLoadShowAfterTenSecondsAndReloadFiveMinutesAfterDismiss() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(context.getString(R.string.ad_unit_id), activity.adUnitId);
        // Idling the looper lets the ad load finish. The ad is shown and cleared about 10 seconds
        // later, so by 11 seconds it is null.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.interstitialAd);
        Object first = activity.interstitialAd;

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertNull(activity.interstitialAd);

        // The reload is due 5 minutes after dismissal, about 310 seconds in. At 11 + 298 = 309
        // seconds the ad is still null, and at 311 seconds a new ad object has arrived.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(298));
        assertNull(activity.interstitialAd);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(activity.interstitialAd);
        assertFalse(first == activity.interstitialAd);
    }

    @Test
    public void recreatingCancelsTheOldActivitysAdTimer() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity old = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(old.interstitialAd);
        // Recreating destroys the old activity. Its pending show is cancelled, so the old instance
        // still holds its loaded ad after 11 seconds.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertNotNull(old.interstitialAd);
        assertNull(controller.get().interstitialAd);
    }
}
