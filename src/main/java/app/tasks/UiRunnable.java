/*
 * Runs deferred UI and playback work chosen by type, each case reading a target and an argument.
 * Type 0 reports a banner load failure. Type 1 hands a mediation error to a static helper. Type 4
 * caches the system AudioManager and then signals readiness. Type 5 swaps a player's output
 * surface. Type 3 focuses a rename field and opens the keyboard. Any other type forwards a
 * playback error. The cases are listed out of numeric order, but the switch matches by value, so
 * type 2 reaches the playback-error branch.
 */
package app.tasks;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.view.Surface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.media3.common.PlaybackException;

import com.applovin.impl.h6_2;
import com.applovin.impl.mediation.MaxErrorImpl;

import java.util.Iterator;

import app.ads.listener.AdListener2;
import admodel.AdError;
import app.audio.AudioManagerHolder;
import app.player.surface.SurfaceController;
import media.util.AudioReadyCallback;

import app.player.core.PlayerListener;
import app.player.ui.ExoVideoView;
import app.ui.dialog.RenameFileDialogFragment;

public final class UiRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public UiRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        Object argument = this.argument;
        Object target = this.target;
        switch (i) {
            case 0:
                AdBannerView adBannerView = (AdBannerView) target;
                AdError adFailure = (AdError) argument;
                AdListener2 adListener2 = adBannerView.listener;
                if (adListener2 != null) {
                    adListener2.onAdLoadFailed(adBannerView, adFailure);
                    return;
                }
                return;
            case 1:
                h6_2.e((h6_2) target, (MaxErrorImpl) argument);
                return;
            case 4:
                Context context = (Context) target;
                AudioReadyCallback audioReadyCallback = (AudioReadyCallback) argument;
                // The AudioManager is stored in a shared static field before onReady runs, so the
                // callback can rely on it already being set.
                AudioManagerHolder.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                audioReadyCallback.onReady();
                return;
            case 5:
                SurfaceController surfaceController = (SurfaceController) target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) argument;
                SurfaceTexture surfaceTexture2 = surfaceController.texture;
                Surface surface = surfaceController.surface;
                // A new Surface wraps the incoming texture. The controller's texture and surface
                // fields are updated before any listener is called, so a listener that reads the
                // controller sees the new pair.
                Surface surface2 = new Surface(surfaceTexture);
                surfaceController.texture = surfaceTexture;
                surfaceController.surface = surface2;
                // Every registered listener receives the new surface, in the list's iteration
                // order.
                Iterator it = surfaceController.listeners.iterator();
                while (it.hasNext()) {
                    SurfaceController.SurfaceListener surfaceListener = (SurfaceController.SurfaceListener) it.next();
                    surfaceListener.onSurfaceChanged(surface2);
                }
                // Release the previous texture and surface only after listeners switched over.
                if (surfaceTexture2 != null) {
                    // The old texture and surface are released to free them; each is skipped when
                    // it is null because none had been set yet.
                    surfaceTexture2.release();
                }
                if (surface != null) {
                    surface.release();
                    return;
                }
                return;
            case 3:
                RenameFileDialogFragment renameFileDialogFragment = (RenameFileDialogFragment) target;
                EditText editText = (EditText) argument;
                renameFileDialogFragment.getClass();
                // Focus is enabled in both touch and non-touch modes before requestFocus, because
                // a view that cannot take focus ignores the request and the keyboard would not
                // show.
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                ((InputMethodManager) renameFileDialogFragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 1);
                return;
            default:
                ExoVideoView.PlayerEventListener playerListener = (ExoVideoView.PlayerEventListener) target;
                PlaybackException error = (PlaybackException) argument;
                ExoVideoView exoVideoView = playerListener.owner;
                // The video view is made visible before the error is reported.
                exoVideoView.showIfHidden();
                PlayerListener playerListener2 = exoVideoView.listener;
                if (playerListener2 != null) {
                    // Only the numeric error code reaches the listener; the exception's message
                    // and cause are not passed on. With no listener set, the error goes
                    // unreported.
                    int errorCode = error.errorCode;
                    ((app.video.PlayerListener) playerListener2).onError(errorCode);
                    return;
                }
                return;
        }
    }
}
