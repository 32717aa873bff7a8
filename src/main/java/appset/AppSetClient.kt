package appset

import android.content.SharedPreferences
import java.util.UUID

/**
 * App set id client. The delegate is what it hands work to: another client, or for the local
 * client the executor it runs on. The local client keeps a generated id in its preferences.
 */
class AppSetClient(@JvmField val delegate: Any?, private val prefs: SharedPreferences?) {
    /** The stored id, generated and stored on first use. */
    fun localAppSetId(): String {
        // Throws without preferences, since there is nowhere to keep the id.
        val store = prefs ?: throw IllegalStateException("No local app set id storage")
        // Holding the lock makes read-then-write one step, so concurrent first calls on this
        // client get one id.
        synchronized(this) {
            store.getString(KEY, null)?.let { return it }
            val id = UUID.randomUUID().toString()
            // apply writes asynchronously; the id is returned before it is on disk.
            store.edit().putString(KEY, id).apply()
            return id
        }
    }

    private companion object {
        const val KEY = "app_set_id"
    }
}
