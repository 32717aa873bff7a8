/*
 * Holds a reference to a ViewStateHolder, exposed as holder.
 */
package app.ui

class ViewStateRef(val holder: ViewStateHolder)
