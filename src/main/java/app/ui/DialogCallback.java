package app.ui;

// The filter dialog's link back to the screen that opened it (ClickHandler reads target).
public final class DialogCallback {
    public final Object target;
    public final int kind;

    /**
     * The target is kept as given and may be of any type; kind is not checked against it.
     */
    public DialogCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
