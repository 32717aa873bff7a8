/*
 * Static helpers that end a Database's transaction or close it.
 */
package dbutil

import sql.Database

object Transactions {
    @JvmStatic
    fun end(database: Database) = database.db.endTransaction()

    @JvmStatic
    fun close(database: Database) = database.close()
}
