// Stand-in for the consent SDK's store: its own preferences, and the keys it wrote to the app's
// default preferences (owner) for other ad libraries.
package consent;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;

public final class ConsentStore {
    public final Context owner;
    public final SharedPreferences preferences;
    public final HashSet<String> keys = new HashSet<>();

    public ConsentStore(Context owner) {
        this.owner = owner;
        this.preferences = owner.getSharedPreferences("consent_store", 0);
    }

    void save(int status) {
        preferences.edit().putInt("consent_status", status).putInt("consent_type", 0).apply();
        PreferenceKeys.defaults(owner).edit().putInt("IABTCF_gdprApplies", 0).apply();
        keys.add("IABTCF_gdprApplies");
    }
}
