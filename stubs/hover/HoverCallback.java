// Stand-in for AppCompat's cascading-menu hover listener: the popup whose menus it opens and closes.
package hover;

import menus.CascadingPopup;

public class HoverCallback {
    public final CascadingPopup popup;

    public HoverCallback(CascadingPopup popup) {
        this.popup = popup;
    }
}
