package app.brivania;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import binding.BindingContext;
import binding.ViewHolder;
import divmodel.DivTabs;
import divmodel.TabTitleStyle;
import expression.ExpressionResolver;
import java.util.Arrays;
import java.util.Set;
import model.Expr;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import tabs.TabsPager;
import tags.DataTag;
import ui.drawing.TabsLayout;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    final ExpressionResolver resolver = new ExpressionResolver() {};
    TabsLayout layout;
    TabsPager pager;
    DivTabs div = new DivTabs(Arrays.asList("a", "b", "c"), new Expr.Constant<>(Color.RED), new Expr.Constant<>(4L));

    @Before
    public void setUp() {
        layout = new TabsLayout(ApplicationProvider.getApplicationContext());
        pager = new TabsPager(layout.getContext());
        for (int i = 0; i < 3; i++) pager.addView(new View(layout.getContext()));
        layout.setDivTabsAdapter(new TabsLayout.Adapter(pager));
    }

    @Test
    public void swipeDisabledLocksEveryPage() {
        new MultiActionLambda(layout, new TabsBinder(), div).invoke(false);
        assertEquals(Set.of(0, 1, 2), pager.getDisabledScrollPages());
        new MultiActionLambda(layout, new TabsBinder(), div).invoke(true);
        assertTrue(pager.getDisabledScrollPages().isEmpty());
    }

    @Test
    public void selectedTabScrollsAndClampsOutOfRange() {
        TabsBinder binder = new TabsBinder();
        new MultiActionLambda(binder, layout).invoke(1L);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, pager.getChildAt(0).getVisibility());
        new MultiActionLambda(binder, layout).invoke(3_000_000_000L);
        assertEquals(3_000_000_000L, binder.getSelectedTab());
        assertEquals(2, pager.getCurrentItem());
        new MultiActionLambda(binder, layout).invoke(-3_000_000_000L);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void dividerAndTitlePaddings() {
        new DividerTitleBinder(layout, div, resolver, 0).invoke(null);
        assertEquals(View.VISIBLE, layout.getDivider().getVisibility());
        new DividerTitleBinder(layout, div, resolver, 1).invoke(null);
        int px = Math.round(4 * layout.getResources().getDisplayMetrics().density);
        assertEquals(px, layout.getTitleLayout().getPaddingLeft());
        new DividerTitleBinder(layout, new DivTabs(div.getItems(), null, null), resolver, 0).invoke(null);
        assertEquals(View.GONE, layout.getDivider().getVisibility());
    }

    @Test
    public void titleStyleAndTitleClickSelectsPage() {
        TextView first = layout.addTitle("A");
        TextView second = layout.addTitle("B");
        BindingContext context = new BindingContext(new ViewHolder(layout, new DataTag("t"), name -> null), resolver);
        new BindingLambda(new TabsBinder(), layout, context, resolver,
                new TabTitleStyle(new Expr.Constant<>(Color.BLUE), new Expr.Constant<>(20L)), 0).invoke(null);
        assertEquals(Color.BLUE, first.getCurrentTextColor());
        assertEquals(Color.BLUE, second.getCurrentTextColor());
        second.performClick();
        assertEquals(1, pager.getCurrentItem());
    }
}
