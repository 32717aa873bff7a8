/*
 * Passes on one value, which may be null; as a fun interface, a Kotlin lambda can implement it.
 */
package observe

fun interface Notifier {
    fun notify(value: Any?)
}
