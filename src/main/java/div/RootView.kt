/*
 * Lets a root view hand over the handler its actions go to, which may be null.
 */
package div

import common.ActionHandler

interface RootView {
    fun getActionHandler(): ActionHandler?
}
