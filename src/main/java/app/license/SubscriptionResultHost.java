package app.license;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

/**
 * A screen that wants the answer of the Play subscription page back (the main screen, whose
 * permissionResultLauncher hears it). The licence dialogs open the page through this launcher when
 * their host offers one.
 */
public interface SubscriptionResultHost {
    ActivityResultLauncher<Intent> getSubscriptionResultLauncher();
}
