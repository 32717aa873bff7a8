/*
 * Contract for an object that stores and returns a raw list.
 */
package ui.drawing;

import java.util.List;

public interface ItemsHolder {
    void setItems(List list);

    List getItems();
}
