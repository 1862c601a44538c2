/*
 * Drives the filters screen under Robolectric. Each test builds the activity with a
 * permission-type extra, opens the filter dialog from the view button, fills the name field and
 * presses the apply button. It then checks the activity's store, its adapter and the empty-state
 * container. The helpers follow one pattern: perform a click, then idle the main looper so posted
 * work such as fragment transactions has run before anything is asserted. The tests cover adding a
 * filter, refusing a duplicate name, deleting, a filter with an app and a group choice, and
 * keeping an open dialog across activity recreation.
 */
package info.syviren.aloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.FilterDialogFragment;
import notifications.NotificationDatabase;
import notifications.NotificationRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FiltersScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestState.reset();
    }

    /**
     * Idling after the click lets the dialog fragment's transaction finish, so the lookup by the
     * "dialog" tag finds it; the lookup gives null if no dialog was shown.
     */
    private FilterDialogFragment openDialog(FiltersActivity activity) {
        activity.findViewById(R.id.viewButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (FilterDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    /**
     * Adds a filter with the dialog's default choices, for steps where only the name matters; like
     * openDialog it idles afterwards so the apply click's effects can be seen.
     */
    private void addFilter(FiltersActivity activity, String name) {
        FilterDialogFragment dialog = openDialog(activity);
        dialog.nameInput.setText(name);
        dialog.getDialog().findViewById(R.id.applyKeywordsButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A RecyclerView creates no view holders until it is measured and laid out, so this forces a
     * 1000 by 1000 pixel pass. Without it findViewHolderForAdapterPosition returns null and
     * reading itemView would throw.
     */
    private View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void testAddRefuseDuplicateListAndDelete() {
        // Stores one notification from "Ana" so the dialog's name field has her as a suggestion,
        // which the adapter check below relies on.
        NotificationDatabase.getInstance(app).saveNotification(
                new NotificationRecord(0, 1L, "Ana", "Hi", 0, null),
                NotificationDatabase.getInstance(app).database.rawQuery("select _id from notifications", null));
        // Permission type 0 selects the notification filter list, whose own empty-state text is
        // checked next.
        FiltersActivity activity = Robolectric.buildActivity(FiltersActivity.class,
                new Intent(app, FiltersActivity.class).putExtra("key_permission_type", 0)).setup().get();
        assertEquals(app.getString(R.string.you_can_add_notificaciton_filters),
                ((TextView) activity.findViewById(R.id.emptyText)).getText().toString());
        // The empty-state container stays visible while the list has no filters.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.containerFilterList).getVisibility());

        FilterDialogFragment dialog = openDialog(activity);
        AutoCompleteTextView name = dialog.nameInput;
        assertEquals("Ana", name.getAdapter().getItem(0));
        name.setText("Ana");
        dialog.getDialog().findViewById(R.id.applyKeywordsButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A successful apply dismisses the dialog, so its tag lookup now gives null.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("dialog"));
        // The new filter appears in the adapter and the empty-state container is hidden.
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.containerFilterList).getVisibility());

        // A second "Ana" in the same list is refused with a toast, and the store still holds one
        // filter.
        addFilter(activity, "Ana");
        assertEquals(app.getString(R.string.duplicateName),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
        assertEquals(1, activity.store.getFilters(0).size());
        // The other list holds its own filters.
        assertEquals(0, activity.store.getFilters(1).size());

        // The row shows the name and, for a filter added with the dialog's default app choice,
        // "WhatsApp" as the app name.
        View row = row(activity.recyclerView, 0);
        assertEquals("Ana", ((TextView) row.findViewById(R.id.textContactName)).getText().toString());
        assertEquals("WhatsApp", ((TextView) row.findViewById(R.id.textAppName)).getText().toString());
        // The first tap removes the filter from both the store and the adapter, and the
        // empty-state container shows again.
        row.findViewById(R.id.iconDelete).performClick();
        // A second tap while the row's removal is pending is ignored.
        row.findViewById(R.id.iconDelete).performClick();
        assertEquals(0, activity.store.getFilters(0).size());
        assertEquals(0, activity.adapter.getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.containerFilterList).getVisibility());
    }

    @Test
    public void testAllAppsGroupFilter() {
        // Permission type 1 selects the call filter list, which has its own empty-state text.
        FiltersActivity activity = Robolectric.buildActivity(FiltersActivity.class,
                new Intent(app, FiltersActivity.class).putExtra("key_permission_type", 1)).setup().get();
        assertEquals(app.getString(R.string.you_can_add_call_filters),
                ((TextView) activity.findViewById(R.id.emptyText)).getText().toString());
        FilterDialogFragment dialog = openDialog(activity);
        // Picks the group radio button and spinner position 4, which is later read back as the
        // filter's app value.
        View content = dialog.getDialog().findViewById(R.id.radioButtonGroup);
        content.findViewById(R.id.radioGroupChat).performClick();
        ((android.widget.Spinner) dialog.getDialog().findViewById(R.id.appspinner)).setSelection(4);
        // Idling lets the spinner's selection callback run before the name is typed.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.nameInput.setText("Family");
        dialog.getDialog().findViewById(R.id.applyKeywordsButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View row = row(activity.recyclerView, 0);
        assertEquals(app.getString(2131886114), ((TextView) row.findViewById(R.id.textAppName)).getText().toString());
        // Choosing the group radio button stores a non-zero contactOrGroup on the saved record.
        assertNotEquals(0, ((notifications.FilterRecord) activity.items.get(0)).contactOrGroup);
        assertEquals(4, ((notifications.FilterRecord) activity.items.get(0)).app);
    }

    @Test
    public void testOpenDialogKeptAcrossRotation() {
        // The controller is kept so the same activity can be recreated later in the test.
        ActivityController<FiltersActivity> controller = Robolectric.buildActivity(FiltersActivity.class,
                new Intent(app, FiltersActivity.class).putExtra("key_permission_type", 1)).setup();
        openDialog(controller.get());
        // Recreation stands in for a configuration change such as rotation; the fragment manager
        // restores the open dialog on the new activity instance.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreate, controller.get() returns the new instance; the first instance has been
        // destroyed, so its views and store must not be used.
        FiltersActivity activity = controller.get();
        FilterDialogFragment dialog = (FilterDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        dialog.nameInput.setText("Ana");
        dialog.getDialog().findViewById(R.id.applyKeywordsButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The filter added through the restored dialog reaches list 1 of the new activity's store
        // and adapter.
        assertEquals(1, activity.store.getFilters(1).size());
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.containerFilterList).getVisibility());
    }
}
