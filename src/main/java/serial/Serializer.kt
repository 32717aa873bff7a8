package serial

import descriptors.EvaluableType

/** Turns values of T to and from their serial form, described by descriptor. */
interface Serializer<T> {
    /**
     * Container serializers build their descriptor from their elements' descriptors.
     */
    val descriptor: EvaluableType
}
