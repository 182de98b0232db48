/*
 * Receives broadcasts and ignores them, so every delivered intent is dropped.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 空实现的广播接收类
 *
 */
public final class PlaceholderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
