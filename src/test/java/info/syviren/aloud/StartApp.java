/*
 * Control passes from screen to screen. Each activity is built and set up from the current intent.
 * The main looper is then advanced five seconds of virtual time, so posted and delayed work, such
 * as a timed move to the next screen, runs. The next intent is taken from the activity's started
 * activities, or from the application's when the screen started none. The loop stops at the first
 * screen that starts nothing, or after eight screens, so a cycle of screens cannot run forever.
 */
package info.syviren.aloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: opens the app in its host (Robolectric) the way a launcher does, from the manifest's
 * MAIN/LAUNCHER activity, then follows each activity a screen starts and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 0; intent != null && screen < 8; screen++) {
            // asSubclass throws ClassCastException if the component named in the intent is not an
            // Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            System.out.println("== " + type.getSimpleName() + ": " + activity.getTitle());
            print(activity.getWindow().getDecorView(), "  ");
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null) {
                // Some screens start the next one through the application context, which is
                // recorded on the application's shadow instead.
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped with all its children, so hidden texts are not
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The same indent is passed down, so the output is a flat list of texts in layout
                // order.
                print(group.getChildAt(i), indent);
            }
        }
    }
}
