// Stand-in for the obfuscated expression value-type enum; eval.ValueType, evaluable.EvalValueType and evaluation.EvaluableValueType alias it.
package N2

enum class n_2(val typeName: String) {
    INTEGER("Integer"),
    NUMBER("Number"),
    BOOLEAN("Boolean"),
    STRING("String"),
    DATETIME("DateTime"),
    COLOR("Color"),
    URL("Url"),
    DICT("Dict"),
    ARRAY("Array");

    override fun toString(): String = typeName
}
