// Stand-in for the consent SDK's ConsentInformation. No network: an update finds that no consent is
// required here, stores that, and no consent form is ever loaded.
package consent;

import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

public final class ConsentInfo {
    public static final int NOT_REQUIRED = 1;

    public static final class FormHolder {
        public final AtomicReference<Object> formRef = new AtomicReference<>();
    }

    public final FormHolder formHolder = new FormHolder();
    public final ConsentStore store;
    public final Object lock = new Object();
    public boolean initialized;

    public ConsentInfo(ConsentStore store) {
        this.store = store;
    }

    public static ConsentInfo of(Context context) {
        return (ConsentInfo) ((ConsentInfoProvider) ConsentProvider.get(context).infoProvider).get();
    }

    /** Updates the consent information: not required, so nothing is asked. */
    public void update() {
        store.save(NOT_REQUIRED);
        synchronized (lock) {
            initialized = true;
        }
    }
}
