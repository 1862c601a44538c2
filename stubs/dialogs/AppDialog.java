// Stand-in for the consent SDK's privacy options dialog.
package dialogs;

import android.app.Dialog;
import android.content.Context;

public class AppDialog extends Dialog {
    public AppDialog(Context context) {
        super(context);
    }
}
