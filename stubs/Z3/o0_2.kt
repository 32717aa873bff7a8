// Stand-in for the obfuscated job implementation; its parent handle is read through an updater.
package Z3

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

open class o0_2(parent: a0_2?) : a0_2 {
    @Volatile
    @JvmField
    var parentHandle: Any? = if (parent != null) n_2(parent) else null

    companion object {
        @JvmField
        val c: AtomicReferenceFieldUpdater<o0_2, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(o0_2::class.java, Any::class.java, "parentHandle")
    }
}
