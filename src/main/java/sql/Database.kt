package sql

import android.database.sqlite.SQLiteDatabase
import java.io.Closeable

/**
 * An open database; closing it closes db.
 */
class Database(val db: SQLiteDatabase) : Closeable {
    /**
     * The wrapper keeps no state of its own, so close only closes db.
     */
    override fun close() = db.close()
}
