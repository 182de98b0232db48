/*
 * Serves two click sources through one owner object, whose type must match the callback used. A
 * title-bar button click treats the owner as a DownloadedParentListFragment and opens a
 * display-mode dialog for its file list. A list-item click treats the owner as a DeveloperActivity
 * and runs a developer action picked by item id, such as clearing the Glide cache, sharing logs,
 * seeding test data or opening debug screens. Item ids with no branch do nothing.
 */
package app.browser;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.velvotra.director.activity.AdsDebugActivity;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.license.ui.activity.LicenseDebugActivity;
import com.drasavik.common.ui.DeveloperActivity;
import com.drasavik.common.ui.MiscInfoActivity;
import com.drasavik.main.business.download.model.DownloadEntryData;
import com.drasavik.main.ui.activity.RateStartsActivity;
import com.drasavik.main.ui.activity.SetAsDefaultActivity;

import java.util.Collections;

import app.controller.DownloadPaths;
import app.download.DatabaseProvider;
import app.listener.InAppReviewToastCallback;
import com.welvelix.common.ui.thinklist.ThinkListItem;
import app.media.CrashHandler;
import app.media.FileShareHelper;
import app.module.Logger;
import app.notification.DailyNotificationConfig;
import app.config.RemoteConfig;
import review.ExitDialogHelper;
import app.ui.dialog.DisplayModeDialog;

public final class MenuActionListener implements TitleBar.ButtonClickListener, ThinkListItem.OnItemClickListener {
    public final Object owner;

    public MenuActionListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(View view) {
        DownloadedParentListFragment fragment = (DownloadedParentListFragment) owner;
        Logger logger = DownloadedParentListFragment.log;
        // Without an attached activity or a file list fragment the click is ignored.
        if (fragment.getActivity() != null) {
            DownloadedListFragment downloadedListFragment = fragment.getFileListFragment();
            if (downloadedListFragment != null) {
                // The dialog starts from the file list's current display mode.
                DialogFragment dialog = DisplayModeDialog.newInstance(androidx.datastore.preferences.protobuf.w_2.a(downloadedListFragment.displayMode));
                // The tag check keeps a second tap from stacking another copy while one is already
                // shown.
                if (fragment.getChildFragmentManager().findFragmentByTag("DisplayModeDialogFragment") == null) {
                    dialog.show(fragment.getChildFragmentManager(), "DisplayModeDialogFragment");
                }
            }
        }
    }

