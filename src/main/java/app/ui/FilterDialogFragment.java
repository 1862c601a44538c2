/*
 * Dialog for adding a named filter. A spinner picks the app, radio buttons pick contact or group,
 * and the name field suggests titles from NotificationDatabase for the current pair.
 * ItemSelectListener and RadioCheckListener (mode 0) write appPosition and contactOrGroup and
 * rebuild the suggestion adapter. ClickHandler mode 0 reads these fields to save the filter and
 * then calls back through pendingKey.
 */
package app.ui;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.DialogFragment;

import info.syviren.aloud.FiltersActivity;
import info.syviren.aloud.MyButton;
import info.syviren.aloud.R;
import notifications.NotificationDatabase;

public final class FilterDialogFragment extends DialogFragment {
    /**
     * Replaced, not updated, whenever the app or the contact/group choice changes.
     */
    public ArrayAdapter adapter;
    public AutoCompleteTextView nameInput;
    public NotificationDatabase database;
    public DialogCallback pendingKey;
    /**
     * The spinner position, used directly as the "app" column value.
     */
    public int appPosition;
    /**
     * 0 for contact, 1 for group.
     */
    public int contactOrGroup;
    public int permission;

    // The system re-creates a shown dialog through this constructor (rotation, process restore);
    // onCreateView then takes the permission and the callback from the filters screen it is on.
    public FilterDialogFragment() {
    }

    /**
     * The caller sets pendingKey after construction and before show, so onCreateView keeps it.
     */
    public FilterDialogFragment(int permissionType) {
        permission = permissionType;
    }

    @Override
    public final void onResume() {
        super.onResume();
        WindowManager.LayoutParams layoutParams = requireDialog().getWindow().getAttributes();
        // 70 % of the full screen width, e.g. 1080 px gives 756 px. It is set on every resume
        // because the dialog window exists by then.
        layoutParams.width = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.7f);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        requireDialog().getWindow().setAttributes(layoutParams);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, android.os.Bundle savedInstanceState) {
        if (pendingKey == null) {
            FiltersActivity host = (FiltersActivity) requireActivity();
            permission = host.permissionType;
            pendingKey = new DialogCallback(host, 0);
        }
        View dialogLayout = inflater.inflate(R.layout.dialog_filter, viewGroup, false);
        requireDialog().getWindow().setBackgroundDrawableResource(R.drawable.popup_background);
        requireDialog().setTitle(R.string.settingsArrivePermitKeywordsTitle);
        database = NotificationDatabase.getInstance(getContext());
        // Starts from app 0 and contact, so the first suggestions are queried for that pair.
        appPosition = 0;
        contactOrGroup = 0;
        nameInput = dialogLayout.findViewById(R.id.nameInput);
        adapter = new ArrayAdapter(getContext(),
                android.R.layout.simple_list_item_1, database.queryTitles(appPosition, contactOrGroup));
        nameInput.setAdapter(adapter);
        AppCompatSpinner appSpinner = dialogLayout.findViewById(R.id.appspinner);
        // In night mode the spinner gets the dark background; otherwise the layout's own
        // background stays.
        if ((requireContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            appSpinner.setBackgroundResource(R.drawable.bg_spinner_dark);
        }
        appSpinner.setOnItemSelectedListener(new ItemSelectListener(this, 0));
        RadioGroup radioButtonGroup = dialogLayout.findViewById(R.id.radioButtonGroup);
        radioButtonGroup.setOnCheckedChangeListener(new RadioCheckListener(this, 0));
        MyButton applyKeywordsButton = dialogLayout.findViewById(R.id.applyKeywordsButton);
        applyKeywordsButton.setOnClickListener(new ClickHandler(this, 0));
        return dialogLayout;
    }
}
