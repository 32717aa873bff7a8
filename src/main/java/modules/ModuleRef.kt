package modules

import kotlin.reflect.KClass
import serial.Serializer

/** Serializers registered for classes that have none of their own. */
class ModuleRef(private val contextual: Map<KClass<*>, Serializer<*>>) {

    /**
     * Gives null for a class with nothing registered; EMPTY gives null for every class.
     */
    fun getContextual(kClass: KClass<*>): Serializer<*>? = contextual[kClass]

    companion object {
        @JvmField
        val EMPTY = ModuleRef(emptyMap())
    }
}
