package pager

/**
 * A view that shows one page at a time.
 */
interface PagerView {
    /**
     * Moves the view to the page with index item.
     */
    fun setCurrentItem(item: Int)
}
