package lookup

import app.support.CoreUtils
import kotlin.reflect.KClass
import kotlin.reflect.KType
import modules.ModuleRef
import serial.Serializer
import serializers.SerializerFactory

object SerializerLookup {

    /**
     * A class with type arguments gets the container serializer built from theirs; otherwise the
     * class's own serializer is used, then the one the module registers for it. With
     * failOnMissing, a type argument without a serializer throws instead of giving null.
     */
    @JvmStatic
    fun findSerializer(module: ModuleRef, type: KType, failOnMissing: Boolean): Serializer<*>? {
        @Suppress("UNCHECKED_CAST")
        val kClass = SerializerFactory.classOf(type) as KClass<Any>
        // A star projection has no type, so no serializer can be built for it; this throws
        // instead.
        val typeArguments = type.arguments.map {
            it.type ?: throw IllegalArgumentException("Star projections in type arguments are not allowed, but had $type")
        }
        // A plain class tries its own generated serializer first, then the module's contextual
        // one.
        if (typeArguments.isEmpty()) {
            return SerializerFactory.createGeneratedSerializer(kClass) ?: module.getContextual(kClass)
        }
        val serializers = CoreUtils.createTypeArgumentSerializers(module, typeArguments, failOnMissing) ?: return null
        // If the container cannot be built, the module's contextual serializer is tried as a
        // fallback.
        return CoreUtils.createSerializer(kClass, serializers) { typeArguments[0].classifier }
            ?: module.getContextual(kClass)
    }
}
