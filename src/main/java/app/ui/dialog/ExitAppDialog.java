/*
 * Bottom sheet that confirms leaving the app, with checkboxes to clear history and close all tabs
 * and a container for an ad. onCreateView wires the exit button to OverlayClickListener with
 * action code 2. It also starts an ad load through AdManager and keeps the handle so onDestroy can
 * destroy it. Subclasses decide what exiting does by implementing confirmExit with the two
 * checkbox states.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ads.AdManager;
import app.player.overlay.OverlayClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.smaato.sdk.core.lifecycle.f_2;

import social.media.downloader.video.picture.saver.R;

public abstract class ExitAppDialog extends BottomSheetDialogFragment {
    /**
     * This field is public so the ad-load callback, which is built with this dialog, can reach the
     * container.
     */
    public ViewGroup adContainer;
    public CheckBox clearHistoryCheckBox;
    public CheckBox clearAllTabsCheckBox;
    /**
     * This handle comes from loadAd. It is destroyed in onDestroy before super.onDestroy, and
     * stays null only if the view was never created.
     */
    public AdManager.AdLoader2 adHandle;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so no container layout params are applied at
        // inflate time.
        View view = View.inflate(getContext(), R.layout.fragment_exit_app_confirm, null);

        this.adContainer = view.findViewById(R.id.ll_ads);

        this.clearHistoryCheckBox = view.findViewById(R.id.cb_clear_history);
        this.clearAllTabsCheckBox = view.findViewById(R.id.cb_clear_all_tabs);

        View exitButton = view.findViewById(R.id.btn_exit_app);
        exitButton.setOnClickListener(new OverlayClickListener(this, 2));

        adHandle = AdManager.getInstance().loadAd(new f_2(ExitAppDialog.this));

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Sets the bottom-sheet container view to a transparent background, so only the
            // inflated layout's own background shows. This is done in onResume because by then the
            // dialog window exists.
            View bottomSheet = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
            bottomSheet.setBackgroundResource(R.color.transparent);
        }
    }

    @Override
    public final void onDestroy() {
        AdManager.AdLoader2 handle = this.adHandle;
        if (handle != null)
            handle.destroy();
        super.onDestroy();
    }

    /**
     * Called with the two checkbox states; implementations carry out the exit.
     */
    public abstract void confirmExit(boolean clearHistory, boolean clearAllTabs);
}
