/*
 * Selection listener whose mode picks the behaviour. Mode 0 records the chosen app in
 * FilterDialogFragment and reloads its name suggestions. Any other mode shows the list selection
 * of a ListPopup again. Nothing-selected events reach only empty helpers in both modes, so they
 * change no state.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import popup.ListPopup;
import popup.PopupListView;

public final class ItemSelectListener implements AdapterView.OnItemSelectedListener {
    public final Object target;
    public final int mode;

    public ItemSelectListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    private void onDefaultSelected(AdapterView adapterView) {

    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        switch (this.mode) {
            case 0:
                FilterDialogFragment dialogFragment = (FilterDialogFragment) target;
                dialogFragment.appPosition = position;
                // A new adapter is built because queryTitles returns titles for one fixed app and
                // contact/group pair.
                dialogFragment.adapter = new ArrayAdapter(dialogFragment.getContext(), android.R.layout.simple_list_item_1, dialogFragment.database.queryTitles(dialogFragment.appPosition, dialogFragment.contactOrGroup));
                // Clears the typed name, since it belonged to the previous app's suggestions.
                dialogFragment.nameInput.setText(null);
                dialogFragment.nameInput
                        .setAdapter(dialogFragment.adapter);
                break;
            default:
                // INVALID_POSITION (-1) leaves the list's selection state as it is.
                if (position != AdapterView.INVALID_POSITION) {
                    PopupListView listView = ((ListPopup) target).listView;
                    if (listView != null) {
                        listView.setListSelectionHidden(false);
                    }
                }
                break;
        }
    }

    private void onDefaultCleared(AdapterView adapterView) {

    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        switch (this.mode) {
            case 0:
                onDefaultCleared(adapterView);
                break;
            default:
                onDefaultSelected(adapterView);
        }
    }
}
