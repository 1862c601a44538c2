// Stand-in for the consent SDK: makes the app's consent information once.
package consent;

import android.content.Context;

public final class ConsentInfoProvider {
    private final Context context;
    private ConsentInfo info;

    public ConsentInfoProvider(Context context) {
        this.context = context;
    }

    public synchronized Object get() {
        if (info == null) info = new ConsentInfo(new ConsentStore(context));
        return info;
    }
}
