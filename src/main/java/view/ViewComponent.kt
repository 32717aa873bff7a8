package view

import W1.a_2
import app.ui.ErrorLog
import app.ui.TagRegistry
import x3.x2_2

/** The components a div view's host shares with it. */
class ViewComponent(private val errorCollectors: ErrorCollectors) {
    fun getErrorCollectors(): ErrorCollectors = errorCollectors
}

/** One error log per data tag, kept by the registry. */
class ErrorCollectors(private val registry: TagRegistry) {
    /**
     * Builds a new collector on each call; the log it wraps comes from the registry's state for
     * the tag.
     */
    fun getOrCreate(tag: a_2, data: x2_2?): ErrorCollector = ErrorCollector(registry.getOrCreateTagState(tag, data))
}

class ErrorCollector(val log: ErrorLog) {
    fun logException(e: Throwable) {
        log.addError(e)
    }
}
