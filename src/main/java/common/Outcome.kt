package common

import errors.StorageError

/**
 * The result of a storage operation: the errors met on the way, empty when it succeeded.
 */
class Outcome(val errors: List<StorageError>, kind: Int)
