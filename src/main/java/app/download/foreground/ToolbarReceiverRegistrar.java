/*
 * Registers the toolbar service's notification-deleted receiver through the registerReceiver
 * overload that takes a flags argument, passing 2.
 */
package app.download.foreground;

import android.content.IntentFilter;

import com.drasavik.main.business.download.service.ToolbarService;

public final class ToolbarReceiverRegistrar {
    public static void registerReceiver(ToolbarService toolbarService, ToolbarService.NotificationDeletedReceiver notificationDeletedReceiver, IntentFilter intentFilter) {
        toolbarService.registerReceiver(notificationDeletedReceiver, intentFilter, 2);
    }
}
