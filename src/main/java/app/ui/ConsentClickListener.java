/*
 * A click listener whose behaviour is picked by mode when it is built. In mode 0 the target is a
 * Runnable that runs before the dialog closes. Any other mode treats the target as an Activity and
 * the dialog as an AppDialog. It then wipes the stored consent data, records that the user chose
 * to see ads, and passes the activity to AppCallbacks.open before dismissing.
 */
package app.ui;

import consent.ConsentInfo;
import consent.ConsentInfoProvider;
import consent.ConsentProvider;
import consent.ConsentStore;
import consent.PreferenceKeys;
import dialogs.AppDialog;
import shared.AppCallbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import info.syviren.aloud.PermissionsActivity;

import java.util.HashSet;

public final class ConsentClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick and fixes how target and dialog are cast; a mismatched pair
     * fails with ClassCastException on click.
     */
    public final int mode;
    public final Object target;
    public final Dialog dialog;

    public ConsentClickListener(Object target, Dialog dialog, int mode) {
        this.mode = mode;
        this.target = target;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ((Runnable) this.target).run();
                // The flag is cleared only after the runnable returns, so code inside it still
                // sees the flag set.
                PermissionsActivity.uiActionPending = false;
                this.dialog.dismiss();
                return;
            default:
                Activity activity = (Activity) this.target;
                AppDialog appDialog = (AppDialog) this.dialog;
                // Clears the stored consent state before ads are shown again
                ConsentInfo consentInfo = (ConsentInfo) ((ConsentInfoProvider) ConsentProvider.get(activity).infoProvider).get();
                consentInfo.formHolder.formRef.set(null);
                ConsentStore store = consentInfo.store;
                HashSet keys = store.keys;
                // This must run before keys.clear(), which would otherwise leave removeAll nothing
                // to remove.
                PreferenceKeys.removeAll(store.owner, keys);
                keys.clear();
                store.preferences.edit().remove("stored_info").remove("consent_status").remove("consent_type").apply();
                synchronized (consentInfo.lock) {
                    consentInfo.initialized = false;
                }
                SharedPreferences.Editor edit = activity.getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit();
                edit.putBoolean("user_selected_show_ads", true);
                edit.apply();
                AppCallbacks.open(activity, AppCallbacks.defaultTarget);
                appDialog.dismiss();
                return;
        }
    }
}
