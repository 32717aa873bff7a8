package state

import tags.DataTag

/** Saved state per data tag; a null state forgets the tag. */
class TagStateStore {
    private val states = HashMap<DataTag, String>()

    fun put(tag: DataTag, state: String?) {
        // HashMap is not synchronized; the lock serializes puts on the same store.
        synchronized(states) {
            if (state == null) states.remove(tag) else states[tag] = state
        }
    }
}
