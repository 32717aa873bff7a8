/*
 * Describes a pair by its key and value descriptors, under the Map.Entry name for kind 0 and
 * kotlin.Pair for any other kind, such as 2.
 */
package serializers

import descriptors.EvaluableType
import descriptors.NamedType
import serial.Serializer

/** Map entries (kind 0) and pairs (1). */
class KeyValuePairSerializer(key: Serializer<*>, value: Serializer<*>, kind: Int) : Serializer<Any> {
    override val descriptor: EvaluableType = NamedType(
        if (kind == 0) "kotlin.collections.Map.Entry" else "kotlin.Pair",
        listOf(key.descriptor, value.descriptor)
    )
}
