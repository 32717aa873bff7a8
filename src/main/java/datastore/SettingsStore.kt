package datastore

import kotlinx.coroutines.Deferred

/** String settings kept in a file. */
interface SettingsStore {

    /** Applies transform to a copy of the data, then writes and publishes the copy. */
    fun edit(transform: (MutableMap<String, String>) -> Unit): Deferred<Map<String, String>>
}
