/*
 * Supplies a new iterator per call; kind 0 iterates the list itself.
 */
package app.collections

class SourceIteratorSupplier(val list: ArrayList<*>, val kind: Int) : () -> Any? {

  override fun invoke(): Any? = when (kind) {
    0 -> list.iterator()
    else -> (list[0] as V3.i_2).d()
  }
}
