package app.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.ironsource.oi_2;
import com.welvelix.common.ui.thinklist.ThinkListItem;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.common.ui.DeveloperActivity;
import com.drasavik.common.ui.MiscInfoActivity;
import com.drasavik.main.ui.activity.ChooseWhatsAppMediaItemsActivity;

import app.ads.gam.AdLoadRequest;
import app.ads.gam.LogFormatter;
import app.callback.ResultCallback2;
import app.controller.AppSettings;
import app.module.Logger;
import app.browser.DownloadedParentListFragment;
import app.config.RemoteConfig;
import app.remoteconfig.RemoteConfigFetcher;
import app.ui.dialog.SortDialog;

/**
 * Shared callback object; each callback casts the target to the type it serves:
 * the sort button of DownloadedParentListFragment, the DeveloperActivity item selection,
 * the ChooseWhatsAppMediaItemsActivity fragment result and the ad load log message.
 */
public final class ResultCallbacks implements androidx.fragment.app.FragmentResultListener, ResultCallback2, TitleBar.ButtonClickListener, ThinkListItem.OnItemClickListener {

    /**
     * One field serves four interfaces. Each method casts it to its own type, so an instance works
     * only for the callback that matches what it was built with.
     */
    public final Object target;

    public ResultCallbacks(Object target) {
        this.target = target;
    }

    @Override
    public void onTitleButtonClick(View view) {
        DownloadedParentListFragment fragment = (DownloadedParentListFragment) this.target;
        Logger logger = DownloadedParentListFragment.log;
        // The dialog is created with the currently stored sort type.
        SortDialog dialog = SortDialog.newInstance(AppSettings.getSortType(fragment.requireContext()));
        fragment.showDialogFragment(dialog, "SortFragment");
    }

    @Override
    public void onItemClick(int position, int itemType) {
        DeveloperActivity activity = (DeveloperActivity) this.target;
        int lastDefaultFlag = DeveloperActivity.defaultFlag;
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
                } else if (RemoteConfigFetcher.isInitialized() && RemoteConfigFetcher.client != null) {
                    RemoteConfigFetcher.refreshFromServer(false);
                }
                Toast.makeText(activity, "Refreshing Remote Config...", 0).show();
                // The follow-up runs 2000 ms later on the looper of the calling thread.
                new Handler().postDelayed(new oi_2(activity, 3), 2000L);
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

    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        ChooseWhatsAppMediaItemsActivity activity = (ChooseWhatsAppMediaItemsActivity) this.target;
        Logger logger = ChooseWhatsAppMediaItemsActivity.LOG;
        // Only an explicit ok=true finishes the activity; a missing key counts as false.
        if (bundle.getBoolean("ok", false)) {
            activity.finish();
        }
    }

    @Override
    public Object get() {
        return android.support.v4.media.a_2.a("load (", LogFormatter.describeAdUnit(((AdLoadRequest) this.target).adUnit), ")");
    }
}
