package app.ui;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.ClipDescription;
import android.net.Uri;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import app.work.DispatchRunnable;
import common.ObjectHolder;
import core.EmojiLoader;
import hover.HoverCallback;
import menus.CascadingPopup;
import menus.MenuInfo;
import popup.ListPopup;
import popup.PopupListView;
import support.ActionBarHost;
import textfield.ClearTextEndIcon;
import textfield.DropdownEndIcon;
import textfield.PasswordToggleEndIcon;
import shared.AppCallbacks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryBranchesTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void commitContentHandsTheContentToTheView() {
        View view = new View(activity);
        List<ContentInfoCompat> received = new ArrayList<>();
        ViewCompat.setOnReceiveContentListener(view, new String[]{"image/*"}, (v, payload) -> received.add(payload) ? null : payload);
        Uri uri = Uri.parse("content://pics/1");
        InputContentInfoCompat info = new InputContentInfoCompat(uri, new ClipDescription("pic", new String[]{"image/png"}), Uri.parse("https://pics/1"));
        assertTrue(new DatabaseTask(view, 0).commitContent(new ObjectHolder(info, 0), 1, null));
        ContentInfoCompat payload = received.get(0);
        assertEquals(uri, payload.getClip().getItemAt(0).getUri());
        assertEquals(ContentInfoCompat.SOURCE_INPUT_METHOD, payload.getSource());
        assertNotNull(payload.getExtras().getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO"));
    }

    @Test
    public void hoverOpensTheSubmenuItem() {
        MenuBuilder menu = new MenuBuilder(activity);
        List<MenuItem> selected = new ArrayList<>();
        menu.setCallback(new MenuBuilder.Callback() {
            public boolean onMenuItemSelected(MenuBuilder m, MenuItem item) {
                return selected.add(item);
            }

            public void onMenuModeChange(MenuBuilder m) {
            }
        });
        MenuItem plain = menu.add("plain");
        MenuItem more = menu.addSubMenu("more").getItem();
        CascadingPopup popup = new CascadingPopup();
        new DispatchRunnable(new HoverCallback(popup), new MenuInfo(new MenuBuilder(activity)), plain, menu, 5).run();
        new DispatchRunnable(new HoverCallback(popup), null, more, menu, 5).run();
        assertEquals(List.of(more), selected);
        assertFalse(popup.shouldCloseImmediately);
    }

    @Test
    public void popupSelectionShowsAgainOnlyForARealPosition() {
        ListPopup popup = new ListPopup();
        popup.listView = new PopupListView(activity);
        popup.listView.setListSelectionHidden(true);
        new ItemSelectListener(popup, 1).onItemSelected(null, null, -1, 0);
        assertTrue(popup.listView.listSelectionHidden);
        new ItemSelectListener(popup, 1).onItemSelected(null, null, 0, 0);
        assertFalse(popup.listView.listSelectionHidden);
    }

    @Test
    public void endIconClicks() {
        EditText edit = new EditText(activity);
        View icon = new View(activity);
        edit.setText("secret");
        edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        edit.setSelection(3);
        new ClickHandler(new PasswordToggleEndIcon(edit, icon), 8).onClick(icon);
        assertNull(edit.getTransformationMethod());
        assertTrue(icon.isSelected());
        assertEquals(3, edit.getSelectionEnd());

        new ClickHandler(new ClearTextEndIcon(edit, icon), 6).onClick(icon);
        assertEquals("", edit.getText().toString());
        assertEquals(View.GONE, icon.getVisibility());

        AutoCompleteTextView names = new AutoCompleteTextView(activity);
        activity.setContentView(names);
        names.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"Ann"}));
        new ClickHandler(new DropdownEndIcon(names), 7).onClick(icon);
        assertTrue(names.isPopupShowing());
    }

    @Test
    public void dialogCaseReleasesAndDismisses() {
        AppCompatDialog dialog = new AppCompatDialog(activity, androidx.appcompat.R.style.Theme_AppCompat_Dialog);
        dialog.show();
        ActionBarHost.current.held = dialog;
        new ClickHandler(dialog, 4).onClick(null);
        assertFalse(dialog.isShowing());
        assertNull(ActionBarHost.current.held);
    }

    @Test
    public void emojiLoadWithoutFontProviderFailsAndFreesExecutor() {
        List<Throwable> failures = new ArrayList<>();
        ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
        new DialogTask(new EmojiLoader(activity), new AppCallbacks() {
            public void onFailed(Throwable error) {
                failures.add(error);
            }
        }, executor, 2).run();
        assertEquals(1, failures.size());
        assertTrue(executor.isShutdown());
    }
}
