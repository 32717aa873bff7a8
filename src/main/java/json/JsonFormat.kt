/*
 * DEFAULT is built from a configuration left at every default and from the empty module. The
 * mutable fields of JsonFormatBuilder start from those same values, so a builder left unchanged
 * holds exactly DEFAULT's settings.
 */
package json

import modules.ModuleRef

/** A JSON format: its settings and the serializers module it looks classes up in. */
abstract class JsonFormat(val configuration: JsonFormatConfiguration, val serializersModule: ModuleRef) {

    companion object {
        @JvmField
        val DEFAULT: JsonFormat = JsonFormatImpl(JsonFormatConfiguration(), ModuleRef.EMPTY)
    }
}

/**
 * A concrete format that adds nothing to the base class.
 */
class JsonFormatImpl(configuration: JsonFormatConfiguration, module: ModuleRef) : JsonFormat(configuration, module)

/**
 * explicitNulls and useAlternativeNames default to true and every other flag to false; the indent
 * is four spaces and the class discriminator key is "type".
 */
class JsonFormatConfiguration(
    val encodeDefaults: Boolean = false,
    val ignoreUnknownKeys: Boolean = false,
    val isLenient: Boolean = false,
    val allowStructuredMapKeys: Boolean = false,
    val prettyPrint: Boolean = false,
    val explicitNulls: Boolean = true,
    val prettyPrintIndent: String = "    ",
    val coerceInputValues: Boolean = false,
    val useArrayPolymorphism: Boolean = false,
    val classDiscriminator: String = "type",
    val allowSpecialFloatingPointValues: Boolean = false,
    val useAlternativeNames: Boolean = true
)

/** The settings a JsonFormat is built from, changed by the caller before building. */
class JsonFormatBuilder {
    var encodeDefaults = false
    var explicitNulls = true
    var ignoreUnknownKeys = false
    var isLenient = false
    var allowStructuredMapKeys = false
    var prettyPrint = false
    var prettyPrintIndent = "    "
    var coerceInputValues = false
    var useArrayPolymorphism = false
    var classDiscriminator = "type"
    var allowSpecialFloatingPointValues = false
    var useAlternativeNames = true
    /**
     * With the empty module, getContextual finds nothing, so SerializerLookup can only fall back
     * on a class's own generated serializer.
     */
    var serializersModule: ModuleRef = ModuleRef.EMPTY
}
