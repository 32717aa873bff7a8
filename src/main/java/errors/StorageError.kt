package errors

class StorageError(message: String, val key: String?, cause: Throwable?) : Exception(message, cause)
