// Stand-in for Material's password-toggle end icon: selected while the password is shown.
package textfield;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

public class PasswordToggleEndIcon {
    public final EditText textView;
    public final View icon;

    public PasswordToggleEndIcon(EditText textView, View icon) {
        this.textView = textView;
        this.icon = icon;
    }

    public void updateToggleIcon() {
        icon.setSelected(!(textView.getTransformationMethod() instanceof PasswordTransformationMethod));
    }
}
