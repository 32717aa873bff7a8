/*
 * Resolves a type to its class, then uses reflection on the class's Companion field to find the
 * serializer the class declares for itself.
 */
package serializers

import kotlin.reflect.KClass
import kotlin.reflect.KType
import serial.Serializer

object SerializerFactory {

    @JvmStatic
    fun classOf(type: KType): KClass<*> {
        val classifier = type.classifier
        // A type parameter's classifier is not a KClass, so a generic type variable ends in this
        // exception.
        return classifier as? KClass<*>
            ?: throw IllegalArgumentException("Only KClass supported as classifier, got $classifier")
    }

    /**
     * The serializer a class declares through its companion's serializer(...) method, taking one
     * serializer per type argument; null when it declares none.
     */
    @JvmStatic
    fun createGeneratedSerializer(kClass: KClass<Any>, vararg args: Serializer<*>): Serializer<*>? {
        val companion = try {
            val field = kClass.java.getDeclaredField("Companion")
            field.isAccessible = true
            field.get(null)
        } catch (e: ReflectiveOperationException) {
            // A class with no Companion field, or one whose field cannot be read, gives null
            // instead of an error.
            return null
        } ?: return null
        val method = companion.javaClass.methods.firstOrNull {
            // The method is matched on name and parameter count only, so a class without type
            // arguments needs a serializer() that takes none.
            it.name == "serializer" && it.parameterTypes.size == args.size
        } ?: return null
        return method.invoke(companion, *args) as? Serializer<*>
    }
}
