/*
 * Turns a confirmation dialog's fragment result into fingerprint verification in MainActivity. A
 * second positive result while verification is still flagged reports failure and opens search
 * instead.
 */
package app.dispatch2;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;
import android.widget.Toast;

import com.drasavik.main.ui.activity.FingerprintCallback;
import com.drasavik.main.ui.activity.MainActivity;

import app.controller.FingerprintController;
import app.module.Logger;



import social.media.downloader.video.picture.saver.R;

public final class ResultDispatchListener implements FragmentResultListener {
    public final Object target;
    public final int tag;

    public ResultDispatchListener(Object o, int i) {
        this.tag = i;
        this.target = o;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        MainActivity activity = (MainActivity) this.target;
        Logger logger = MainActivity.LOG;
        // Other request keys, a missing bundle_result (getString gives null) or any non-positive
        // answer fall through and do nothing.
        if (requestKey.equals("request_key") && "bundle_positive".equals(bundle.getString("bundle_result"))) {
            if (activity.fingerprintVerifying) {
                Toast.makeText(activity, activity.getString(R.string.fingerprint_verification_failed), Toast.LENGTH_LONG).show();
                activity.onSearchOpen();
                return;
            }
            Toast.makeText(activity, activity.getString(R.string.please_verify_your_fingerprint), Toast.LENGTH_LONG).show();
            // The returned boolean becomes the flag, so if initFingerprint reports it started, the
            // next positive result takes the failure branch above.
            activity.fingerprintVerifying = FingerprintController.getInstance(activity).initFingerprint(new FingerprintCallback(activity));
        }
    }

}
