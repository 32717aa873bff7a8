/*
 * Exposes a LinkedHashMap as a read-only Map, forwarding every query, view, equality check and
 * hash to it, so iteration keeps insertion order.
 */
package app.collections

import java.util.LinkedHashMap

class ReadOnlyMapWithDefault(val map: LinkedHashMap<Any?, Any?>, val default: (Any?) -> Any?): Map<Any?, Any?> {
  override val size: Int
    get() = map.size

  override fun isEmpty(): Boolean = map.isEmpty()

  override fun containsKey(key: Any?): Boolean = map.containsKey(key)

  override fun containsValue(value: Any?): Boolean = map.containsValue(value)

  /**
   * Reads straight from the backing map, so an absent key gives null.
   */
  override fun get(key: Any?): Any? = map[key]

  override val entries: Set<Map.Entry<Any?, Any?>>
    get() = map.entries

  override val keys: Set<Any?>
    get() = map.keys

  override val values: Collection<Any?>
    get() = map.values

  /**
   * Equality is decided by the backing map, so this equals any Map holding the same entries.
   */
  override fun equals(other: Any?): Boolean = map.equals(other)

  override fun hashCode(): Int = map.hashCode()

  override fun toString(): String = map.toString()
}
