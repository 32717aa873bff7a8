/*
 * data() reads the file once, runs the migrations, and caches the result in current. edit copies
 * that cache, transforms and writes the copy, then replaces the cache. Both hold this store's
 * monitor, so reads and edits never interleave. The file uses the java.util.Properties format.
 */
package datastore

import callbacks.StoreCallbacks
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Properties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * A store read once from its file, through the init tasks, and written on each edit. Edits run on
 * scope, one at a time. Data that can't be read goes to the corruption handler.
 */
class SingleProcessStore(
    private val produceFile: () -> File,
    private val initTasks: List<MigrationInitializer>,
    private val corruptionHandler: StoreCallbacks,
    private val scope: CoroutineScope
) : SettingsStore {

    /**
     * The file is produced on first use, not at construction.
     */
    private val file: File by lazy(produceFile)
    private var current: Map<String, String>? = null

    @Synchronized
    private fun data(): Map<String, String> {
        current?.let { return it }
        // On an IO or argument error, whatever the corruption handler returns stands in for the
        // file's data and still goes through the migrations.
        val read = try {
            readFile()
        } catch (e: IOException) {
            corruptionHandler.handleCorruption(e)
        } catch (e: IllegalArgumentException) {
            corruptionHandler.handleCorruption(e)
        }
        var data = read
        for (task in initTasks) {
            data = task.migrate(data)
        }
        // The file is rewritten only when the migrations changed the entries; map equality
        // compares contents, so an equal new map skips the write.
        if (data != read) {
            writeFile(data)
        }
        current = data
        return data
    }

    override fun edit(transform: (MutableMap<String, String>) -> Unit): Deferred<Map<String, String>> = scope.async {
        // Same monitor as the synchronized data(), so concurrent edits apply one after another,
        // each to the latest data.
        synchronized(this@SingleProcessStore) {
            // Copies the data so transform never mutates the cached map; LinkedHashMap keeps entry
            // order.
            val data = LinkedHashMap(data())
            transform(data)
            writeFile(data)
            // The cache changes only after writeFile returns; a failed write leaves it as before
            // and fails the Deferred.
            current = data
            data
        }
    }

    private fun readFile(): Map<String, String> {
        if (!file.exists()) {
            return emptyMap()
        }
        val properties = Properties()
        FileInputStream(file).use { properties.load(it) }
        // Only entries whose key and value are both strings are kept.
        return properties.stringPropertyNames().associateWith { properties.getProperty(it) }
    }

    private fun writeFile(data: Map<String, String>) {
        file.parentFile?.mkdirs()
        val properties = Properties()
        properties.putAll(data)
        // Properties.store still writes a date comment line even though the comment is null.
        FileOutputStream(file).use { properties.store(it, null) }
    }
}
