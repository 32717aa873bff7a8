package app.values

/**
 * A URL identifies the location of a resource accessible from the web.
 */
class Url(val value: String) {
    /**
     * The raw strings are compared exactly, so two spellings of the same location are unequal.
     */
    override fun equals(other: Any?) = other is Url && value == other.value

    override fun hashCode() = value.hashCode()

    override fun toString() = value
}
