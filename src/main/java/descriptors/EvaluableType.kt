package descriptors

/** Describes the serial form of a type under its serial name. */
interface EvaluableType {
    val serialName: String
}
