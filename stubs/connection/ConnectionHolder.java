// Stand-in for the Google Mobile Ads SDK: a service connection that can be dropped.
package connection;

public class ConnectionHolder {
    public boolean connected = true;

    public static void disconnect(ConnectionHolder holder) {
        holder.connected = false;
    }
}
