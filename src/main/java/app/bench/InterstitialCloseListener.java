package app.bench;

import com.velvotra.director.bench.fullscreennative.ui.activity.NativeInterstitialActivity;
import com.velvotra.director.bench.fullscreennative.ui.view.CountDownProgressButton;

/**
 * The native interstitial's close button listener. The countdown timer reaches the screen through
 * it to allow closing, and a tap on the finished button closes the screen.
 */
public final class InterstitialCloseListener implements CountDownProgressButton.CountDownListener {
    public final NativeInterstitialActivity activity;

    public InterstitialCloseListener(NativeInterstitialActivity activity) {
        this.activity = activity;
    }
}
