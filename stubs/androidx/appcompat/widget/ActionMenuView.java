// Stand-in for appcompat's ActionMenuView: the menu callbacks a toolbar sets on it.
package androidx.appcompat.widget;

public class ActionMenuView {
    public f1_2 mMenuBuilderCallback;
    public f1_2 mOnMenuItemClickListener;
}
