// Stand-in for an outside library's holder of what a shown dialog keeps: ClickHandler (case 4) releases it before dismissing.
package support;

public class ActionBarHost {
    public static final ActionBarHost current = new ActionBarHost();
    public Object held;

    public void release() {
        held = null;
    }
}
