/*
 * Toast with a custom layout whose text comes from a string resource. The duration is read from
 * AppSettings.toastDuration both when the toast is built and again in show, so the latest value
 * set by showToast wins. The view is inflated anew on every show.
 */
package app.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import info.syviren.aloud.R;

public final class MessageToast extends Toast {
    public final int textRes;
    public final LayoutInflater inflater;

    public MessageToast(Context context, int text) {
        super(context);
        textRes = text;
        setDuration(AppSettings.toastDuration);
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final void show() {
        View layoutView = inflater.inflate(R.layout.toast_layout, null, false);
        ((TextView) layoutView.findViewById(R.id.text)).setText(textRes);
        setView(layoutView);
        // Horizontally centred, shifted 400 px on the y axis.
        setGravity(Gravity.CENTER_HORIZONTAL, 0, 400);
        setDuration(AppSettings.toastDuration);
        super.show();
    }
}
