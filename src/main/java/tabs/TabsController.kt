package tabs

import common.ActionHandler
import div.RootView
import expr.Resolver
import model.Action
import pager.PagerView

/**
 * Joins a tab strip to its pager and to the binder that runs tab click actions.
 */
class TabsController(val view: Layout) {
    /**
     * Groups the pager with the binder that runs tab click actions.
     */
    class Layout(val pager: PagerView, val clickBinder: ClickBinder)

    class ClickBinder(val context: Context, val actionBinder: ActionBinder)

    /**
     * divView may be null, but ActionBinder.handleAction needs a non-null RootView, so callers
     * check it first.
     */
    class Context(val divView: RootView?, val resolver: Resolver)

    class ActionBinder {
        /**
         * Hands action to handler; without a handler nothing runs and false is returned.
         */
        fun handleAction(
            divView: RootView,
            resolver: Resolver,
            action: Action,
            reason: String,
            target: String?,
            handler: ActionHandler?
        ): Boolean = handler?.handleAction(action, divView, resolver, reason) ?: false
    }
}
