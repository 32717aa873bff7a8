/*
 * Presents a read-only window onto the elements from fromIndex up to toIndex of another list,
 * checking the bounds once at construction and shifting each read by offset.
 */
package app.collections

import app.util.Utils
import java.util.RandomAccess

class SubListView<E : Any?>(
    list: ReadOnlyList<E>,
    fromIndex: Int,
    toIndex: Int
) : ReadOnlyList<E>(), RandomAccess {

    val source = list
    val offset = fromIndex
    val count: Int

    init {
        Utils.checkRangeIndexes(fromIndex, toIndex, list.size)
        count = toIndex - fromIndex
    }

    override val size: Int
        get() = count

    override fun get(index: Int): E {
        val size = count
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException("index: $index, size: $size")
        }
        // For example, with offset 3 and count 2, index 1 reads source[4], and index 2 throws
        // above.
        return source[index + offset]
    }
}
