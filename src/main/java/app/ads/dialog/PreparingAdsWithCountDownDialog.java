/*
 * The countdown version of the preparing-ads dialog. onCreateDialog inflates the layout, keeps the
 * CountDownView that BaseAdCountDownDialog animates, and reads the ad listener provider from
 * AdsRegistry. If that provider exists, an action button is shown that opens the license upgrade
 * screen through ActionClickListener action 0; if not, the button is hidden. shouldSkipAd lets a
 * licensed user bypass the dialog, but only when the provider exists.
 */
package app.ads.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.common.ui.view.CountDownView;
import com.welvelix.common.ui.dialog.ActivityAwareDialog;

import app.ads3.AdsConfigCallbacks;
import app.ads5.AdsRegistry;

import license.refresh.LicenseManager;

import social.media.downloader.video.picture.saver.R;

public class PreparingAdsWithCountDownDialog extends BaseAdCountDownDialog {
    public static final int DEFAULT_TYPE = 0;
    /**
     * Assigned in onCreateDialog; while it is null, shouldSkipAd returns false.
     */
    public AdsRegistry.AdsListenerProvider adConfig;
    /**
     * Assigned in onCreateDialog, which the framework calls during view creation, before onResume
     * starts the countdown.
     */
    public CountDownView countDownView;

    @Override
    public final CountDownView getCountDownView() {
        return this.countDownView;
    }

    @Override
    public final boolean shouldSkipAd() {
        AdsRegistry.AdsListenerProvider adsListenerProvider = this.adConfig;
        if (adsListenerProvider != null) {
            requireActivity();
            // True only when a provider is registered and the license manager reports a license.
            if (LicenseManager.getInstance().isLicensed()) return true;
        }
        return false;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(1, R.style.PreparingAdsDialog);
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(@Nullable Bundle bundle) {
        View viewInflate = View.inflate(requireActivity(), R.layout.dialog_preparing_ads_with_count_down, null);
        this.countDownView = viewInflate.findViewById(R.id.count_down_view);
        TextView textView = viewInflate.findViewById(R.id.tv_title);
        TextView textView2 = viewInflate.findViewById(R.id.tv_message);
        Button button = viewInflate.findViewById(R.id.btn_action_button);
        this.adConfig = AdsRegistry.getInstance().listenerProvider;
        if (this.adConfig == null) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
            // Action 0 makes a click pause this dialog's countdown and start the upgrade activity.
            button.setOnClickListener(new ActionClickListener(this, 0));
            requireActivity();
            if (!TextUtils.isEmpty(null)) button.setText((CharSequence) null);
            requireActivity();
            if (!TextUtils.isEmpty(null)) textView.setText((CharSequence) null);
            requireActivity();
            if (!TextUtils.isEmpty(null)) textView2.setText((CharSequence) null);
            Context contextRequireActivity = requireActivity();
            Drawable drawable = contextRequireActivity.getDrawable(R.drawable.shape_bg_bottom_tips_dialog);
            // The background is replaced only when the drawable resolves.
            if (drawable != null) viewInflate.setBackground(drawable);
            // The registered provider is treated as AdsConfigCallbacks, and its app context
            // resolves the button text color.
            button.setTextColor(((AdsConfigCallbacks) this.adConfig).app.getColor(R.color.blackDark));
        }
        // The inflated layout becomes the builder's custom view, so the dialog that is returned
        // shows it.
        ActivityAwareDialog.ThinkDialogBuilder thinkDialogBuilder = new ActivityAwareDialog.ThinkDialogBuilder(requireActivity());
        thinkDialogBuilder.customView = viewInflate;
        return thinkDialogBuilder.create();
    }
}
