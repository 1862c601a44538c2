/*
 * Shows a short toast on the PurchasesActivity held in the holder, with the message chosen by
 * mode: mode 1 gives the restore-purchase text, mode 2 the rating error text, and mode 0 or any
 * other value the pending-purchase text.
 */
package app.ui;

import android.widget.Toast;

import core.ActivityHolder;

import info.syviren.aloud.PurchasesActivity;
import info.syviren.aloud.R;

public final class MessageTask implements Runnable {
    public final int mode;
    public final ActivityHolder holder;

    public MessageTask(ActivityHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // holder.value must be a PurchasesActivity in every mode, or the cast fails before
                // any toast appears.
                PurchasesActivity activity = (PurchasesActivity) this.holder.value;
                AppSettings.showToast(R.string.purchase_pending_toast, Toast.LENGTH_SHORT, activity);
                return;
            case 1:
                PurchasesActivity activity2 = (PurchasesActivity) this.holder.value;
                AppSettings.showToast(R.string.restore_purchase_toast, Toast.LENGTH_SHORT, activity2);
                return;
            case 2:
                PurchasesActivity activity3 = (PurchasesActivity) this.holder.value;
                AppSettings.showToast(R.string.rateErrorToast, Toast.LENGTH_SHORT, activity3);
                return;
            default:
                PurchasesActivity activity4 = (PurchasesActivity) this.holder.value;
                AppSettings.showToast(R.string.purchase_pending_toast, Toast.LENGTH_SHORT, activity4);
                return;
        }
    }
}
