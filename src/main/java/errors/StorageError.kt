/*
 * A storage failure, carried as an exception with a message and an optional cause.
 */
package errors

class StorageError(message: String, key: String?, cause: Throwable?) : Exception(message, cause)
