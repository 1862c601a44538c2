// Stand-in for the consent SDK's per-app component: gives the app's consent information.
package consent;

import android.content.Context;

public final class ConsentProvider {
    private static ConsentProvider instance;

    public final Object infoProvider;

    private ConsentProvider(Context context) {
        this.infoProvider = new ConsentInfoProvider(context);
    }

    public static synchronized ConsentProvider get(Context context) {
        if (instance == null) instance = new ConsentProvider(context.getApplicationContext());
        return instance;
    }
}
