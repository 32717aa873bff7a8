// Stand-in for an obfuscated appcompat Toolbar menu callback: holds the toolbar whose menu host lists the menu providers.
package androidx.appcompat.widget;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.A_2;

import java.util.concurrent.CopyOnWriteArrayList;

public class f1_2 {
    public final Toolbar b;

    public f1_2(Toolbar toolbar) {
        b = toolbar;
    }

    public void onMenuModeChange(MenuBuilder menu) {
        if (b.mMenuBuilderCallback != null) {
            b.mMenuBuilderCallback.onMenuModeChange(menu);
        }
    }

    public static class Toolbar {
        public final MenuHost H = new MenuHost();
        public MenuBuilder.Callback mMenuBuilderCallback;
    }

    public static class MenuHost {
        public final CopyOnWriteArrayList<A_2> d_2 = new CopyOnWriteArrayList<>();
    }
}
