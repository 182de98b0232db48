package app.browser;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

/**
 * The user cancelled the detecting dialog, opened at startTimeMillis for a page of sourceType:
 * later results of this detection no longer close it.
 */
public final class DetectingCancelListener implements FragmentResultListener {
    public final WebBrowserFragment2.MenuHostCallback callback;
    public final long startTimeMillis;
    public final int sourceType;

    public DetectingCancelListener(WebBrowserFragment2.MenuHostCallback callback, long startTimeMillis, int sourceType) {
        this.callback = callback;
        this.startTimeMillis = startTimeMillis;
        this.sourceType = sourceType;
    }

    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        callback.loadingCanceled = true;
    }
}
