/*
 * Describes a map by its key and value descriptors, under a HashMap name for kind 0 and a
 * LinkedHashMap name for any other kind.
 */
package serializers

import descriptors.EvaluableType
import descriptors.NamedType
import serial.Serializer

/** Hash maps (kind 0) and other maps (1). */
class KeyValueMapSerializer(key: Serializer<*>, value: Serializer<*>, kind: Int) : Serializer<Map<Any?, Any?>> {
    override val descriptor: EvaluableType = NamedType(
        if (kind == 0) "kotlin.collections.HashMap" else "kotlin.collections.LinkedHashMap",
        listOf(key.descriptor, value.descriptor)
    )
}
