/*
 * Holds a SQLiteDatabase, exposed as database, for other code to use.
 */
package app.db

import android.database.sqlite.SQLiteDatabase

class DatabaseReader(val database: SQLiteDatabase)
