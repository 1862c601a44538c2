package notifications;

// The screen that lists the filters; FilterAdapter holds it so a row can reach the list.
public interface FilterListener {
    /**
     * Asks the listing screen to redraw its filters.
     */
    void refreshList();
}
