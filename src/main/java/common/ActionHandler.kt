package common

import div.RootView
import expr.Resolver
import model.Action

/**
 * Runs an action for a view; true when it was handled.
 */
fun interface ActionHandler {
    fun handleAction(action: Action, view: RootView, resolver: Resolver, reason: String): Boolean
}
