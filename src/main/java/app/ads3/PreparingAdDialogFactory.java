/*
 * Supplies the ad registry with a loading dialog captioned with the preparing_ads string, which is
 * read from the stored application's resources on each createDialog call.
 */
package app.ads3;

import com.drasavik.application.MainApplication;

import com.welvelix.common.ui.dialog.ActivityAwareDialog;

import app.ui.dialog.LoadingProgressDialog;

import app.ads5.AdsRegistry;

import social.media.downloader.video.picture.saver.R;

public final class PreparingAdDialogFactory extends AdsRegistry.DialogProvider {

    public final MainApplication app;

    public PreparingAdDialogFactory(final MainApplication app) {
        this.app = app;
    }

    @Override
    public final ActivityAwareDialog createDialog() {
        return LoadingProgressDialog.newInstance(this.app.getString(R.string.preparing_ads));
    }
}
