// Stand-in for appcompat's SubMenuBuilder: a menu opened from an item of its parent menu.
package androidx.appcompat.view.menu;

import android.view.MenuItem;

public class SubMenuBuilder extends MenuBuilder {
    public MenuBuilder mParentMenu;
    private final MenuItem mItem;

    public SubMenuBuilder(MenuBuilder parentMenu, MenuItem item) {
        mParentMenu = parentMenu;
        mItem = item;
    }

    public MenuItem getItem() {
        return mItem;
    }

    @Override
    public MenuBuilder getRootMenu() {
        return mParentMenu.getRootMenu();
    }
}
