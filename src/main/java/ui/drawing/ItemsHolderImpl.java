/*
 * Keeps the list exactly as given, without copying; getItems returns null until setItems is
 * called.
 */
package ui.drawing;

import java.util.List;

public final class ItemsHolderImpl implements ItemsHolder {

    public List items;

    @Override
    public final List getItems() {
        return items;
    }

    @Override
    public final void setItems(List list) {
        this.items = list;
    }
}
