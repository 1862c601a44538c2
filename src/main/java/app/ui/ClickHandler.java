/*
 * One click listener whose mode picks among unrelated actions: saving a filter, opening the filter
 * dialog, dismissing dialogs, a hidden premium toggle, and clear, dropdown and password-visibility
 * end icons. The target is cast to the type that mode expects, so a wrong pairing throws
 * ClassCastException. Mode 0 reads its input from the fields of FilterDialogFragment.
 */
package app.ui;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.datepicker.m_2;

import androidx.appcompat.app.AppCompatDialog;
import info.syviren.aloud.FiltersActivity;
import info.syviren.aloud.PermissionsActivity;
import info.syviren.aloud.R;
import info.syviren.aloud.SettingsActivity;
import notifications.NotificationDatabase;
import support.ActionBarHost;

public final class ClickHandler implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ClickHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            // A name that is blank after trimming skips the database entirely; the dialog is still
            // dismissed below.
            case 0:
                FilterDialogFragment fragment = (FilterDialogFragment) target;
                if (fragment.nameInput.getText().toString().trim().length() > 0) {
                    NotificationDatabase database = fragment.database;

                    int appIndex = fragment.appPosition;
                    int contactOrGroup = fragment.contactOrGroup;
                    int permission = fragment.permission;
                    String filterName = fragment.nameInput.getText().toString().trim();

                    SQLiteDatabase sqlDb = database.database;
                    long filterId;

                    String tableName = "filters";
                    String[] columns = new String[]{"_id"};
                    String selection = "app =? and contact_or_group =? and permission =? and name =?";
                    // selectionArgs are strings, so the ints are turned into text, e.g. app 0
                    // gives "0".
                    String[] selectionArgs = {"" + appIndex, "" + contactOrGroup, "" + permission, filterName};
                    String groupBy = null;
                    String having = null;
                    String orderBy = null;

                    Cursor cursor = sqlDb.query(tableName, columns,
                            selection, selectionArgs, groupBy, having, orderBy);

                    // An existing row with the same app, contact/group, permission and name yields
                    // -1. SQLiteDatabase.insert also returns -1 on failure, so either case shows
                    // the duplicate-name toast.
                    if (cursor.moveToFirst()) {
                        filterId = -1;
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("app", appIndex);
                        values.put("contact_or_group", contactOrGroup);
                        values.put("permission", permission);
                        values.put("name", filterName);
                        filterId = sqlDb.insert("filters", null, values);
                    }
                    cursor.close();

                    if (filterId == -1) {
                        AppSettings.showToast(R.string.duplicateName, Toast.LENGTH_SHORT, fragment.getContext());
                    } else {
                        // Only a new row refreshes the list, through the activity held by the
                        // dialog's callback.
                        DialogCallback pendingKey = fragment.pendingKey;
                        ((FiltersActivity) pendingKey.target).refreshList();
                    }
                }
                fragment.dismiss();
                break;
            case 1:
                FiltersActivity filtersActivity = (FiltersActivity) target;
                // The new dialog gets the screen's permission type, and a mode-0 DialogCallback
                // aimed at this activity is attached before it is shown.
                fragment = new FilterDialogFragment(filtersActivity.permissionType);
                fragment.pendingKey = new DialogCallback(filtersActivity, 0);
                fragment.show(filtersActivity.getSupportFragmentManager(), "dialog");
                break;
            case 2:
                // The pending flag is cleared before the dialog closes.
                PermissionsActivity.uiActionPending = false;
                ((Dialog) target).dismiss();
                break;
            case 3:
                SettingsActivity settingsActivity = (SettingsActivity) target;

                // Only the click that brings the count to exactly 100 toggles premium. Preferences
                // are loaded first so the toggle starts from the stored value.
                settingsActivity.viewMode += 1;

                if (settingsActivity.viewMode == 100) {
                    AppSettings.loadPreferences(settingsActivity);
                    int resource;

                    if (AppSettings.premium) {
                        AppSettings.setPremium(settingsActivity, false);
                        resource = R.string.proDeactivated;
                    } else {
                        AppSettings.setPremium(settingsActivity, true);
                        resource = R.string.proActivated;
                    }

                    AppSettings.showToast(resource, Toast.LENGTH_SHORT, settingsActivity);
                }
                break;
            case 4:
                ActionBarHost.current.release();
                ((AppCompatDialog) target).dismiss();
                break;
            case 5:
                ((m_2) target).O();
                throw null;
            case 6:
                // Does nothing without an edit text; otherwise it clears the text and then
                // refreshes the icon.
                textfield.ClearTextEndIcon clearTextIcon = (textfield.ClearTextEndIcon) target;
                if (clearTextIcon.editText != null) {
                    Editable editable = clearTextIcon.editText.getText();
                    if (editable != null) {
                        editable.clear();
                    }

                    clearTextIcon.updateClearIcon();
                }
                break;
            case 7:
                ((textfield.DropdownEndIcon) target).toggleDropdown();
                break;
            default:
                // Any mode not listed above lands here. The selection end is read before the
                // transformation is swapped and put back afterwards; a negative value means there
                // is no selection and nothing is restored.
                textfield.PasswordToggleEndIcon passwordToggle = (textfield.PasswordToggleEndIcon) target;
                if (passwordToggle.textView != null) {
                    int selectionEnd = passwordToggle.textView.getSelectionEnd();
                    if (passwordToggle.textView != null && passwordToggle.textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        passwordToggle.textView.setTransformationMethod(null);
                    } else {
                        passwordToggle.textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }

                    if (selectionEnd >= 0) {
                        passwordToggle.textView.setSelection(selectionEnd);
                    }

                    passwordToggle.updateToggleIcon();
                }
                break;
        }
    }
}
