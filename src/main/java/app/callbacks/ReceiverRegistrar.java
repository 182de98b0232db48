/*
 * Registers a broadcast receiver with flag 2, which is Context.RECEIVER_EXPORTED. It returns the
 * sticky intent that matches the filter, or null if there is none.
 */
package app.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class ReceiverRegistrar {
    public static Intent registerReceiverCompat(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        return context.registerReceiver(broadcastReceiver, intentFilter, 2);
    }
}
