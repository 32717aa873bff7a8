/*
 * Holds a growable list of arbitrary, possibly null items.
 */
package viewbind

class Bucket {
    val items = ArrayList<Any?>()
}
