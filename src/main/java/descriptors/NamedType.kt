package descriptors

/** A descriptor known by its serial name and the descriptors of its elements. */
class NamedType(override val serialName: String, val elements: List<EvaluableType>) : EvaluableType
