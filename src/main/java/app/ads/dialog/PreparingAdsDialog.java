/*
 * A plain dialog fragment, with no countdown or button, that shows the preparing-ads layout in the
 * PreparingAdsDialog style.
 */
package app.ads.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.common.ui.dialog.ActivityAwareDialog;

import social.media.downloader.video.picture.saver.R;

public class PreparingAdsDialog extends ActivityAwareDialog {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1 is DialogFragment.STYLE_NO_TITLE, so no title bar is drawn above the layout.
        setStyle(1, R.style.PreparingAdsDialog);
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.dialog_preparing_ads, viewGroup);
    }
}
