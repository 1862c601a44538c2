/*
 * Radio-group listener whose mode picks the behaviour. Mode 0 records contact or group in
 * FilterDialogFragment and reloads its name suggestions. Any other mode saves the main screen's
 * filter mode and toggles its status text.
 */
package app.ui;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;

import info.syviren.aloud.MainActivity;
import info.syviren.aloud.R;
import notifications.NotificationDatabase;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final Object owner;
    public final int mode;

    public RadioCheckListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checked) {
        switch (this.mode) {
            case 0:
                FilterDialogFragment fragment = (FilterDialogFragment) owner;
                // Any checked id other than radioContact counts as group (1).
                if (checked == R.id.radioContact) {
                    fragment.contactOrGroup = 0;
                } else {
                    fragment.contactOrGroup = 1;
                }
                // The typed name is cleared and the adapter swapped so the suggestions match the
                // new choice.
                fragment.adapter = new ArrayAdapter(fragment.getContext(), android.R.layout.simple_list_item_1, fragment.database.queryTitles(fragment.appPosition, fragment.contactOrGroup));
                fragment.nameInput.setText(null);
                fragment.nameInput
                        .setAdapter(fragment.adapter);
                break;
            default:
                MainActivity mainActivity = (MainActivity) owner;
                // Simple saves 0, All saves 1, Nothing saves 2; an unknown id returns with nothing
                // saved and the status text unchanged.
                if (checked == R.id.radioButtonSimple) {
                    AppSettings.setFilter(mainActivity, 0);
                } else if (checked == R.id.radioButtonAll) {
                    AppSettings.setFilter(mainActivity, 1);
                    // For All, the status text is shown when getFilters(0) returns an empty list;
                    // every other saved choice reaches the hide below.
                    if (NotificationDatabase.getInstance(mainActivity).getFilters(0).isEmpty()) {
                        mainActivity.statusText.setVisibility(View.VISIBLE);
                        return;
                    }
                } else if (checked == R.id.radioButtonNothing) {
                    AppSettings.setFilter(mainActivity, 2);
                } else {
                    return;
                }

                mainActivity.statusText.setVisibility(View.GONE);
                break;
        }
    }
}
