// Stand-in for Material's drop-down end icon: opens or closes the field's suggestion list.
package textfield;

import android.widget.AutoCompleteTextView;

public class DropdownEndIcon {
    public final AutoCompleteTextView view;

    public DropdownEndIcon(AutoCompleteTextView view) {
        this.view = view;
    }

    public void toggleDropdown() {
        if (view.isPopupShowing()) {
            view.dismissDropDown();
        } else {
            view.showDropDown();
        }
    }
}
