/*
 * AlarmReceiver starts this service; it measures the current time against today's 10:00 and 17:00
 * and, within one minute of either, posts a notification that opens MainActivity.
 */
package dev.brasano.tubecomment.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import dev.brasano.tubecomment.R;
import dev.brasano.tubecomment.earncoin.MainActivity;

import java.util.Calendar;

import unnamed.Analytics;

public class DailyUpdateService extends Service {
    private static final String TAG = DailyUpdateService.class.getSimpleName();
    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        // Milliseconds are left at the current value, so both marks carry the same sub-second
        // offset as now.
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        long ten = calendar.getTimeInMillis();
        // The same Calendar is reused, so 17:00 falls on the same day as now.
        calendar.set(Calendar.HOUR_OF_DAY, 17);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        long five = calendar.getTimeInMillis();

        // Notify only within one minute of 10:00 or 17:00
        if ((ten - 60000L <= now) && now <= (ten + 60000L)) {
            Analytics.showNotification(this, getString(R.string.app_name), getString(R.string.noti_open_app_content), R.mipmap.ic_launcher, MainActivity.class);
        } else if ((five - 60000L <= now) && now <= (five + 60000L)) {
            // For example, a start at 17:00:20 lies 20000 ms after five, inside the 60000 ms
            // window, so this branch runs; at 17:02 neither branch does.
            Analytics.showNotification(this, getString(R.string.app_name), getString(R.string.noti_open_app_content), R.mipmap.ic_launcher, MainActivity.class);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
