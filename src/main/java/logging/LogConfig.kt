package logging

import android.util.Log

/**
 * minLevel is Log.INFO (4), so VERBOSE (2) and DEBUG (3) fall below it.
 */
object LogConfig {
    // lowest android.util.Log priority that is written
    @JvmField
    val minLevel = Log.INFO
}
