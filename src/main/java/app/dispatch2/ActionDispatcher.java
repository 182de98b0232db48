package app.dispatch2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;

import androidx.activity.result.ActivityResult;

import app.async.ResultCallback2;
import app.browser.DownloadFromAppFragment;
import app.browser.WebBrowserFragment2;
import app.callback.CallbackRegistry;
import dispatch.ResponseDispatcher;
import app.media.PlayerInterface;
import app.playback.PlaybackData;
import app.player.PlayerCallbacks;
import androidx.activity.result.ActivityResultCallback;
import app.stream.StreamPlayer.PlaybackListener;
import app.util.ListenerRegistry;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.activity.SettingActivity;

import io.bidmachine.AdObjectImpl;
import io.bidmachine.AdResponse;

import java.util.List;

/**
 * Each interface method treats target as a different type, so target must match the method that
 * gets called.
 */
public final class ActionDispatcher implements ListenerRegistry.Event,
        ActivityResultCallback,
        TitleBar.g_2,
        ResultCallback2,
        ResponseDispatcher.DispatchListener,
        CallbackRegistry.ProductCallback {
    public final Object target;
    public final int kind;

    public ActionDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void c(View view) {
        DownloadFromAppFragment this_ = (DownloadFromAppFragment) this.target;
        this_.startActivity(new Intent(this_.getActivity(), SettingActivity.class));
    }

    @Override
    public Object get() {
        // The target must be an AdResponse.
        AdObjectImpl adObject = AdObjectImpl.i((AdResponse)this.target);

        return adObject;
    }

    @Override
    public void invoke(Object listener) {
        int i = this.kind;
        Object target = this.target;
        // Kind 0 uses PlayerState and kind 5 uses PlaybackData. Every other kind passes target as
        // the cue list.
        switch (i) {
            case 0:
                PlayerState this_ = (PlayerState) target;
                ((PlayerInterface.PlayerListener) listener).onPlaybackParametersChanged(
                        this_.playbackParameters);
                return;
            case 5:
                PlaybackData this_x = (PlaybackData) target;
                ((PlayerCallbacks.CueListener) listener).onPlaybackParametersChanged(
                        this_x.playbackParameters);
                return;
            default:
                ((PlaybackListener) listener).onCues((List) target);
        }
    }

    @Override
    public void onActivityResult(Object result) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            // Kind 1 ignores the result and shows the guide whatever the result code.
            case 1:
                MainActivity this_ = (MainActivity) target;
                this_.showDownloadVideoGuide();
                return;
            default:
                WebBrowserFragment2 this_x = (WebBrowserFragment2) target;
                if (((ActivityResult) result).b == Activity.RESULT_OK) {
                    Intent intent = ((ActivityResult) result).c;
                    if (intent != null) {
                        // isGuideMode is cleared for any OK result that has an intent, even one
                        // with no URI.
                        this_x.isGuideMode = false;
                        Uri uri = intent.getData();
                        if (uri != null) {
                            ValueCallback<Uri[]> filePathCallback0 = this_x.filePathCallback;
                            if (filePathCallback0 != null) {
                                filePathCallback0.onReceiveValue(new Uri[]{uri});
                                // The callback is cleared after it delivers one URI, so it is
                                // never called twice.
                                this_x.filePathCallback = null;
                            }
                        }
                    }
                }
        }
    }


}
