// Stand-in for the obfuscated attach handler that receives the current view, or null on detach.
package f2

fun interface b_2 {
    fun a(view: X1.A_2?)
}
