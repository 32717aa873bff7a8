/*
 * A singleton object whose text form is "kotlin.Unit".
 */
package util.lazy

object UnitValue {
    override fun toString() = "kotlin.Unit"
}
