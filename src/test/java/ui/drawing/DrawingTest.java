/*
 * Tests binders that style a StyledView, and pager accessibility focus. BindingLambda objects are
 * built with different argument lists and run through invoke, then the view's max size, stroke
 * paint, background drawable and outline radius are checked. The pager test shows which focus
 * events may change the current item.
 */
package ui.drawing;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.DisplayMetrics;
import android.view.*;
import android.view.accessibility.AccessibilityEvent;
import androidx.recyclerview.widget.*;
import app.brivania.BindingLambda;
import binding.*;
import decor.DecorBinder;
import divmodel.*;
import expression.ExpressionResolver;
import java.util.List;
import model.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import tags.DataTag;

@RunWith(RobolectricTestRunner.class)
public class DrawingTest {
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * The resolver defines no methods; every expression here is a Constant.
     */
    final ExpressionResolver resolver = new ExpressionResolver() {};
    final StyledView view = new StyledView(context);
    final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    /**
     * The holder has data tag "d" and a lookup that always returns null.
     */
    final BindingContext bc = new BindingContext(new ViewHolder(view, new DataTag("d"), n -> null), resolver);

    static <T> Expr<T> c(T value) { return new Expr.Constant<>(value); }

    /**
     * A null limit leaves the size expression null; the unit is pixels and the last value is 3.
     */
    StyledDiv div(Long limit, StrokeSpec border) {
        return new StyledDiv(limit == null ? null : c(limit), c(SizeUnit.PX), border, null, c(3L));
    }

    @Test
    public void decor() {
        StrokeSpec stroke = new StrokeSpec(c(Color.GREEN), c(SizeUnit.PX));
        // A limit of 50 sets maxSize to 50, and with no border spec the stroke paint stays null.
        new BindingLambda(view, div(50L, null), new DecorBinder(), bc, resolver, 6).invoke(null);
        assertEquals(50, view.maxSize);
        assertNull(view.strokePaint);
        new BindingLambda(view, div(null, stroke), new DecorBinder(), bc, resolver, 6).invoke(null);
        // Without a limit maxSize becomes Integer.MAX_VALUE, leaving the size unbounded.
        assertEquals(Integer.MAX_VALUE, view.maxSize);
        assertEquals(Color.GREEN, view.strokePaint.getColor());
        // A div with no border clears the stroke paint set by the previous binding.
        new BindingLambda(new DecorBinder(), view, null, resolver, metrics, div(null, null)).invoke(null);
        assertNull(view.strokePaint);
        GradientSpec gradient = new GradientSpec(c(10.0), c(0.5), c(0.25));
        // The third gradient value, 0.25, becomes the gradient's vertical centre.
        new BindingLambda(new DecorBinder(), view, gradient, metrics, resolver, 7).invoke(List.of(Color.RED, Color.BLUE));
        assertEquals(0.25f, ((GradientDrawable) view.getBackground()).getGradientCenterY(), 0f);
        ColorDrawable extra = new ColorDrawable(Color.BLACK);
        // The extra drawable is layered at index 1, above the colour list.
        new BindingLambda(new BackgroundBinder(), view, bc, extra, List.of(Color.RED), 2).invoke(null);
        assertSame(extra, ((LayerDrawable) view.getBackground()).getDrawable(1));
        BorderHost host = new BorderHost(view);
        View sized = new View(context);
        sized.layout(0, 0, 100, 40);
        Outline outline = new Outline();
        // A 100x40 view with a requested radius of 30 gets 20, half its height.
        new RoundRectOutlineProvider(host, 30f).getOutline(sized, outline);
        assertEquals(20f, outline.getRadius(), 0f);
    }

    @Test
    public void focusedPagerItemBecomesCurrentInRangeOnly() {
        PagerView pager = new PagerView(context);
        pager.getViewPager().setAdapter(new V_2() {
            // Three items, so positions 0 to 2 are valid.
            @Override public int getItemCount() { return 3; }
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                return new RecyclerView.ViewHolder(new View(context)) {};
            }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}
        });
        RecyclerViewAccessibilityDelegate delegate = pager.getViewPager().getCompatAccessibilityDelegate();
        View child = new View(context);
        AccessibilityEvent focus = new AccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
        child.setTag(app.R.id.pager_item_position, 2);
        // A focus event from a child tagged 2 makes item 2 current.
        delegate.onRequestSendAccessibilityEvent(pager.getViewPager(), child, focus);
        assertEquals(2, pager.getCurrentItem());
        // Position 3 is out of range and is ignored.
        child.setTag(app.R.id.pager_item_position, 3);
        delegate.onRequestSendAccessibilityEvent(pager.getViewPager(), child, focus);
        child.setTag(app.R.id.pager_item_position, 1);
        // A click is not a focus event, so position 1 never becomes current.
        delegate.onRequestSendAccessibilityEvent(pager.getViewPager(), child, new AccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED));
        assertEquals(2, pager.getCurrentItem());
    }
}
