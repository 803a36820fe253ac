package dev.brasano.tubecomment.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {
    private static final String TAG = BootReceiver.class.getSimpleName();

    /**
     * Alarms do not survive a reboot, so the daily alarms are set again.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        AlarmReceiver.schedule(context);
    }
}
