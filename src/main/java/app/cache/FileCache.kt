package app.cache

import java.io.File

/**
 * A file in use, registered by its absolute path in the shared cache until its work ends.
 */
class FileCache(private val path: File, val emitter: Emitter) {

  fun interface Emitter {
    fun emit(key: Any?, event: Any?)
  }

  init {
    // Registers under the absolute path, replacing any earlier entry for that path.
    synchronized(lock) {
      cache[path.absolutePath] = this
    }
  }

  fun file(): File = path

  companion object {
    @JvmField
    val lock = Any()

    @JvmField
    val cache = HashMap<String, FileCache>()
  }
}
