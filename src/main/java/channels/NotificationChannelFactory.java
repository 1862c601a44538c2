package channels;

import android.app.NotificationChannel;
import android.app.NotificationManager;

// Makes the app's notification channel; its id is the one PermissionsActivity's builder posts to.
public final class NotificationChannelFactory {
    public static NotificationChannel createChannel(String name) {
        // The id is fixed, so every call describes the same channel. Only the user-visible name
        // varies.
        return new NotificationChannel("3210", name, NotificationManager.IMPORTANCE_DEFAULT);
    }
}
