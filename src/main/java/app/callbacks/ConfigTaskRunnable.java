/*
 * Runnable with three untyped slots whose meaning depends on kind. Kind 0 passes a
 * WebAssetCacheConfig, a to_2 and a Context to to_2.a. Any other kind treats the slots as an
 * IntentTaskService, an Intent and a TaskCompletionSource, handles the intent and then completes
 * the source.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;

import app.messaging.IntentTaskService;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.inmobi.media.core.config.models.AdConfig;
import com.inmobi.media.to_2;

public final class ConfigTaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ConfigTaskRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                to_2.a((AdConfig.WebAssetCacheConfig) this.first, (to_2) this.second, (Context) this.third);
                return;
            default:
                IntentTaskService task = (IntentTaskService) this.first;
                Intent intent = (Intent) this.second;
                TaskCompletionSource source = (TaskCompletionSource) this.third;
                int generation = IntentTaskService.generation;
                try {
                    task.handleIntent(intent);
                    return;
                } finally {
                    source.setResult(null);
                }
        }
    }
}
