// Stand-in for GMS's package-manager wrapper: package queries through the Context's PackageManager.
package support;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class PackageInfoWrapper {
    private final Context context;

    private PackageInfoWrapper(Context context) {
        this.context = context;
    }

    /**
     * Makes a new wrapper on each call, where GMS's Wrappers keeps one cached wrapper.
     */
    public static PackageInfoWrapper of(Context context) {
        return new PackageInfoWrapper(context);
    }

    public ApplicationInfo getApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }
}
