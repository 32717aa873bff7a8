/*
 * Builds a vertical layout with a row of title views, a one-pixel divider and then the current
 * adapter's pager. Each title added gets its own index. Setting an adapter swaps the pager at the
 * bottom. selectPage scrolls that pager and does nothing while no adapter is set.
 */
package ui.drawing;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.brivania.PageIndexAction;
import app.brivania.PageSelector;
import tabs.TabsPager;

/**
 * Tab titles, a divider and the pager below them. A title click selects its page.
 */
public class TabsLayout extends LinearLayout implements PageSelector {
    private final LinearLayout titleLayout;
    private final View divider;
    private Adapter divTabsAdapter;

    public TabsLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleLayout = new LinearLayout(context);
        divider = new View(context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: titles span the full width at their natural
        // height, and the divider below them is one pixel tall.
        addView(titleLayout, new LayoutParams(-1, -2));
        addView(divider, new LayoutParams(-1, 1));
    }

    public LinearLayout getTitleLayout() {
        return titleLayout;
    }

    public View getDivider() {
        return divider;
    }

    public Adapter getDivTabsAdapter() {
        return divTabsAdapter;
    }

    public void setDivTabsAdapter(Adapter adapter) {
        if (divTabsAdapter != null) {
            // The old pager is removed first, so switching adapters doesn't leave it in the
            // layout.
            removeView(divTabsAdapter.pagerView);
        }
        divTabsAdapter = adapter;
        if (adapter != null) {
            addView(adapter.pagerView, new LayoutParams(-1, -1));
        }
    }

    public TextView addTitle(CharSequence title) {
        TextView view = new TextView(getContext());
        view.setText(title);
        // The child count before the title is added becomes its index, so titles get 0, 1, 2 in
        // the order they are added.
        PageIndexAction action = new PageIndexAction(this, titleLayout.getChildCount());
        view.setOnClickListener(v -> action.invoke());
        titleLayout.addView(view);
        return view;
    }

    @Override
    public void selectPage(int index) {
        if (divTabsAdapter != null) {
            // scrollToItem clamps the index; for example, index 5 with three pages shows page 2.
            divTabsAdapter.pagerView.scrollToItem(index);
        }
    }

    public static final class Adapter {
        public final TabsPager pagerView;
        public final Holder pagerHolder;

        public Adapter(TabsPager pagerView) {
            this.pagerView = pagerView;
            this.pagerHolder = new Holder(pagerView);
        }
    }

    public static final class Holder {
        public final View pager;

        public Holder(View pager) {
            this.pager = pager;
        }
    }
}
