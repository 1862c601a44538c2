// Stand-in for GMS's marker for service connections that ConnectionTracker binds without tracking.
package services;

import android.content.ServiceConnection;

public interface UntrackedConnection extends ServiceConnection {
}
