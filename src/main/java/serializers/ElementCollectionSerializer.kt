package serializers

import descriptors.EvaluableType
import descriptors.NamedType
import serial.Serializer

/** Lists (kind 0), hash sets (1) and other sets (2) of elements written by element. */
class ElementCollectionSerializer(val element: Serializer<*>, kind: Int) : Serializer<Collection<Any?>> {
    /**
     * Any kind other than 0 or 1 gives LinkedHashSet; for example, kind 5 does. The element
     * descriptor is the only type argument.
     */
    override val descriptor: EvaluableType = NamedType(
        when (kind) {
            0 -> "kotlin.collections.ArrayList"
            1 -> "kotlin.collections.HashSet"
            else -> "kotlin.collections.LinkedHashSet"
        },
        listOf(element.descriptor)
    )
}
