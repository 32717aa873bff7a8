/*
 * An IllegalArgumentException that carries a message and no cause.
 */
package serial

class KTypeSerializationException(message: String) : IllegalArgumentException(message)
