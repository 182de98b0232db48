/*
 * Carries three unrelated callbacks for different screens. Title-bar clicks either show a debug
 * dialog in a browser fragment or put a license upgrade screen into its loading state. An activity
 * result fills the feedback contact field with a picked account name. A consent completion on the
 * landing screen either goes on to the main screen or first asks about notifications, leading into
 * NotificationPermissionListener and then PermissionResultListener, each holding the same
 * activity.
 */
package app.listener;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.activity.result.ActivityResult;

import com.welvelix.common.ui.dialog.ActivityAwareDialog;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.feedback.ui.activity.FeedbackActivity;
import com.welvelix.license.ui.activity.DemoLicenseUpgradeActivity;
import com.drasavik.main.ui.activity.LandingActivity;

import androidx.activity.result.ActivityResultCallback;
import app.browser.WebBrowserFragment2;
import app.consent.ConsentCallback;
import app.media3.MediaDetector;
import app.presenter.contract.ContentView;
import app.ui.dialog.NotificationPermissionDialogFragment;

import social.media.downloader.video.picture.saver.R;

/**
 * One object serving three callback interfaces. Each callback casts target to its own type, so an
 * instance must be built with the target its callback expects. A wrong target throws
 * ClassCastException when the callback fires; type only matters for title-button clicks.
 */
public final class MixedActionListener implements ConsentCallback, ActivityResultCallback<ActivityResult>, TitleBar.ButtonClickListener {
    public final int type;
    public final Object target;

    public MixedActionListener(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override // com.welvelix.common.ui.view.TitleBar.ButtonClickListener
    public void onButtonClick(View view) {
        // Type 2 selects the debug dialog; every other type, not only one value, takes the license
        // screen branch.
        switch (this.type) {
            case 2:
                final WebBrowserFragment2 register1 = (WebBrowserFragment2) this.target;
                // The message joins the global script version, the version tag for the page's
                // current URL and the media bridge's debug log, with line breaks between them.
                StringBuilder sb = new StringBuilder("Global JS Version: ");
                sb.append(MediaDetector.readGlobalConfigField());
                sb.append(", \nHost JS Version: ");
                sb.append(MediaDetector.getJsVersionTag(register1.webView.getUrl()));
                sb.append(", \nLog: \n");
                sb.append(register1.mediaBridge.debugLog.toString());
                ActivityAwareDialog.ThinkDialogBuilder thinkDialogBuilder = new ActivityAwareDialog.ThinkDialogBuilder(register1.getContext());
                thinkDialogBuilder.message = sb.toString();
                // The message is marked selectable so the log text can be copied from the dialog.
                thinkDialogBuilder.messageSelectable = true;
                thinkDialogBuilder.setPositiveButton(R.string.ok, null);
                Dialog dialogA = thinkDialogBuilder.create();
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the button is clicked.
                dialogA.setOwnerActivity(register1.requireActivity());
                dialogA.show();
                break;
            default:
                final DemoLicenseUpgradeActivity register = (DemoLicenseUpgradeActivity) this.target;
                ((ContentView) register.presenterDelegate.getPresenter()).setLoading(true);
                break;
        }
    }

    @Override // ActivityResultCallback
    public void onActivityResult(ActivityResult activityResult) {
        FeedbackActivity feedbackActivity = (FeedbackActivity) this.target;
        Intent intent;
        // -1 is Activity.RESULT_OK; a cancelled pick, or a result without data, leaves the field
        // unchanged.
        if (activityResult.getResultCode() == -1 && (intent = activityResult.getData()) != null) {
            // "authAccount" is the extra key AccountManager uses for the account name.
            feedbackActivity.contactEditText.setText(intent.getStringExtra("authAccount"));
        }

    }

    @Override // app.consent.ConsentCallback
    public void onComplete() {
        final LandingActivity activity = (LandingActivity) this.target;
        // Below Android 13 (TIRAMISU) there is no runtime notification permission, so the prompt
        // is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            activity.showInterstitialThenMain();

        } else {
            final NotificationPermissionDialogFragment notificationPermissionDialogFragment = new NotificationPermissionDialogFragment();
            notificationPermissionDialogFragment.setCancelable(true);
            // Passing the activity as lifecycle owner ties the result listener to it, so the
            // listener is removed when the activity is destroyed.
            activity.showDialogFragment(notificationPermissionDialogFragment, "RequestNotificationDialogFragment");
            // NotificationPermissionListener is handed over together with "request_key" and the
            // activity; its onFragmentResult later reads the dialog's "turn_on" answer.
            activity.getSupportFragmentManager().setFragmentResultListener("request_key", activity, new NotificationPermissionListener(activity));

        }
    }
}
