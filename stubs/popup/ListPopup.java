// Stand-in for AppCompat's list popup window: the list view it shows.
package popup;

public class ListPopup {
    public PopupListView listView;
}
