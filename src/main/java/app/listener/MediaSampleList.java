/*
 * Serves two roles: a track listener that forwards preview progress and size to a presenter's
 * view, and a fingerprint callback for the passcode lock screen. Which methods can be used depends
 * on the object held in items; calling the other group throws ClassCastException. Every
 * fingerprint outcome clears passcodeFlag before reporting.
 */
package app.listener;

import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.drasavik.main.ui.activity.PasscodeLockActivity;
import com.drasavik.main.ui.presenter.ChooseWhatsAppMediaItemsPresenter;
import app.controller.AppSettings;
import app.download.view.PreviewView;
import app.fingerprint.FingerprintCallback;
import downloader.TrackListener;

import social.media.downloader.video.picture.saver.R;

public final class MediaSampleList implements FingerprintCallback, TrackListener {
    /**
     * This field holds a different type for each interface. Scan callbacks need a
     * ChooseWhatsAppMediaItemsPresenter, and fingerprint callbacks need a PasscodeLockActivity.
     */
    public final Object items;

    public MediaSampleList(Object items) {
        this.items = items;
    }

    @Override
    public void onProgress(int i2, int i3, long j_2, long j4) {
        // With no view set, progress updates are dropped rather than kept.
        final PreviewView previewView = (PreviewView) ((ChooseWhatsAppMediaItemsPresenter) this.items).view;
        if (previewView == null) {
            return;
        }
        previewView.updatePreviewProgress(i2, i3, j_2, j4);
    }

    @Override
    public void onAuthenticationFailed() {
        final PasscodeLockActivity passcodeLockActivity = (PasscodeLockActivity) this.items;
        passcodeLockActivity.passcodeFlag = false;
        Toast.makeText(passcodeLockActivity, passcodeLockActivity.getString(R.string.fingerprint_verification_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAuthenticationSucceeded() {
        final PasscodeLockActivity passcodeLockActivity = (PasscodeLockActivity) this.items;
        // The "FingerPrintUnlock" preference is saved as true before any UI work, so the setting
        // is stored even if the dialog lookup below finds nothing.
        AppSettings.prefs.putBoolean(passcodeLockActivity, "FingerPrintUnlock", true);
        passcodeLockActivity.passcodeFlag = false;
        Toast.makeText(passcodeLockActivity, passcodeLockActivity.getString(R.string.fingerprint_verification_is_turned_on), Toast.LENGTH_SHORT).show();
        Fragment dialog = passcodeLockActivity.getSupportFragmentManager().findFragmentByTag("SetFingerprintVerificationDialogFragment");
        // The instanceof check also covers a null result when no fragment with that tag exists.
        if (dialog instanceof DialogFragment) {
            ((DialogFragment) dialog).dismissAllowingStateLoss();
        }
        // -1 is Activity.RESULT_OK, telling the caller that fingerprint unlock was turned on
        // before the screen closes.
        passcodeLockActivity.setResult(-1);
        passcodeLockActivity.finish();
    }

    @Override
    public void onSizeChanged(final int first, final int second) {
        final PreviewView previewView = (PreviewView) ((ChooseWhatsAppMediaItemsPresenter) this.items).view;
        if (previewView == null) {
            return;
        }
        previewView.setPreviewSize(first, second);
    }

    @Override
    public void onError(final int errorCode) {
        final PasscodeLockActivity passcodeLockActivity = (PasscodeLockActivity) this.items;
        passcodeLockActivity.passcodeFlag = false;
        // Error code 1 gets the long too-many-attempts toast; every other code shows the short
        // generic failure toast.
        if (errorCode == 1) {
            Toast.makeText(passcodeLockActivity, R.string.toast_try_too_many_with_fingerprint, Toast.LENGTH_LONG).show();
        }
        else {
            Toast.makeText(passcodeLockActivity, passcodeLockActivity.getString(R.string.fingerprint_verification_failed), Toast.LENGTH_SHORT).show();
        }
    }
}
