package inject

import state.TagStateStore

/** Supplies the tag state store. */
fun interface StoreProvider {
    /**
     * Because this is a fun interface, a lambda can supply the store.
     */
    fun get(): TagStateStore
}
