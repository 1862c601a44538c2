// Stand-in for AppCompat's cascading-menu entry: one shown menu of a cascading popup.
package menus;

import androidx.appcompat.view.menu.MenuBuilder;

public class MenuInfo {
    public final MenuBuilder menu;

    public MenuInfo(MenuBuilder menu) {
        this.menu = menu;
    }
}
