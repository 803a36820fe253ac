package dev.brasano.tubecomment.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {
    private static final String TAG = BootReceiver.class.getSimpleName();

    /**
     * The body is empty, so a delivered boot broadcast does nothing.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
