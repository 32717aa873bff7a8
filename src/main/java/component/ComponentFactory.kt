package component

import container.ComponentContainer

/**
 * Builds a component from what the container already holds.
 */
fun interface ComponentFactory<T> {
    /**
     * Nothing here caches, so each call may build a new instance.
     */
    fun create(container: ComponentContainer): T
}
