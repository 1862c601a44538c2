/*
 * Checks under Robolectric that ConnectionTracker binds a service and records the connection in
 * its connections map. It also checks that unbind both removes the entry and unbinds the
 * connection from the context. The shadow application lists the bound and unbound connections, and
 * each list must hold exactly the test's one connection.
 */
package app.connection;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTrackerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ConnectionTracker tracker = ConnectionTracker.getInstance();
    private final ServiceConnection conn = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Test
    public void bindsTracksAndUnbinds() {
        // The component class is not declared anywhere, yet the Robolectric shadow still accepts
        // the bind, so bind is expected to return true.
        Intent intent = new Intent().setComponent(new ComponentName(app, "x.Service"));
        assertTrue(tracker.bind(app, "test", intent, conn, Context.BIND_AUTO_CREATE, null));
        assertTrue(tracker.connections.containsKey(conn));
        assertEquals(List.of(conn), shadowOf(app).getBoundServiceConnections());
        // Unbinding goes through the tracker, so the map entry is removed along with the platform
        // unbind.
        tracker.unbind(app, conn);
        assertFalse(tracker.connections.containsKey(conn));
        assertEquals(List.of(conn), shadowOf(app).getUnboundServiceConnections());
    }
}
