package sql

import android.database.sqlite.SQLiteStatement
import java.io.Closeable

/**
 * Compiles each SQL text once per batch; close releases every compiled statement.
 */
class StatementCache(val database: Database) : Closeable {
    private val compiled = HashMap<String, SQLiteStatement>()

    /**
     * The same SQL text reuses one compiled statement until close, so bindings must be reset
     * before each run.
     */
    fun compile(sql: String): SQLiteStatement = compiled.getOrPut(sql) { database.db.compileStatement(sql) }

    override fun close() {
        compiled.values.forEach { it.close() }
        compiled.clear()
    }
}
