package startup

import deps.Factory

/**
 * Deferred creation: the factory builds the dependency for owner when the task is invoked.
 */
class InitTask(private val factory: Factory, kind: Int, private val owner: Any?) : () -> Any? {
    /**
     * kind is not stored; every invoke calls factory.create again.
     */
    override fun invoke(): Any? = factory.create(owner)
}
