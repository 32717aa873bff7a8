package content

/** A built content info, read through its source. */
class ContentInfoHolder(@JvmField val source: ContentInfoSource)
