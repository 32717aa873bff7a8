package binding

import model.Action

/**
 * A tab's item; model.clickAction runs when the selected tab is tapped again.
 */
class TabItem(val model: Model) {
    /**
     * A null clickAction means a repeat tap runs nothing.
     */
    class Model(val clickAction: Action?)
}
