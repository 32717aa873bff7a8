/*
 * Describes a triple under the kotlin.Triple name, with the three element descriptors as arguments
 * in order.
 */
package serializers

import descriptors.EvaluableType
import descriptors.NamedType
import serial.Serializer

class TripleElementsSerializer(first: Serializer<*>, second: Serializer<*>, third: Serializer<*>) : Serializer<Triple<*, *, *>> {
    override val descriptor: EvaluableType =
        NamedType("kotlin.Triple", listOf(first.descriptor, second.descriptor, third.descriptor))
}
