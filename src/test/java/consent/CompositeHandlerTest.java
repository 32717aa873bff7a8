/*
 * Tests CompositeHandler, whose int argument picks the behaviour. Kinds 0 and 1 read measurement
 * flags, 3 builds an EditTextPreference summary and 4 sizes CardView shadow padding. A static
 * helper handles backspace over emoji spans. Flag values come from the static FlagValue.overrides
 * map, which is cleared after each test so overrides do not leak between tests. A counting
 * EditingConnection checks whether edits are wrapped in a batch.
 */
package consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import androidx.cardview.widget.CardView;
import androidx.emoji2.text.w_2;
import androidx.preference.EditTextPreference;

import cardshape.RoundedDrawable;

import com.google.android.gms.internal.measurement.F1_2;
import com.google.android.gms.internal.measurement.FlagValue;

import input.EditingConnection;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CompositeHandlerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * This connection counts batch begin and end calls, so a test can see whether a deletion was
     * batched and that each begin has a matching end.
     */
    private static final class Batch implements EditingConnection {
        int begun;
        int ended;

        @Override
        public void beginBatchEdit() {
            begun++;
        }

        @Override
        public void endBatchEdit() {
            ended++;
        }
    }

    @After
    public void clearOverrides() {
        FlagValue.overrides.clear();
    }

    @Test
    public void getValueReadsTheFlagOfEachType() {
        FlagValue.overrides.put("measurement.w2.a", 7L);
        FlagValue.overrides.put("measurement.j3.a", false);
        // Kind 0 reads the long flag and kind 1 reads the boolean flag, each under its own key.
        assertEquals(7, new CompositeHandler(0).getValue());
        assertEquals(false, new CompositeHandler(1).getValue());
    }

    @Test
    public void editTextPreferenceSummaryIsItsTextOrNotSet() {
        EditTextPreference preference = new EditTextPreference(context);
        // The summary is "Not set" while the preference has no text, and the text itself once set.
        assertEquals("Not set", new CompositeHandler(3).a(preference).toString());
        preference.setText("Anna");
        assertEquals("Anna", new CompositeHandler(3).a(preference).toString());
    }

    @Test
    public void setMaxElevationPadsForTheShadowOnlyWithCompatPadding() {
        CardView card = new CardView(context);
        card.setUseCompatPadding(true);
        RoundedDrawable background = new RoundedDrawable(Color.WHITE, 8f);
        F1_2 delegate = new F1_2(card, background);

        // With compat padding, the drawable gets padding 4. The shadow padding of 7 and 9 matches
        // 4 + (1 − cos 45°) × 8 ≈ 6.34, rounded up, and 4 × 1.5 + 2.34 ≈ 8.34, rounded up.
        new CompositeHandler(4).setMaxElevation(delegate, 4f);
        assertEquals(4f, background.padding, 0f);
        assertTrue(background.compatPadding);
        assertEquals(new Rect(7, 9, 7, 9), delegate.shadowPadding);

        card.setUseCompatPadding(false);
        // Without compat padding, no shadow padding is reserved.
        new CompositeHandler(4).setMaxElevation(delegate, 4f);
        assertEquals(new Rect(0, 0, 0, 0), delegate.shadowPadding);
    }

    @Test
    public void backspaceDeletesAWholeEmoji() {
        // The text "ab", then one surrogate-pair emoji at chars 2 to 4, then "c", with the cursor
        // right after the emoji. Deleting 1 removes both chars of the emoji inside a single batch
        // edit.
        SpannableStringBuilder text = new SpannableStringBuilder("ab\uD83D\uDE00c");
        text.setSpan(new w_2(), 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Selection.setSelection(text, 4);
        Batch connection = new Batch();

        assertTrue(CompositeHandler.deleteEmojiBackspace(connection, text, 1, 0, false));
        assertEquals("abc", text.toString());
        assertEquals(1, connection.begun);
        assertEquals(1, connection.ended);
    }

    @Test
    public void backspaceCountsCodePointsWhenInCodePoints() {
        // In code-point mode, 2 back from index 4 covers "b" and the whole two-char emoji, which
        // leaves "ac".
        SpannableStringBuilder text = new SpannableStringBuilder("a\uD83D\uDE00bc");
        text.setSpan(new w_2(), 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Selection.setSelection(text, 4);
        assertTrue(CompositeHandler.deleteEmojiBackspace(new Batch(), text, 2, 0, true));
        assertEquals("ac", text.toString());
    }

    @Test
    public void backspaceLeavesTextWithoutEmojiOrCursor() {
        Batch connection = new Batch();
        SpannableStringBuilder plain = new SpannableStringBuilder("abc");
        Selection.setSelection(plain, 2);
        assertFalse(CompositeHandler.deleteEmojiBackspace(connection, plain, 1, 0, false));

        SpannableStringBuilder emoji = new SpannableStringBuilder("\uD83D\uDE00");
        emoji.setSpan(new w_2(), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A range selection is not a cursor, so nothing is deleted.
        Selection.setSelection(emoji, 0, 2);
        assertFalse(CompositeHandler.deleteEmojiBackspace(connection, emoji, 1, 0, false));
        assertFalse(CompositeHandler.deleteEmojiBackspace(connection, null, 1, 0, false));
        assertFalse(CompositeHandler.deleteEmojiBackspace(connection, plain, -1, 0, false));

        // A lone low surrogate in code-point mode is rejected. Because one connection is shared
        // across all the rejected calls, no batch was begun and the text stays unchanged.
        SpannableStringBuilder broken = new SpannableStringBuilder("a\uDE00b");
        broken.setSpan(new w_2(), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Selection.setSelection(broken, 2);
        assertFalse(CompositeHandler.deleteEmojiBackspace(connection, broken, 1, 0, true));
        assertEquals(0, connection.begun);
        assertEquals("a\uDE00b", broken.toString());
    }
}
