/*
 * Gathers unrelated callbacks in one class whose int type, fixed at construction, selects what
 * getValue returns; the Configuration constructor sets 22, which lands in the default branch. A
 * static helper deletes text around a caret in an Editable so that any emoji2 span the delete
 * touches is removed whole, bracketed by a batch edit on the given connection. Other members
 * produce a summary for an EditTextPreference and push card padding settings into a
 * RoundedDrawable before applying padding through the card delegate.
 */
package consent;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;

import androidx.cardview.widget.CardView;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.google.android.gms.internal.measurement.A3_2;
import com.google.android.gms.internal.measurement.E3_2;
import com.google.android.gms.internal.measurement.F3_2;
import com.google.android.gms.internal.measurement.G3_2;
import com.google.android.gms.internal.measurement.H3_2;
import com.google.android.gms.internal.measurement.R3_2;
import com.google.android.gms.internal.measurement.T3_2;
import com.google.android.gms.internal.measurement.U2_2;
import com.google.android.gms.internal.measurement.W2_2;
import com.google.android.gms.internal.measurement.X3_2;
import com.google.android.gms.internal.measurement.Z3_2;
import com.google.android.gms.internal.measurement.a3_2;
import com.google.android.gms.internal.measurement.c3_2;
import com.google.android.gms.internal.measurement.c4_2;
import com.google.android.gms.internal.measurement.e4_2;
import com.google.android.gms.internal.measurement.g3_2;
import com.google.android.gms.internal.measurement.h3;
import com.google.android.gms.internal.measurement.i3_2;
import com.google.android.gms.internal.measurement.j3_2;
import com.google.android.gms.internal.measurement.y3_2;
import com.troy.uzhastiki.R;

import java.io.Serializable;

import callbacks.ChangeCallback;
import cardshape.RoundedDrawable;
import cardshape.ShadowMetrics;
import component.HostComponent;
import input.EditingConnection;
import lifecycle.LifecycleListener;
import setup.Configuration;

public final class CompositeHandler implements ValueProvider, androidx.preference.e_2, ChangeCallback, LifecycleListener {
    public final int type;
    public static CompositeHandler instance;

    public CompositeHandler(int type) {
        this.type = type;
    }

    public CompositeHandler(Configuration config) {
        this.type=22;
    }

    @Override
    public void onAttach(HostComponent host) {

    }

