/*
 * Checks the daily reminder chain. Two alarms are already set when the app starts and are set
 * again on boot. An alarm broadcast starts DailyUpdateService, and that service posts a
 * notification only near the alarm times. runAt fakes the local time of day by swapping the
 * default time zone rather than the clock, and it restores the zone before returning so later code
 * sees the normal one.
 */
package dev.brasano.tubecomment.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import dev.brasano.tubecomment.earncoin.MainActivity;
import dev.brasano.tubecomment.service.DailyUpdateService;

@RunWith(RobolectricTestRunner.class)
public class DailyReminderTest {

    static int hourOf(ShadowAlarmManager.ScheduledAlarm alarm) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // Encodes the alarm's local time as hour times 100 plus minute, so 10:00 reads 1000 and
        // 17:00 reads 1700.
        return at.get(Calendar.HOUR_OF_DAY) * 100 + at.get(Calendar.MINUTE);
    }

    @Test
    public void startAndBootSetTheAlarmsAndTheAlarmStartsTheService() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> set = alarms.getScheduledAlarms();
        // The test sets no alarm before this point, so these two come from app start.
        assertEquals(2, set.size());
        assertEquals(1000, hourOf(set.get(0)));
        assertEquals(1700, hourOf(set.get(1)));

        // Emptying the list first shows that the boot receiver sets both alarms by itself.
        alarms.getScheduledAlarms().clear();
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(2, alarms.getScheduledAlarms().size());

        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        // The broadcast reaches AlarmReceiver only when the main looper runs.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(DailyUpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /**
     * Runs the service with the local clock at that time (half a minute past), by moving the
     * default time zone, and returns what it posted.
     */
    static Notification runAt(int hour, int minute) {
        // Milliseconds since local midnight for the wanted time, plus 30 s; for 16:59 that is
        // (16*60+59)*60000+30000 = 61170000.
        int localNow = (hour * 60 + minute) * 60000 + 30000;
        // The zone offset is the wanted local time minus the current UTC time of day, so the
        // current instant read in this zone lands on localNow; the offset may come out negative.
        TimeZone.setDefault(new SimpleTimeZone(localNow - (int) (System.currentTimeMillis() % 86400000L), "test"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears earlier posts, so a null from getNotification(1) means this run posted nothing.
        manager.cancelAll();
        Robolectric.buildService(DailyUpdateService.class).create().startCommand(0, 1);
        Notification posted = shadowOf(manager).getNotification(1);
        TimeZone.setDefault(null);
        return posted;
    }

    @Test
    public void remindsNearTenAndFiveOnly() {
        Notification ten = runAt(10, 0);
        assertEquals(MainActivity.class.getName(), shadowOf(ten.contentIntent).getSavedIntent().getComponent().getClassName());
        // Noon and 17:02 get no notification, while 16:59, just before five, still does.
        assertNull(runAt(12, 0));
        assertEquals("TubeComment", shadowOf(runAt(16, 59)).getContentTitle().toString());
        assertNull(runAt(17, 2));
    }
}
