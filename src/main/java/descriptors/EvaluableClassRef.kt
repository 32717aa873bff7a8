package descriptors

import kotlin.reflect.KClass

/** A descriptor that remembers the class it was made for. */
class EvaluableClassRef(original: EvaluableType, val kClass: KClass<*>) : EvaluableType {
    /**
     * Example: "list" made for String gives "list<String>"; an anonymous class gives "list<null>".
     */
    override val serialName: String = original.serialName + "<" + kClass.simpleName + ">"
}