    /**
     * Returns true only when the range around the caret was widened to whole emoji spans and
     * deleted. It needs a non-null editable, non-negative lengths and a collapsed selection, and
     * returns false with the text unchanged otherwise, including when no span lies in the range.
     * Example: "ab" followed by a surrogate pair at 2..4 that carries a span, caret at 4,
     * beforeLength 1: code-point mode walks back to 2 and char mode to 3, and both find the span
     * and delete 2..4.
     */
    public static boolean deleteEmojiBackspace(EditingConnection connection, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
        boolean deleted = false;
        if (editable != null && beforeLength >= 0 && afterLength >= 0) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            // Selection.getSelectionStart and getSelectionEnd return -1 when there is no
            // selection; a non-empty selection is also left alone.
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                int end;
                // When inCodePoints is true, the lengths count code points, and a surrogate pair counts as
                // one. An unpaired surrogate inside the range aborts the delete.
                if (inCodePoints) {
                    // walk back by code points, -1 marks an unpaired surrogate
                    int remainingBefore = Math.max(beforeLength, 0);
                    int length = editable.length();
                    // On leaving this block, selectionStart is the first char to delete, or -1
                    // when an unpaired surrogate was met or the caret or length checks failed.
                    backward: {
                        if (selectionStart >= 0 && length >= selectionStart && remainingBefore >= 0) {
                            invalidBefore: while (true) {
                                boolean pendingLowSurrogate = false;
                                // Each pass of the outer loop consumes one non-surrogate char or
                                // one low+high pair. A low surrogate sets pendingLowSurrogate, and
                                // the char to its left must then be a high surrogate. A high
                                // surrogate met with nothing pending means the range would split a
                                // pair, which is invalid.
                                while (true) {
                                    if (remainingBefore == 0) {
                                        break backward;
                                    }
                                    // Running past the start of the text ends the walk early at 0,
                                    // unless half a pair is still pending.
                                    if (--selectionStart < 0) {
                                        if (pendingLowSurrogate) {
                                            break invalidBefore;
                                        }
                                        selectionStart = 0;
                                        break backward;
                                    }
                                    char charAt = editable.charAt(selectionStart);
                                    if (pendingLowSurrogate) {
                                        if (!Character.isHighSurrogate(charAt)) {
                                            break invalidBefore;
                                        }
                                        remainingBefore--;
                                        break;
                                    }
                                    if (!Character.isSurrogate(charAt)) {
                                        remainingBefore--;
                                        continue;
                                    }
                                    if (Character.isHighSurrogate(charAt)) {
                                        break invalidBefore;
                                    }
                                    pendingLowSurrogate = true;
                                }
                            }
                        }
                        // Reached only through break invalidBefore or when the range checks above
                        // fail.
                        selectionStart = -1;
                    }
                    // walk forward by code points, -1 marks an unpaired surrogate
                    int remainingAfter = Math.max(afterLength, 0);
                    end = editable.length();
                    // Mirrors the backward walk: end becomes the exclusive end of the range, stays
                    // at the text length when the text runs out, and becomes -1 on an unpaired
                    // surrogate.
                    forward: {
                        if (selectionEnd >= 0 && end >= selectionEnd && remainingAfter >= 0) {
                            invalidAfter: while (true) {
                                boolean pendingHighSurrogate = false;
                                while (true) {
                                    if (remainingAfter == 0) {
                                        end = selectionEnd;
                                        break forward;
                                    }
                                    if (selectionEnd >= end) {
                                        if (pendingHighSurrogate) {
                                            break invalidAfter;
                                        }
                                        break forward;
                                    }
                                    char charAt = editable.charAt(selectionEnd);
                                    if (pendingHighSurrogate) {
                                        if (!Character.isLowSurrogate(charAt)) {
                                            break invalidAfter;
                                        }
                                        remainingAfter--;
                                        selectionEnd++;
                                        break;
                                    }
                                    if (!Character.isSurrogate(charAt)) {
                                        remainingAfter--;
                                        selectionEnd++;
                                        continue;
                                    }
                                    if (Character.isLowSurrogate(charAt)) {
                                        break invalidAfter;
                                    }
                                    // A high surrogate is stepped over but is only counted once
                                    // its low partner is seen on the next pass.
                                    selectionEnd++;
                                    pendingHighSurrogate = true;
                                }
                            }
                        }
                        end = -1;
                    }
                    // If either walk fails, the method returns false, so a range with half a pair
                    // is never deleted.
                    if (selectionStart == -1 || end == -1) {
                        return deleted;
                    }
                } else {
                    // When inCodePoints is false, the lengths are UTF-16 chars, clamped to the text
                    // bounds, with no surrogate checks.
                    selectionStart = Math.max(selectionStart - beforeLength, 0);
                    end = Math.min(selectionEnd + afterLength, editable.length());
                }
                // Only spans of this class trigger a delete; a range of plain text leaves the
                // editable untouched and the method returns false.
                androidx.emoji2.text.w_2[] spans = editable.getSpans(selectionStart, end,
                        androidx.emoji2.text.w_2.class);
                if (spans != null && spans.length > 0) {
                    for (androidx.emoji2.text.w_2 span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        // Widens the range to cover every touched span fully, so an emoji is never
                        // split; e.g. range 3..4 with a span at 2..4 becomes 2..4.
                        selectionStart = Math.min(spanStart, selectionStart);
                        end = Math.max(spanEnd, end);
                    }
                    // Clamps the widened range to the text bounds before deleting.
                    int deleteStart = Math.max(selectionStart, 0);
                    int deleteEnd = Math.min(end, editable.length());
                    connection.beginBatchEdit();
                    editable.delete(deleteStart, deleteEnd);
                    connection.endBatchEdit();
                    deleted = true;
                }
            }
        }
        return deleted;
    }

    @Override
    public CharSequence a(Preference pref) {
        // The cast throws ClassCastException for any Preference that is not an EditTextPreference.
        EditTextPreference preference=(EditTextPreference)pref;
        // Returns the not_set string resource when the text is null or empty, and the text itself
        // otherwise.
        return TextUtils.isEmpty(preference.getText()) ? preference.b.getString(R.string.not_set) : preference.getText();
    }


    @Override
    public void onNotify(int code, Serializable value) {

    }

    @Override
    public void onValueChanged(Object value) {
        Long longValue = (Long) value;
    }

    @Override
    public Object getValue() {
        // Type 0 yields an Integer by narrowing a long, which keeps only the low 32 bits of values
        // outside the int range. Types 1 to 11 and every other value yield a Boolean. Each branch
        // calls get() on one holder's c before reading a() from a paired holder.
        switch (this.type) {
            case 0 :
                U2_2.c.get();
                return (int) W2_2.a.a().longValue();
            case 1 :
                h3.c.get();
                return (Boolean) j3_2.a.a();
            case 2 :
                c4_2.c.get();
                return (Boolean) e4_2.b.a();
            case 3 :
                c4_2.c.get();
                return (Boolean) e4_2.a.a();
            case 4 :
                F3_2.c.get();
                return (Boolean) H3_2.a.a();
            case 5 :
                F3_2.c.get();
                return (Boolean) H3_2.b.a();
            case 6 :
                R3_2.c.get();
                return (Boolean) T3_2.e.a();
            case 7 :
                R3_2.c.get();
                return (Boolean) T3_2.b.a();
            case 8 :
                X3_2.c.get();
                return (Boolean) Z3_2.b.a();
            case 9 :
                g3_2.c.get();
                return (Boolean) i3_2.c.a();
            case 10 :
                a3_2.c.get();
                return (Boolean) c3_2.a.a();
            case 11 :
                y3_2.c.get();
                return (Boolean) A3_2.b.a();
            default:
                E3_2.c.get();
                return (Boolean) G3_2.a.a();
        }
    }


    /**
     * Copies padding and the card's compat-padding and prevent-corner-overlap flags into its
     * RoundedDrawable, then passes padding values to the delegate's p.
     */
    public void setMaxElevation(com.google.android.gms.internal.measurement.F1_2 cardDelegate,float padding) {
        RoundedDrawable background = (RoundedDrawable) cardDelegate.c;
        CardView cardView = (CardView) cardDelegate.d_2;
        boolean useCompatPadding = cardView.getUseCompatPadding();
        boolean preventCornerOverlap = cardView.getPreventCornerOverlap();


        // The drawable's bounds are updated and it is redrawn only when one of the three values
        // changed, so repeated calls with the same settings do no layout work.
        if (padding != background.padding || background.compatPadding != useCompatPadding || background.preventOverlap != preventCornerOverlap) {
            background.padding = padding;
            background.compatPadding = useCompatPadding;
            background.preventOverlap = preventCornerOverlap;
            background.updateBounds(null);
            background.invalidateSelf();
        }
        // Without compat padding, p gets zero on all four sides.
        if (!cardView.getUseCompatPadding()) {
            cardDelegate.p(0, 0, 0, 0);
        } else {


            RoundedDrawable currentBackground = (RoundedDrawable) cardDelegate.c;
            float currentPadding = currentBackground.padding;
            float radius = currentBackground.radius;
            boolean  preventCornerOverlap2 = cardView.getPreventCornerOverlap();
            // The shadow insets are rounded up to whole pixels and applied symmetrically, left and
            // right horizontal, top and bottom vertical; e.g. a horizontal value of 3.2 becomes 4.
            int horizontal = (int) Math.ceil(ShadowMetrics.horizontalPadding(currentPadding, radius, preventCornerOverlap2));
            int vertical = (int) Math.ceil(ShadowMetrics.verticalPadding(currentPadding, radius, preventCornerOverlap2));
            cardDelegate.p(horizontal, vertical, horizontal, vertical);
        }
    }


    @Override
    public void onDetach() {
    }
}
