/*
 * Keeps one process-wide tracker for service bindings, built lazily with double-checked locking.
 * Connections that are not UntrackedConnection are recorded in a concurrent map before bindService
 * runs. The record is removed if binding throws or returns false, and again on unbind. Untracked
 * connections go straight to the Context with no bookkeeping. Unbinding ignores the argument,
 * state and no-such-element exceptions, so unbinding twice or unbinding an unknown connection does
 * not throw.
 */
package app.connection;

import services.Checks;
import services.UntrackedConnection;

import support.PackageInfoWrapper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class ConnectionTracker {
    /**
     * Volatile so that a thread passing the unlocked null check sees a fully built instance.
     */
    public static volatile ConnectionTracker instance;
    public static final Object lock = new Object();
    /**
     * Each tracked ServiceConnection is mapped to itself; an entry means the tracker believes a
     * bind succeeded and has not yet been unbound.
     */
    public final ConcurrentHashMap connections = new ConcurrentHashMap();

    public static ConnectionTracker getInstance() {
        if (ConnectionTracker.instance == null) {
            synchronized (lock) {
                if (ConnectionTracker.instance == null) {
                    ConnectionTracker.instance = new ConnectionTracker();
                }
            }
        }
        ConnectionTracker connectionTracker = ConnectionTracker.instance;
        Checks.checkNotNull(connectionTracker);
        return connectionTracker;
    }

    /**
     * A tracked connection found in the map is unbound through the stored value, and its entry is
     * dropped in the finally even when unbindService throws. Untracked or unknown connections fall
     * through to a direct unbind.
     */
    public final void unbind(Context context, ServiceConnection serviceConnection) {
        if (!(serviceConnection instanceof UntrackedConnection)) {
            if (connections.containsKey(serviceConnection)) {
                try {
                    try {
                        context.unbindService((ServiceConnection) connections.get(serviceConnection));
                    } finally {
                        connections.remove(serviceConnection);
                    }
                } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {

                }
                return;
            }
        }
        try {
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {
        }
    }

    /**
     * Returns false without binding when the target package is marked stopped. If the package is
     * not found, binding still goes ahead. On Android Q and later a non-null executor selects the
     * executor overload.
     */
    public final boolean bind(Context context, String callerName, Intent intent, ServiceConnection serviceConnection, int flags, Executor executor) {
        boolean bindService;
        ComponentName componentName = intent.getComponent();
        if (componentName != null) {
            String packageName = componentName.getPackageName();
            try {
                // FLAG_STOPPED is tested only when the intent names an explicit component;
                // implicit intents skip this check.
                if ((PackageInfoWrapper.of(context).getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException unused) {
            }
        }
        if ((serviceConnection instanceof UntrackedConnection)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && executor != null) {
                bindService = context.bindService(intent, flags, executor, serviceConnection);
            } else {
                bindService = context.bindService(intent, serviceConnection, flags);
            }
        } else {
            // The warning is logged only when the existing entry is a different object; binding
            // the same object twice is silent.
            ServiceConnection serviceConnection2 = (ServiceConnection) connections.putIfAbsent(serviceConnection, serviceConnection);
            if (serviceConnection2 != null && serviceConnection != serviceConnection2) {
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, callerName, intent.getAction()));
            }
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && executor != null) {
                    bindService = context.bindService(intent, flags, executor, serviceConnection);
                } else {
                    bindService = context.bindService(intent, serviceConnection, flags);
                }
            } catch (Throwable th) {
                // The entry is undone before rethrowing, so a bind that failed is never left
                // recorded as live.
                connections.remove(serviceConnection, serviceConnection);
                throw th;
            }
            if (!bindService) {
                connections.remove(serviceConnection, serviceConnection);
                return false;
            }
        }
        return bindService;
    }
}
