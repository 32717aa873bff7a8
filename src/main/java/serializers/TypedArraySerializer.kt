/*
 * Describes an array under the kotlin.Array name with the element descriptor, wrapped together
 * with the element class.
 */
package serializers

import descriptors.EvaluableClassRef
import descriptors.EvaluableType
import descriptors.NamedType
import kotlin.reflect.KClass
import serial.Serializer

/** Arrays whose elements are of elementClass. */
class TypedArraySerializer(elementClass: KClass<Any>, element: Serializer<*>) : Serializer<Array<Any?>> {
    override val descriptor: EvaluableType =
        EvaluableClassRef(NamedType("kotlin.Array", listOf(element.descriptor)), elementClass)
}
