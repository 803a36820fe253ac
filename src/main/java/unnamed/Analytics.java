/*
 * Static helpers the screens share: hex digests for the server's token and checksum, grouped
 * digits, an event named after the activity's class, a notification on one fixed channel and id,
 * and a connectivity check. None of them keeps state; each works only from its arguments and the
 * system services it looks up.
 */
package unnamed;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;

public final class Analytics {

    /** The login token the server checks: the SHA-256 of the timestamp, in hex; "" on failure. */
    public static String createSecureToken(String timestamp) {
        return digest("SHA-256", timestamp);
    }

    /** The checksum the server checks on a reward: the MD5 of the millis string, in hex. */
    public static String checksum(String millis) {
        return digest("MD5", millis);
    }

    /**
     * Both digests go through here. The UTF-8 bytes are hashed, read as a non-negative BigInteger
     * (signum 1), and printed as lowercase hex padded with zeros to two characters per byte. For a
     * 32-byte SHA-256 hash the pattern is "%064x", so a hash whose first byte is zero still gives
     * 64 characters. An algorithm the runtime lacks gives the empty string instead of an
     * exception.
     */
    private static String digest(String algorithm, String text) {
        try {
            byte[] hash = MessageDigest.getInstance(algorithm).digest(text.getBytes(Charset.forName("UTF-8")));
            return String.format("%0" + hash.length * 2 + "x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /** Digits grouped, e.g. 12345 gives "12,345". */
    public static CharSequence formatNumber(BigInteger number) {
        return NumberFormat.getIntegerInstance().format(number);
    }

    /** Reports that the user is about to create a campaign. */
    public static void track(Activity activity) {
        // The event name is only the simple class name, so two activities with the same simple
        // name in different packages report the same event.
        FabricRuntime.logEvent(activity.getClass().getSimpleName());
    }

    /** Posts a notification whose tap opens the target activity. */
    public static void showNotification(Context context, String title, String text, int smallIcon, Class<?> target) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on. Creating a channel with an id that already exists
        // updates it rather than adding a second one, so calling this for every notification keeps
        // a single "daily" channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("daily", title, NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls for the same target share
        // one PendingIntent instead of creating new ones.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, target), PendingIntent.FLAG_UPDATE_CURRENT);
        // The fixed id 1 means each new notification replaces the previous one rather than
        // stacking. Auto-cancel removes it once it is tapped.
        manager.notify(1, new NotificationCompat.Builder(context, "daily")
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline. A network that exists but is not
        // yet connected also counts as offline.
        return info != null && info.isConnected();
    }
}
