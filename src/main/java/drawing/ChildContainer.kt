/*
 * ChildContainer is another name for android.view.ViewGroup, the view that holds child views.
 */
package drawing

typealias ChildContainer = android.view.ViewGroup
