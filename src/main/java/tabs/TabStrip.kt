package tabs

import binding.TabItem

/**
 * The row of tabs: the controller hosting it, once attached, and the item shown at each position.
 */
class TabStrip(var host: TabsController?, val items: List<TabItem?>?)
