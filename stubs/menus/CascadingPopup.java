// Stand-in for AppCompat's cascading menu popup: whether its menus close without their exit animation.
package menus;

public class CascadingPopup {
    public boolean shouldCloseImmediately;
}
