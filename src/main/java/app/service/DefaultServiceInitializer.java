/*
 * Initializer that does nothing for a null context. On API levels below 34 (UPSIDE_DOWN_CAKE), or
 * when g1_2.a() returns less than 4, it only enters and leaves the monitor of the fragment's
 * target. That target must be a SyncLock, and the call waits while another thread holds it.
 */
package app.service;

import android.content.Context;
import android.os.Build;

import app.dispatch2.AlbumFragment;

import platform.ManagerType;

import com.adjust.sdk.g1_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import concurrency.SyncLock;

public final class DefaultServiceInitializer implements ServiceInitializer {

    @Override
    public final void initialize(Context context, AlbumFragment fragment) {
        if (context != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE || g1_2.a() < 4) {
                synchronized ((SyncLock) fragment.target) {

                }
            } else {
                ManagerType manager = context.getSystemService(ManagerType.class);
                ExecutorService executor = Executors.newCachedThreadPool();
                throw new RuntimeException("Stub!");
            }
        }
    }
}
