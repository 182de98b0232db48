/*
 * Fragment result listener whose action depends on type. For type 0 on the passcode screen, a
 * "request_key" result either ends the screen with RESULT_OK or restarts fingerprint verification,
 * depending on passcodeFlag. Every other type marks page detection in a DownloadFromAppFragment as
 * finished, cancels it, and stops its web view loading.
 */
package app.listener;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentResultListener;

import app.browser.DownloadFromAppFragment;
import app.controller.FingerprintController;
import com.drasavik.main.ui.activity.PasscodeLockActivity;
import com.drasavik.main.ui.view.DownloadBottomSheetView;


import social.media.downloader.video.picture.saver.R;

public final class DialogResultHandler implements FragmentResultListener {
    /**
     * 0 selects the passcode branch; every other value selects the download fragment branch.
     */
    public final int type;
    public final Object owner;

    @Override
    public void onFragmentResult(String key, Bundle bundle) {
        int i = type;
        Object obj = owner;
        switch (i) {
            case 0: {
                PasscodeLockActivity activity = (PasscodeLockActivity) obj;
                // Results under any other key are ignored.
                if (key.equals("request_key")) {
                    String str = bundle.getString("bundle_result");
                    // Only the "bundle_positive" answer reaches the fingerprint logic; a missing
                    // or different value goes to the else branch.
                    if ("bundle_positive".equals(str)) {
                        // passcodeFlag holds whatever the previous initFingerprint call in the
                        // else branch returned.
                        if (activity.passcodeFlag) {
                            Toast.makeText(activity, activity.getString(R.string.fingerprint_verification_failed), Toast.LENGTH_LONG).show();
                            // The fingerprint setup dialog is found by tag and closed with
                            // dismissAllowingStateLoss, so it can close even after state is saved.
                            Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("SetFingerprintVerificationDialogFragment");
                            if (dialog instanceof DialogFragment) {
                                ((DialogFragment) dialog).dismissAllowingStateLoss();
                            }
                            // -1 is Activity.RESULT_OK.
                            activity.setResult(-1);
                            activity.finish();
                        } else {
                            Toast.makeText(activity, activity.getString(R.string.please_verify_your_fingerprint), Toast.LENGTH_LONG).show();
                            // Starts verification again with a MediaSampleList callback and stores
                            // the returned flag for the next positive result.
                            activity.passcodeFlag = FingerprintController.getInstance(activity).initFingerprint(new MediaSampleList(activity));
                        }
                    } else {
                        // Any non-positive answer also ends the screen with RESULT_OK.
                        activity.setResult(-1);
                        activity.finish();
                    }
                }
                return;
            }
            default: {
                DownloadFromAppFragment fragment = (DownloadFromAppFragment) obj;
                // Detection is marked finished before it is stopped.
                fragment.detectFinished = true;
                fragment.cancelDetect();
                // The web view is stopped only when the bottom sheet view exists; the detect flag
                // and cancel run regardless.
                DownloadBottomSheetView bottomSheet = fragment.webBrowserArea;
                if (bottomSheet != null) {
                    bottomSheet.webView.stopLoading();
                }
                return;
            }
        }
    }

    public DialogResultHandler(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }
}
