// Stand-in for the consent SDK: the keys it keeps in the app's default preferences.
package consent;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public final class PreferenceKeys {
    static SharedPreferences defaults(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
    }

    public static void removeAll(Context context, Set<String> keys) {
        SharedPreferences.Editor editor = defaults(context).edit();
        for (String key : keys) editor.remove(key);
        editor.apply();
    }
}
