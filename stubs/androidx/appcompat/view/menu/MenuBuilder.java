// Stand-in for appcompat's MenuBuilder: a menu that closes itself and tells its close listeners.
package androidx.appcompat.view.menu;

import android.view.MenuItem;

import java.util.concurrent.CopyOnWriteArrayList;

public class MenuBuilder {
    public final CopyOnWriteArrayList<MenuPresenter.Callback> mCloseCallbacks = new CopyOnWriteArrayList<>();

    public interface Callback {
        boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);

        void onMenuModeChange(MenuBuilder menu);
    }

    public MenuBuilder getRootMenu() {
        return this;
    }

    /**
     * Unlike appcompat, nested closes are not ignored.
     */
    public final void close(boolean closeAllMenus) {
        for (MenuPresenter.Callback callback : mCloseCallbacks) {
            callback.onCloseMenu(this, closeAllMenus);
        }
    }
}
