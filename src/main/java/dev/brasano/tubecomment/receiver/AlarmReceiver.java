package dev.brasano.tubecomment.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
    private static final String TAG = AlarmReceiver.class.getSimpleName();

    /**
     * The body is empty, so any broadcast delivered here has no effect.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
