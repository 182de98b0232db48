/*
 * Dispatches one click by kind to five unrelated screens. Kind 0 closes the image preview with a
 * download flag. Kind 1 opens a sleep-timer sheet. Kind 2 launches PIN setup. Kind 3 cancels a
 * directory-permission request. Any other kind opens feedback. The target is cast per kind, so a
 * mismatched pair fails with ClassCastException only when clicked.
 */
package app.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.browser.BrowserHomeFragment;
import app.feedback.FeedbackConfig;
import app.module.Logger;
import app.player.VideoPlayerController;
import app.player.ui.BackgroundPlaybackUi;
import app.player.ui.TimerSheetView;
import app.ui.dialog.RequestDirectoryPermissionDialogFragment;
import app.video.PlayerPositionProvider;
import app.video.ResultHandler;
import app.videoview.CastDeviceDetectFragment;
import com.welvelix.feedback.ui.activity.FeedbackActivity;
import com.drasavik.main.ui.activity.PasscodeLockActivity;
import com.drasavik.main.ui.activity.PreviewImageActivity;

/**
 * kind 0 expects PreviewImageActivity, 1 BackgroundPlaybackUi (its sleep timer button), 2
 * BrowserHomeFragment, 3
 * RequestDirectoryPermissionDialogFragment, and any other value CastDeviceDetectFragment.
 */
public final class PlayerMenuClickListener implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public PlayerMenuClickListener(Object obj, int value) {
        this.kind = value;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        int i2 = this.kind;
        Object obj = this.target;
        switch (i2) {
            case 0:
                PreviewImageActivity previewImageActivity = (PreviewImageActivity) obj;
                // The flag is set before finish(), so it is already true while the activity
                // closes. This is the only state the click records.
                previewImageActivity.downloadTriggered = true;
                previewImageActivity.finish();
                return;
            case 1: {
                BackgroundPlaybackUi ui = (BackgroundPlaybackUi) obj;
                Fragment fragment = ui.fragment;
                // A null fragment or an unattached one gives a null activity. Together with a null
                // controller check, this makes the click a no-op until both are available.
                FragmentActivity activity = fragment != null ? fragment.getActivity() : null;
                VideoPlayerController controller = ui.getController();
                if (activity != null && controller != null) {
                    // The sheet gets the controller, a position provider and a ResultHandler of
                    // kind 0 before show(), so it is fully wired by the time it appears.
                    TimerSheetView timerSheetView = new TimerSheetView(activity);
                    timerSheetView.setSleepTimerController(controller);
                    timerSheetView.setVideoPlayerInfoProvider(new PlayerPositionProvider(ui));
                    timerSheetView.setTimerSheetCallback(new ResultHandler(ui, 0));
                    timerSheetView.show();
                }
                return;
            }
            case 2:
                BrowserHomeFragment browserHomeFragment = (BrowserHomeFragment) obj;
                Logger logger = BrowserHomeFragment.LOG;
                Intent intent = new Intent(browserHomeFragment.getActivity(), PasscodeLockActivity.class);
                // The launcher returns the passcode screen's result to the fragment. The second
                // argument passes no launch options.
                intent.putExtra("type", 0);
                browserHomeFragment.pinSetupLauncher.launch(intent, null);
                return;
            case 3:
                RequestDirectoryPermissionDialogFragment requestDirectoryPermissionDialogFragment = (RequestDirectoryPermissionDialogFragment) obj;
                requestDirectoryPermissionDialogFragment.getClass();
                Bundle bundle = new Bundle();
                // is_cancelled=true marks this "request_key" result as a cancellation. The result
                // is posted before the dialog dismisses itself.
                bundle.putBoolean("is_cancelled", true);
                requestDirectoryPermissionDialogFragment.getParentFragmentManager().setFragmentResult("request_key", bundle);
                requestDirectoryPermissionDialogFragment.dismissAllowingStateLoss();
                return;
            default:
                CastDeviceDetectFragment castDeviceDetectFragment = (CastDeviceDetectFragment) obj;
                Logger logger2 = CastDeviceDetectFragment.LOGGER;
                // Feedback opens only when FeedbackConfig has a handler configured. Otherwise the
                // click does nothing.
                if (FeedbackConfig.INSTANCE.handler != null) {
                    // requireContext throws IllegalStateException if the fragment is no longer
                    // attached.
                    Context context = castDeviceDetectFragment.requireContext();
                    if (context instanceof Activity) {
                        FeedbackActivity.launch((Activity) context, null);
                        return;
                    }
                    // A context that is not an Activity has no task of its own.
                    // FLAG_ACTIVITY_NEW_TASK is required for startActivity to work from it.
                    Intent intent2 = new Intent(context, FeedbackActivity.class);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent2);
                    return;
                }
                return;
        }
    }
}
