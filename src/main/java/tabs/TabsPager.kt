package tabs

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import pager.PagerView

/**
 * Shows one child page at a time and keeps the pages where swiping is disabled.
 */
class TabsPager(context: Context) : FrameLayout(context), PagerView {
    private var currentItem = 0
    private var disabledScrollPages: Set<Int> = emptySet()

    fun getCurrentItem(): Int = currentItem

    fun getDisabledScrollPages(): Set<Int> = disabledScrollPages

    /**
     * Only stored here; showing pages does not read this set.
     */
    fun setDisabledScrollPages(pages: Set<Int>) {
        disabledScrollPages = pages
    }

    override fun setCurrentItem(item: Int) = scrollToItem(item)

    /** The page is clamped to the pages there are. */
    fun scrollToItem(page: Int) {
        // Example: with 3 children, page 5 becomes 2 and -1 becomes 0; with no children it becomes
        // 0.
        currentItem = page.coerceIn(0, maxOf(childCount - 1, 0))
        for (i in 0 until childCount) {
            // Only the current page stays visible; GONE pages take no layout space.
            getChildAt(i).visibility = if (i == currentItem) View.VISIBLE else View.GONE
        }
    }
}
