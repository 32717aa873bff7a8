package serializers

import descriptors.EvaluableType

/** The descriptor of a nullable type, wrapping the descriptor of the type itself. */
class EvaluableNested(val original: EvaluableType) : EvaluableType {
    /**
     * For example, an original named "kotlin.Int" gives "kotlin.Int?".
     */
    override val serialName: String = original.serialName + "?"
}
