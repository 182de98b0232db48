/*
 * Inflates the native-ad placeholder layout and appends it to the exit dialog's adContainer at
 * full width, with height wrapping its content (-1 and -2). Each call appends another copy, and
 * nothing here removes earlier ones.
 */
package app.ui.dialog;

import android.view.View;
import android.view.ViewGroup;

import ads.AdManager;
import social.media.downloader.video.picture.saver.R;

public final class NativeAdPlaceholderCallback implements AdManager.AdImpressionCallback {

    public final ExitAppDialog file;

    public NativeAdPlaceholderCallback(ExitAppDialog exitAppDialog) {
        this.file = exitAppDialog;
    }

    @Override
    public final void onShowPlaceholder() {
        ExitAppDialog exitAppDialog = this.file;
        View inflate = View.inflate(exitAppDialog.getContext(), R.layout.view_ads_native_1_placeholder, null);
        exitAppDialog.adContainer.addView(inflate, new ViewGroup.LayoutParams(-1, -2));
    }
}
