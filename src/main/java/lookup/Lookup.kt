/*
 * Looks up a value by string key; the result may be null.
 */
package lookup

import values.Value

interface Lookup {
    fun get(key: String): Value?
}
