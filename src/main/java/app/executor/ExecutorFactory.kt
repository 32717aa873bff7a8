/*
 * Builds an ExecutorHolder around the container's Executor registered under one of four
 * qualifiers, chosen by the integer kind. The companion exposes one shared factory for each kind,
 * so callers can reuse those instead of building new ones.
 */
package app.executor

import qualifier.BackgroundQualifier
import qualifier.BlockingQualifier
import qualifier.LightweightQualifier
import qualifier.UiQualifier

import component.ComponentFactory
import component.Qualified

import dispatcher.ExecutorHolder

import java.util.concurrent.Executor

import container.ComponentContainer

class ExecutorFactory(val kind: Int) :
    ComponentFactory<ExecutorHolder?> {
    override fun create(container: ComponentContainer): ExecutorHolder? {
        // Kind 0 gives the blocking executor, 1 lightweight and 2 background; every other value,
        // including negatives, falls to UiQualifier, so ExecutorFactory(7) acts like UI.
        when (kind) {
            0 -> return ExecutorHolder(container.get(Qualified(BlockingQualifier::class.java, Executor::class.java)))
            1 -> return ExecutorHolder(container.get(Qualified(LightweightQualifier::class.java, Executor::class.java)))
            2 -> return ExecutorHolder(container.get(Qualified(BackgroundQualifier::class.java, Executor::class.java)))
            else -> return ExecutorHolder(container.get(Qualified(UiQualifier::class.java, Executor::class.java)))
        }
    }

    companion object {
        @JvmField
        val BLOCKING: ExecutorFactory = ExecutorFactory(0)
        @JvmField
        val LIGHTWEIGHT: ExecutorFactory = ExecutorFactory(1)
        @JvmField
        val BACKGROUND: ExecutorFactory = ExecutorFactory(2)
        @JvmField
        val UI: ExecutorFactory = ExecutorFactory(3)
    }
}
