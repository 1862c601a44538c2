/*
 * Caches app settings in static fields backed by two SharedPreferences files: "preferences" for
 * global flags and "apps_activated" for per-app switches. loadPreferences must run before the
 * fields are read. On the first run it saves the initializer defaults; on later runs it reads the
 * stored values back. The setters change the field at once and persist it with apply, which writes
 * asynchronously. showToast keeps at most one toast of its own on screen.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public abstract class AppSettings {
    /**
     * Opened lazily by loadPreferences or by any setter, whichever runs first.
     */
    public static SharedPreferences preferences;

    /**
     * Once true, later loadPreferences calls do nothing, so the fields are read from disk only
     * once per process.
     */
    public static boolean initialized;
    public static boolean noRepeatName = true;
    public static boolean shortenLongMessages = true;
    public static boolean listenAfterCall;

    public static SharedPreferences activatedAppsPreferences = null;

    public static boolean premium;
    public static boolean activated = true;
    public static boolean headphones;
    public static int filter;

    /**
     * Builds the key from the index, e.g. index 2 gives "key_activated_app_2". A key never written
     * counts as activated (true).
     */
    public static boolean isAppActivated(
            Context context, int index) {
        if (activatedAppsPreferences == null) {
            activatedAppsPreferences = context.getSharedPreferences("apps_activated", Context.MODE_PRIVATE);
        }
        return activatedAppsPreferences.getBoolean("key_activated_app_" + index, true);
    }

    /**
     * Case-insensitive substring test that returns on the first match. "Thanks a lot" matches
     * "thank"; "the" at the very end of a text does not match "the ", which needs a trailing
     * space. A null text throws.
     */
    public static boolean containsFilterWord(String text) {
        String englishWords[] = new String[]{
                "the ", "when ", "who ",
                "why ", "what", "it's ", "I'm ", "you ",
                "that", "I was", "does", "doesn't", "they", "good",
                "pretty", "nice", "thank", "not ", " you",
                "which", "great", "awesome", "there", "those",
                "this", "these", "those", "fuck", "is a ", "from ",
                "very", "keep", "my ", "sorry", " much ",
                "something", "right", " it ", "for sure", "enough",
                " get ", " like ", " just ", "crazy", "can't", "because"};
        for (String str : englishWords) {
            if (text.toUpperCase().contains(str.toUpperCase())) {
                return true;
            }
        }
        return false;
    }

    public static void loadPreferences(Context context) {
        if (initialized) {
            return;
        }

        if (preferences == null) {
            preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        }

        // The first-execution key marks that defaults were saved; until then the fields still hold
        // their initializer values, and those are what is written.
        if (!preferences.contains("key_first_execution")) {
            Editor editor = preferences.edit();
            editor.putBoolean("key_first_execution", firstExecution);
            editor.putBoolean("key_premium", premium);
            editor.putBoolean("key_activated", activated);
            editor.putBoolean("key_headphones", headphones);
            editor.putBoolean("key_no_repeat_name", noRepeatName);
            editor.putInt("filter", filter);
            editor.putBoolean("key_shorten_long_messages", shortenLongMessages);
            editor.putBoolean("key_detect_english", detectEnglish);
            // This key string must stay identical to the one in setListenAfterCall, or the stored
            // value is lost.
            editor.putBoolean("key_listen_afer_call", listenAfterCall);
            editor.apply();
        } else {
            premium = preferences.getBoolean("key_premium", premium);
            firstExecution = preferences.getBoolean("key_first_execution", firstExecution);
            activated = preferences.getBoolean("key_activated", activated);
            headphones = preferences.getBoolean("key_headphones", headphones);
            noRepeatName = preferences.getBoolean("key_no_repeat_name", noRepeatName);
            filter = preferences.getInt("filter", filter);
            shortenLongMessages = preferences.getBoolean("key_shorten_long_messages", shortenLongMessages);
            detectEnglish = preferences.getBoolean("key_detect_english", detectEnglish);
            listenAfterCall = preferences.getBoolean("key_listen_afer_call", listenAfterCall);
        }

        // Set only after reading or seeding, so an exception above leaves loading to be retried on
        // the next call.
        initialized = true;
    }

    /**
     * Writes the same per-index key that isAppActivated reads, with the same file opened lazily.
     */
    public static void setAppActivated(int index, Context context, boolean set) {
        if (activatedAppsPreferences == null) {
            activatedAppsPreferences = context.getSharedPreferences("apps_activated", Context.MODE_PRIVATE);
        }

        Editor editor = activatedAppsPreferences.edit();
        editor.putBoolean("key_activated_app_" + index, set);
        editor.apply();
    }

    /**
     * RadioCheckListener passes 0, 1 or 2 here; the value is stored under "filter", the key
     * loadPreferences reads.
     */
    public static void setFilter(Context context, int mode) {
        AppSettings.filter = mode;

        if (AppSettings.preferences == null) {
            AppSettings.preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        }

        Editor editor = AppSettings.preferences.edit();
        editor.putInt("filter", AppSettings.filter);
        editor.apply();
    }

    public static void setListenAfterCall(Context context, boolean bool) {
        listenAfterCall = bool;

        if (AppSettings.preferences == null) {
            AppSettings.preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        }

        Editor editor = AppSettings.preferences.edit();
        editor.putBoolean("key_listen_afer_call", listenAfterCall);
        editor.apply();
    }

    /**
     * Changes only the premium flag; other fields are not reloaded, so call loadPreferences first
     * if they must reflect storage.
     */
    public static void setPremium(Context context, boolean bool) {
        premium = bool;

        if (AppSettings.preferences == null) {
            AppSettings.preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        }

        Editor editor = AppSettings.preferences.edit();
        editor.putBoolean("key_premium", premium);
        editor.apply();
    }

    public static boolean detectEnglish;

    public static final String[] messagingApps = new String[]{
            "com.whatsapp",
            "org.telegram.messenger",
            "com.instagram.android",
            "com.facebook.orca"
    };

    public static MessageToast currentToast;
    public static int toastDuration;

    /**
     * The duration is stored after the toast is built, yet it still takes effect because
     * MessageToast.show reads toastDuration again. Cancelling first keeps repeated calls from
     * stacking toasts.
     */
    public static void showToast(int textResource, int duration, Context context) {
        if (currentToast != null) {
            currentToast.cancel();
        }

        currentToast = new MessageToast(context, textResource);
        toastDuration = duration;
        currentToast.show();
    }

    public static boolean firstExecution = true;
}
