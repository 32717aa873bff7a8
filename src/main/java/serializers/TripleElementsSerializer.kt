package serializers

import descriptors.EvaluableType
import descriptors.NamedType
import serial.Serializer

class TripleElementsSerializer(val first: Serializer<*>, val second: Serializer<*>, val third: Serializer<*>) : Serializer<Triple<*, *, *>> {
    override val descriptor: EvaluableType =
        NamedType("kotlin.Triple", listOf(first.descriptor, second.descriptor, third.descriptor))
}
