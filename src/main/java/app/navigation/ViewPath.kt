/*
 * A path as an ordered list of string segments, compared by value.
 */
package app.navigation

data class ViewPath(val segments: List<String>)
