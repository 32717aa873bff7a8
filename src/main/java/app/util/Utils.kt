package app.util

import app.serialization.DescriptorBuilder
import app.serialization.ElementsDescriptor

object Utils {
    /**
     * Checks that fromIndex..toIndex is a range within 0..size.
     */
    @JvmStatic
    fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
        // Bounds are checked before order, so (−1, −5, 10) throws IndexOutOfBoundsException, not
        // IllegalArgumentException.
        if (fromIndex < 0 || toIndex > size) {
            throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
        }
        if (fromIndex > toIndex) {
            throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
        }
    }

    /**
     * An element-less descriptor named serialName of the given kind, built for an element of a
     * descriptor of enclosingKind; type parameters add no elements.
     */
    @JvmStatic
    fun create(serialName: String, enclosingKind: Any, typeParameters: Array<ElementsDescriptor>, kind: Any): ElementsDescriptor =
        DescriptorBuilder(serialName).build(kind)
}
