// Stand-in for appcompat's ActionMenuPresenter: its menu and the callback it reports to.
package androidx.appcompat.widget;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

public class ActionMenuPresenter {
    public MenuBuilder mMenu;
    public MenuPresenter.Callback mCallback;
}
