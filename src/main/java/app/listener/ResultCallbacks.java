package app.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.welvelix.common.ui.thinklist.ThinkListItem;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.common.ui.DeveloperActivity;
import com.drasavik.common.ui.MiscInfoActivity;
import com.drasavik.main.ui.activity.ChooseWhatsAppMediaItemsActivity;

import app.controller.AppSettings;
import app.browser.DownloadedParentListFragment;
import app.config.RemoteConfig;
import app.remoteconfig.RemoteConfigFetcher;
import app.ui.dialog.SortDialog;

/**
 * Shared callback object; each callback casts the target to the type it serves:
 * the sort button of DownloadedParentListFragment, the DeveloperActivity item selection and
 * the ChooseWhatsAppMediaItemsActivity fragment result.
 */
public final class ResultCallbacks implements androidx.fragment.app.FragmentResultListener, TitleBar.ButtonClickListener, ThinkListItem.OnItemClickListener {

    /**
     * One field serves three interfaces. Each method casts it to its own type, so an instance works
     * only for the callback that matches what it was built with.
     */
    public final Object target;

    public ResultCallbacks(Object target) {
        this.target = target;
    }

    /** The sort button of the downloaded list's title bar. */
    @Override
    public void onButtonClick(View view) {
        DownloadedParentListFragment fragment = (DownloadedParentListFragment) this.target;
        // The dialog is created with the currently stored sort type.
        SortDialog dialog = SortDialog.newInstance(AppSettings.getSortType(fragment.requireContext()));
        dialog.show(fragment.getChildFragmentManager(), "SortFragment");
    }

    /** A row of the developer screen's info list. */
    @Override
    public void onItemClick(int position, int itemType) {
        DeveloperActivity activity = (DeveloperActivity) this.target;
        // Item type 0 opens the install time dialog, 4 the random number dialog, 6 refreshes
        // remote config and 8 opens MiscInfoActivity. Any other type does nothing.
        if (itemType != 0) {
            if (itemType != 4) {
                if (itemType != 6) {
                    if (itemType != 8) {
                        return;
                    }
                    activity.startActivity(new Intent(activity, MiscInfoActivity.class));
                    return;
                }
                RemoteConfig controller = RemoteConfig.getController();
                // When not ready this only logs; the toast and the delayed step below still run.
                if (!controller.ready) {
                    RemoteConfig.LOG.warn("Not ready. Skip refreshFromServer", null);
                } else if (RemoteConfigFetcher.isInitialized()) {
                    RemoteConfigFetcher.fetch(false);
                }
                Toast.makeText(activity, "Refreshing Remote Config...", Toast.LENGTH_SHORT).show();
                // The list is read again 2000 ms later, to show the new version id.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (!activity.isFinishing()) {
                        activity.loadInfoItems();
                    }
                }, 2000L);
                return;
            }
            // The stored user_random_number goes into the dialog's arguments as currentNumber.
            int userRandomNumber = AppSettings.prefs.getInt(activity, -1, "user_random_number");
            DeveloperActivity.RandomNumberDialog dialog = new DeveloperActivity.RandomNumberDialog();
            Bundle args = new Bundle();
            args.putInt("currentNumber", userRandomNumber);
            dialog.setArguments(args);
            dialog.show(activity.getSupportFragmentManager(), "UserRandomNumberDialogFragment");
            return;
        }
        new DeveloperActivity.ChangeInstallTimeDialog()
                .show(activity.getSupportFragmentManager(), "InstallTimeDialogFragment");
    }

    /** The "whats_app" result of the files being added from WhatsApp. */
    @Override
    public void onFragmentResult(@NonNull String str, @NonNull Bundle bundle) {
        ChooseWhatsAppMediaItemsActivity activity = (ChooseWhatsAppMediaItemsActivity) this.target;
        // Only an explicit ok=true finishes the activity; a missing key counts as false.
        if (bundle.getBoolean("ok", false)) {
            activity.finish();
        }
    }
}
