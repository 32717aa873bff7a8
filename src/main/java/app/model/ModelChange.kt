/*
 * Carries one key, possibly null, read back through key().
 */
package app.model

class ModelChange(private val key: Any?) {
  fun key(): Any? = key
}
