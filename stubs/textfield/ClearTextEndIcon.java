// Stand-in for Material's clear-text end icon: shown only while the field has text.
package textfield;

import android.view.View;
import android.widget.EditText;

public class ClearTextEndIcon {
    public final EditText editText;
    public final View icon;

    public ClearTextEndIcon(EditText editText, View icon) {
        this.editText = editText;
        this.icon = icon;
    }

    /**
     * Material also requires focus.
     */
    public void updateClearIcon() {
        icon.setVisibility(editText.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }
}
