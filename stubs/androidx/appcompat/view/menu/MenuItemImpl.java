// Stand-in for appcompat's MenuItemImpl: an item of a MenuBuilder.
package androidx.appcompat.view.menu;

public class MenuItemImpl {
}
