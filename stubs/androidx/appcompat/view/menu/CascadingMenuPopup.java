// Stand-in for appcompat's CascadingMenuPopup: the showing menus and the handler for delayed hover tasks.
package androidx.appcompat.view.menu;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class CascadingMenuPopup {
    public final Handler mSubMenuHoverHandler = new Handler(Looper.getMainLooper());
    public final List<CascadingMenuInfo> mShowingMenus = new ArrayList<>();

    public static class CascadingMenuInfo {
        public final MenuBuilder menu;

        public CascadingMenuInfo(MenuBuilder menu) {
            this.menu = menu;
        }
    }
}
