// Stand-in for the Google Mobile Ads SDK: initialisation run on an executor (kind 0 background, 1 main).
package adsclient;

import android.content.Context;

public final class InitTask implements Runnable {
    public final AdSettingManager manager;
    public final Context context;
    public final int kind;

    public InitTask(AdSettingManager manager, Context context, int kind) {
        this.manager = manager;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        manager.initialize(context);
    }
}
