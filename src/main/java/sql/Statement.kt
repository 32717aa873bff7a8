/*
 * Runs one SQL statement through a cache of compiled statements, binding each argument by its
 * type.
 */
package sql

/**
 * One SQL statement with its values bound as parameters.
 */
class Statement(val sql: String, vararg val args: Any?) {
    fun execute(cache: StatementCache) {
        val statement = cache.compile(sql)
        // A cached statement can keep the bindings from its last run, so they are cleared first.
        statement.clearBindings()
        args.forEachIndexed { i, arg ->
            when (arg) {
                // SQLite parameters are 1-based, so argument i binds to index i + 1.
                null -> statement.bindNull(i + 1)
                is Long, is Int -> statement.bindLong(i + 1, (arg as Number).toLong())
                is Double, is Float -> statement.bindDouble(i + 1, (arg as Number).toDouble())
                is ByteArray -> statement.bindBlob(i + 1, arg)
                else -> statement.bindString(i + 1, arg.toString())
            }
        }
        statement.execute()
    }

    override fun toString() = sql
}
