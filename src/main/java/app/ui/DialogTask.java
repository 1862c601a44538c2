/*
 * Runs one of three UI or setup jobs chosen by mode, and the meaning of target, value and extra
 * depends on that mode. Mode 0 builds and shows a non-cancelable alert over a PermissionsActivity,
 * with value as its message and extra run by its cancel button. Mode 1 writes a purchase card
 * caption into a TextView. Any other mode starts emoji font loading on a supplied executor, with
 * failures reported to an AppCallbacks.
 */
package app.ui;

import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import billing.PurchaseItem;
import core.ActivityHolder;
import core.EmojiLoader;
import emoji.EmojiConfigFactory;
import shared.AppCallbacks;

import info.syviren.aloud.PermissionsActivity;
import info.syviren.aloud.PurchasesActivity;
import info.syviren.aloud.R;

import java.util.concurrent.ThreadPoolExecutor;

public final class DialogTask implements Runnable {
    /**
     * Mode 0 expects (PermissionsActivity, String, Runnable), mode 1 expects (ActivityHolder
     * holding a PurchasesActivity, TextView, PurchaseItem), and other modes expect (EmojiLoader,
     * AppCallbacks, ThreadPoolExecutor).
     */
    public final int mode;
    public final Object target;
    public final Object value;
    public final Object extra;

    public DialogTask(Object target, Object value, Object extra, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
        this.extra = extra;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                PermissionsActivity activity = (PermissionsActivity) this.target;
                Dialog dialog = new Dialog(activity);
                // The window title is removed; it must be requested before setContentView.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_dialog_layout);
                ((ImageView) dialog.findViewById(R.id.functionalIcon)).setImageResource(R.drawable.microphone_dialog);
                ((TextView) dialog.findViewById(R.id.dialogFunctionalTitle)).setText(R.string.dialog_alert);
                ((TextView) dialog.findViewById(R.id.dialogFunctionalMessage)).setText((String) this.value);
                // Back presses and outside touches do not close it; the cancel button's
                // ConsentClickListener runs extra and then dismisses it.
                dialog.setCancelable(false);
                ((Button) dialog.findViewById(R.id.cancelButton)).setOnClickListener(new ConsentClickListener((Runnable) this.extra, dialog, 0));
                ((Button) dialog.findViewById(R.id.acceptButton)).setOnClickListener(new ClickHandler(dialog, 2));
                dialog.show();
                // The layout is set after show so the window exists; the width wraps and the
                // height is fixed at 1100 pixels.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, 1100);
                return;
            case 1:
                ActivityHolder holder = (ActivityHolder) this.target;
                // The caption is the card title, a line break, a star and the item value; a title
                // of Pro and a value of 3 give Pro, then ★ 3 on the next line.
                String str = ((PurchasesActivity) holder.value).getString(R.string.purchase_card_title) + "\n★ " + ((PurchaseItem) this.extra).value;
                ((TextView) this.value).setText(str);
                return;
            default:
                EmojiLoader loader = (EmojiLoader) this.target;
                AppCallbacks callback = (AppCallbacks) this.value;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.extra;
                // Loads the emoji font on the given executor; failures go to the callback
                try {
                    androidx.emoji2.text.g config = EmojiConfigFactory.create(loader.context);
                    // A missing config becomes a RuntimeException, so it takes the same catch path
                    // as any other failure.
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    androidx.emoji2.text.q_2 metadataLoader = (androidx.emoji2.text.q_2) config.b;
                    synchronized (metadataLoader.o) {
                        metadataLoader.q = threadPoolExecutor;
                    }
                    ((androidx.emoji2.text.j_2) config.b).a(new androidx.emoji2.text.l_2(callback, threadPoolExecutor));
                } catch (Throwable th) {
                    // Any Throwable in the setup goes to the callback, and the executor is shut
                    // down so its threads can end.
                    callback.onFailed(th);
                    threadPoolExecutor.shutdown();
                }
                return;
        }
    }
}
