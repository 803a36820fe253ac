/*
 * Keeps two wake-up alarms, at 10:00 and 17:00 local time, that broadcast back to this receiver.
 * Each delivery starts DailyUpdateService, which decides whether to notify, and then calls
 * schedule, which books both slots again; BootReceiver calls the same method.
 */
package dev.brasano.tubecomment.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

import dev.brasano.tubecomment.service.DailyUpdateService;

public class AlarmReceiver extends BroadcastReceiver {
    private static final String TAG = AlarmReceiver.class.getSimpleName();

    /**
     * The daily alarm: the reminder service checks the time, and the next alarm is set.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, DailyUpdateService.class));
        schedule(context);
    }

    /** Sets the next alarm at 10:00 and at 17:00, each delivered here. */
    public static void schedule(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (int hour : new int[]{10, 17}) {
            Calendar next = Calendar.getInstance();
            next.set(Calendar.HOUR_OF_DAY, hour);
            next.set(Calendar.MINUTE, 0);
            next.set(Calendar.SECOND, 0);
            next.set(Calendar.MILLISECOND, 0);
            // A slot now or already past moves to tomorrow: at 12:30 the 10:00 alarm becomes
            // tomorrow 10:00 while 17:00 stays today.
            if (next.getTimeInMillis() <= System.currentTimeMillis()) {
                next.add(Calendar.DAY_OF_YEAR, 1);
            }
            // The hour is the request code, giving each slot its own PendingIntent; an equal
            // PendingIntent replaces the earlier alarm, so repeated calls do not stack duplicates.
            PendingIntent alarm = PendingIntent.getBroadcast(context, hour, new Intent(context, AlarmReceiver.class),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // From KitKat on, set may be deferred or batched, so setExact is used to land on the
            // hour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), alarm);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), alarm);
            }
        }
    }
}
