/*
 * Exercises branches of DatabaseTask, DispatchRunnable, ClickHandler, ItemSelectListener and
 * DialogTask against real Android views, menus, dialogs, providers and binders under Robolectric.
 * Each class takes a trailing number, and the tests expect a different behaviour for each value.
 * Each test builds the objects its branch acts on, runs it once and checks the side effects. These
 * are content reaching a view, a submenu item being selected, a list selection showing again,
 * end-icon clicks, a dialog being dismissed, an emoji font loading through a provider, and an ad
 * cache entry being opened through a binder.
 */
package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipDescription;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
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
import com.google.android.gms.internal.ads.F6;
import com.google.android.gms.internal.ads.G6;
import com.google.android.gms.internal.ads.H6;
import com.google.android.gms.internal.ads.L6;
import com.google.android.gms.internal.ads.Lt;
import com.google.android.gms.internal.ads.W5;
import com.google.android.gms.internal.ads.qe;
import common.ObjectHolder;
import connection.ConnectionHolder;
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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryBranchesTest {
    /**
     * One activity per test supplies the context for views, menus and dialogs, and the package
     * manager whose shadow the font test fills in.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void commitContentHandsTheContentToTheView() {
        View view = new View(activity);
        List<ContentInfoCompat> received = new ArrayList<>();
        // The listener records the payload and consumes it by returning null, since add always
        // returns true.
        ViewCompat.setOnReceiveContentListener(view, new String[]{"image/*"}, (v, payload) -> received.add(payload) ? null : payload);
        Uri uri = Uri.parse("content://pics/1");
        // The first URI is the content the view should receive, and the third is a link URI that
        // the test does not check.
        InputContentInfoCompat info = new InputContentInfoCompat(uri, new ClipDescription("pic", new String[]{"image/png"}), Uri.parse("https://pics/1"));
        // DatabaseTask in mode 0 is expected to hand the wrapped content info to the view's
        // receive-content listener and report true.
        assertTrue(new DatabaseTask(view, 0).commitContent(new ObjectHolder(info, 0), 1, null));
        ContentInfoCompat payload = received.get(0);
        assertEquals(uri, payload.getClip().getItemAt(0).getUri());
        // Content committed this way is tagged as coming from the input method.
        assertEquals(ContentInfoCompat.SOURCE_INPUT_METHOD, payload.getSource());
        // The extras carry the original input content info under the AndroidX key.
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
        // The hover over the plain item, given a menu info of its own, must select nothing. Only
        // the hover over the submenu item is expected to reach the menu callback.
        new DispatchRunnable(new HoverCallback(popup), new MenuInfo(new MenuBuilder(activity)), plain, menu, 5).run();
        new DispatchRunnable(new HoverCallback(popup), null, more, menu, 5).run();
        assertEquals(List.of(more), selected);
        // The popup is expected not to be marked for immediate closing after the hover.
        assertFalse(popup.shouldCloseImmediately);
    }

    @Test
    public void popupSelectionShowsAgainOnlyForARealPosition() {
        ListPopup popup = new ListPopup();
        popup.listView = new PopupListView(activity);
        popup.listView.setListSelectionHidden(true);
        // Position -1 is no row, so the hidden selection stays hidden. Position 0 is a real row,
        // so the list shows its selection again.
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
        // Kind 8 toggles the password field: the transformation is removed, the icon becomes
        // selected, and the caret stays at 3.
        new ClickHandler(new PasswordToggleEndIcon(edit, icon), 8).onClick(icon);
        assertNull(edit.getTransformationMethod());
        assertTrue(icon.isSelected());
        assertEquals(3, edit.getSelectionEnd());

        // Kind 6 clears the text and hides the icon once the field is empty.
        new ClickHandler(new ClearTextEndIcon(edit, icon), 6).onClick(icon);
        assertEquals("", edit.getText().toString());
        assertEquals(View.GONE, icon.getVisibility());

        AutoCompleteTextView names = new AutoCompleteTextView(activity);
        // The field is put into the activity's window, because a dropdown can only show for an
        // attached view.
        activity.setContentView(names);
        names.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"Ann"}));
        // Kind 7 opens the dropdown of the field, whose adapter holds one entry.
        new ClickHandler(new DropdownEndIcon(names), 7).onClick(icon);
        assertTrue(names.isPopupShowing());
    }

    @Test
    public void dialogCaseReleasesAndDismisses() {
        AppCompatDialog dialog = new AppCompatDialog(activity, androidx.appcompat.R.style.Theme_AppCompat_Dialog);
        dialog.show();
        // The dialog is placed in ActionBarHost's held field so the test can see the click clear
        // it.
        ActionBarHost.current.held = dialog;
        // Kind 4 dismisses the dialog and clears the held reference, and it works with a null
        // view.
        new ClickHandler(dialog, 4).onClick(null);
        assertFalse(dialog.isShowing());
        assertNull(ActionBarHost.current.held);
    }

    /**
     * Runs DialogTask mode 2 with a one-thread pool and collects the failures reported to the
     * callback.
     */
    private List<Throwable> loadEmojiFont() throws InterruptedException {
        List<Throwable> failures = new CopyOnWriteArrayList<>();
        ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
        new DialogTask(new EmojiLoader(activity), new AppCallbacks() {
            public void onFailed(Throwable error) {
                failures.add(error);
            }
        }, executor, 2).run();
        // awaitTermination succeeds only if the pool has been shut down, so a load that left the
        // executor running would fail here after 10 s.
        assertTrue(executor.awaitTermination(10, TimeUnit.SECONDS));
        return failures;
    }

    @Test
    public void emojiLoadWithoutFontProviderFailsAndFreesExecutor() throws InterruptedException {
        // With no font provider installed, the load fails and exactly one failure is reported.
        assertEquals(1, loadEmojiFont().size());
    }

    /** A system font provider, as the emoji loader looks one up, serving the file emoji.ttf. */
    public static class EmojiFontProvider extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        /**
         * Answers every query with one font row whose id is 1 and result code is 0.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor fonts = new MatrixCursor(new String[]{"_id", "result_code"});
            fonts.addRow(new Object[]{1, 0});
            return fonts;
        }

        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Serves the file from the app's files directory, so a test controls whether the font
            // exists simply by creating that file.
            return ParcelFileDescriptor.open(new File(getContext().getFilesDir(), "emoji.ttf"), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void emojiFontFromProviderLoadsOnlyWhenReadable() throws Exception {
        ProviderInfo provider = new ProviderInfo();
        provider.authority = "fonts.emoji";
        provider.packageName = "com.example.fonts";
        provider.name = EmojiFontProvider.class.getName();
        provider.applicationInfo = new ApplicationInfo();
        provider.applicationInfo.packageName = provider.packageName;
        // The package is flagged as a system app, which is the kind of provider the loader looks
        // for.
        provider.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        PackageInfo fontsPackage = new PackageInfo();
        fontsPackage.packageName = provider.packageName;
        fontsPackage.applicationInfo = provider.applicationInfo;
        fontsPackage.providers = new ProviderInfo[]{provider};
        fontsPackage.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3})};
        shadowOf(activity.getPackageManager()).installPackage(fontsPackage);
        ResolveInfo resolved = new ResolveInfo();
        resolved.providerInfo = provider;
        // The provider is registered as the resolver for this action, which is how the loader
        // finds it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), resolved);
        // Creating the provider registers it for its authority, so queries and file opens reach
        // it.
        Robolectric.buildContentProvider(EmojiFontProvider.class).create(provider);

        // No font file yet: no typeface can be built, which is a failure.
        assertEquals("Unable to open the emoji font file.", loadEmojiFont().get(0).getMessage());

        // The test resources supply a real TrueType file, which is copied in under the name the
        // provider serves.
        try (InputStream font = getClass().getClassLoader().getResourceAsStream("fonts/AndroidClock.ttf")) {
            Files.copy(font, new File(activity.getFilesDir(), "emoji.ttf").toPath());
        }
        // With a readable font file, the load completes and reports no failure.
        assertEquals(List.of(), loadEmojiFont());
    }

    @Test
    public void cacheServiceBranchOpensTheEntry() throws Exception {
        File entryFile = new File(activity.getFilesDir(), "entry");
        Files.write(entryFile.toPath(), "cached".getBytes());
        // The fake cache service checks the interface token, writes a success header, then writes
        // a parcelable describing the entry file. Its third argument is true only for transaction
        // code 2.
        Binder service = new Binder() {
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.gms.ads.internal.cache.ICacheService");
                reply.writeNoException();
                // try-with-resources closes the test's descriptor once it has been written into
                // the reply.
                try (ParcelFileDescriptor contents = ParcelFileDescriptor.open(entryFile, ParcelFileDescriptor.MODE_READ_ONLY)) {
                    W5.c(reply, new F6(contents, entryFile.length(), code == 2, 42L, false));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                return true;
            }
        };
        // The request parcel holds only the entry's URL.
        H6 request = new H6() {
            public void writeToParcel(Parcel out, int flags) {
                out.writeString("https://ads.example/video.mp4");
            }

            public int describeContents() {
                return 0;
            }
        };
        Lt listener = new Lt();
        // The holder records whether the cache connection is open, and the test reads it before
        // and after closing the stream.
        listener.o = new ConnectionHolder();
        qe future = new qe();
        // DispatchRunnable mode 1 opens the cache entry and settles the future with either the
        // entry or the failure.
        new DispatchRunnable(future, listener, new G6(service, true), request, 1).run();
        L6 entry = (L6) future.value;
        // The length is 6, the byte count of the word written to the file.
        assertEquals(6, entry.length);
        // The service built with true leads to an entry marked as cached.
        assertTrue(entry.cached);
        assertEquals("cached", new String(entry.stream.readAllBytes()));
        assertTrue(((ConnectionHolder) listener.o).connected);
        entry.stream.close();
        // Closing the entry's stream is expected to drop the connection.
        assertFalse(((ConnectionHolder) listener.o).connected);

        // An empty entry fails at the probe read and drops the connection.
        Files.write(entryFile.toPath(), new byte[0]);
        listener.o = new ConnectionHolder();
        future = new qe();
        // The second case uses an empty file, so the probe read fails. The future gets the error,
        // and the connection is closed again.
        new DispatchRunnable(future, listener, new G6(service, false), request, 1).run();
        assertEquals("Unable to read from cache.", future.error.getMessage());
        assertFalse(((ConnectionHolder) listener.o).connected);
    }
}
