package tags

/** Identifies the data a view shows; states are stored per tag. */
data class DataTag(val id: String)
