package viewbind

import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter showing the visible items only, in their original order. Items are kept with their
 * index; visibilityByItem holds each item's last known visibility.
 */
abstract class Model : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val visibilityByItem = LinkedHashMap<Any?, Boolean>()
    /**
     * Kept sorted by each item's index, so shown items keep their original order, e.g. 0, 2, 4.
     */
    val visibleItems = ArrayList<IndexedValue<Any?>>()

    override fun getItemCount(): Int = visibleItems.size
}
