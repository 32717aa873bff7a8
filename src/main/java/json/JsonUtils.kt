package json

import expression.ExpressionResolver
import model.Div
import org.json.JSONArray
import org.json.JSONObject

/**
 * Base of the argument validation results; the companion holds the JSON and item helpers.
 */
abstract class JsonUtils {

    class ResolvedItem(val div: Div, val resolver: ExpressionResolver)

    companion object {
        // Each container item is paired with the resolver its subtree is read with.
        @JvmStatic
        fun resolve(items: List<Div>?, resolver: ExpressionResolver): List<ResolvedItem> =
            items.orEmpty().map { ResolvedItem(it, resolver) }

        /**
         * A null list gives an empty one, so callers never need to check for null.
         */
        @JvmStatic
        fun resolveItems(items: List<Div>?): List<Div> = items.orEmpty()

        // Copies nested objects and arrays down to depth levels; deeper ones are shared.
        @JvmStatic
        fun copy(obj: JSONObject, depth: Int): JSONObject {
            // With depth 1 only the top object is new; copy(obj, 2) also copies its direct
            // children.
            val result = JSONObject()
            for (key in obj.keys()) {
                result.put(key, copyValue(obj.get(key), depth - 1))
            }
            return result
        }

        private fun copyValue(value: Any?, depth: Int): Any? {
            // At depth zero or below, the value is returned as it is, so that subtree stays shared
            // with the source object.
            if (depth <= 0) return value
            return when (value) {
                is JSONObject -> copy(value, depth)
                is JSONArray -> JSONArray().also { array ->
                    for (i in 0 until value.length()) array.put(copyValue(value.get(i), depth - 1))
                }
                else -> value
            }
        }
    }
}