    @Override
    public void onItemClick(int menuGroup, int itemId) {
        // An owner that is not a DeveloperActivity fails here with a ClassCastException.
        DeveloperActivity activity = (DeveloperActivity) owner;

        if (itemId == 22) {
            // The cache clear runs on the shared thread pool, so the toast appears right away,
            // before the clear has necessarily finished.
            new DeveloperActivity.GlideCacheClearTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            Toast.makeText(activity, "Glide cache cleared!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each != test sends its id out of the nesting to the code after that block: 45 reaches
        // the AdsDebugActivity start at the end, 55 the notification values, 59 the default-app
        // screen, 60 the test download, 62 the rate dialog and 50 the license debug screen.
        if (itemId != 45) {
            if (itemId != 55) {
                if (itemId != 59) {
                    if (itemId != 60) {
                        if (itemId != 62) {
                            // 63 opens the exit dialog with a callback that shows the in-app
                            // review toast.
                            if (itemId == 63) {
                                Logger logger = RateStartsActivity.LOG;
                                ExitDialogHelper.show(activity, new InAppReviewToastCallback(activity));
                                return;
                            }

                            // Inside this block 53, 51, 52, 49 and 48 get their own actions, and
                            // any other id returns at the final check with nothing done.
                            if (itemId != 50) {
                                if (itemId == 53) {
                                    // Deliberate crash for testing
                                    throw new IllegalStateException("Test Exception Message");
                                }
                                if (itemId == 51) {
                                    // Shares the crash log file at the path CrashHandler gives for
                                    // this activity.
                                    FileShareHelper.shareFile(activity, CrashHandler.getCrashLogPath(activity));
                                    return;
                                }
                                if (itemId == 52) {
                                    // Shares log.txt from the app's log directory.
                                    FileShareHelper.shareFile(activity, DownloadPaths.getLogDir(activity) + "/log.txt");
                                    return;
                                }
                                if (itemId == 49) {
                                    activity.startActivity(new Intent(activity, MiscInfoActivity.class));
                                    return;
                                }
                                if (itemId != 48) {
                                    return;
                                }

                                // 48 ends the app's own process.
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                            // Reached for id 50: opens the license debug screen with the SKU
                            // configuration.
                            Intent intent = new Intent(activity, LicenseDebugActivity.class);
                            RemoteConfig remoteConfig = RemoteConfig.getInstance();
                           // The SKU list comes from remote config under the key built from "vd"
                           // and "sku_list"; the inline JSON, two subscriptions and one in-app
                           // item plus a recommended id, is the default passed to getString.
                           intent.putExtra("sku_config", remoteConfig.getString(remoteConfig.buildKey("vd", "sku_list"),
                                    "{\n"
                                            + "  \"iab_product_items\": [\n"
                                            + "    {\n"
                                            + "      \"iab_item_type\": \"subs\",\n"
                                            + "      \"product_item_id\": \"sdownloader.subscription_1m_04\",\n"
                                            + "      \"subscription_period\": \"1m\",\n"
                                            + "      \"support_free_trial\": false\n"
                                            + "    },\n"
                                            + "    {\n"
                                            + "      \"iab_item_type\": \"subs\",\n"
                                            + "      \"product_item_id\": \"sdownloader.subscription_1y_03\",\n"
                                            + "      \"subscription_period\": \"1y\",\n"
                                            + "      \"support_free_trial\": false,\n"
                                            + "      \"free_trial_days\": 3,\n"
                                            + "      \"discount_percent\": 0.62\n"
                                            + "    },\n"
                                            + "    {\n"
                                            + "      \"iab_item_type\": \"iap\",\n"
                                            + "      \"product_item_id\": \"sdownloader.inapp_lifetime_03\",\n"
                                            + "      \"discount_percent\": 0.5\n"
                                            + "    }\n"
                                            + "  ],\n"
                                            + "  \"recommended_iab_item_id\": \"sdownloader.subscription_1y_01\"\n"
                                            + "}"));
                            activity.startActivity(intent);
                            return;
                        }
                        RateStartsActivity.showRateDialogDelayed(activity);
                        return;
                    }
                    // 60 inserts one hand-built download record straight into the database; no
                    // download is started here, and the toast calls it an error task.
                    DownloadEntryData data = new DownloadEntryData();
                    data.title = "test.mp4";
                    data.filePath = DownloadPaths.getTimestampDir(activity) + "/test";
                    data.mimeType = "video/*";
                    data.url = "https://test.mp4";
                    data.referrer = "test webUrl";
                    // createTime is a fixed 50000 ms, not the current time.
                    data.createTime = 50000L;
                    DatabaseProvider.getInstance(activity).insertAll(Collections.singletonList(data));
                    Toast.makeText(activity, "Create error download task", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Continues into the notification test values below
                activity.startActivity(new Intent(activity, SetAsDefaultActivity.class));
            }
            // 55 arrives here directly and 59 after opening the default-app screen; both write the
            // fixed values 1 to 5 into the daily notification settings and then call refresh.
            DailyNotificationConfig.setReviewTime(activity, DailyNotificationConfig.ReviewType.Success, 1L);
            DailyNotificationConfig.setReviewTime(activity, DailyNotificationConfig.ReviewType.Failure, 2L);
            DailyNotificationConfig.setDailyCount(3, activity);
            DailyNotificationConfig.setTotalCount(4, activity);
            DailyNotificationConfig.setLastShowTime(activity, 5L);
            DailyNotificationConfig.refresh(activity);
            return;
        }
        // Reached only for id 45.
        activity.startActivity(new Intent(activity, AdsDebugActivity.class));
    }
}
