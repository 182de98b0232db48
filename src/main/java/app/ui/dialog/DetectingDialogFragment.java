/*
 * Shows a cancellable progress dialog with the icon of the source app, hosted by a
 * ThemedBaseActivity. The app type passes through the arguments with q_2.f and q_2.c, as in
 * AppNavigationDialog, and w_2.a picks the icon. Cancelling sends an empty "request_cancel" result
 * to the parent through DialogCancelListener. When AppSettings reports debug enabled, a long press
 * on the progress bar runs DetectingLongClickListener.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.datastore.preferences.protobuf.w_2;

import app.controller.AppSettings;
import app.listener.ToggleClickListener;

import com.apm.insight.runtime.q_2;
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.dialog.ActivityAwareDialog;

import social.media.downloader.video.picture.saver.R;

public class DetectingDialogFragment
        extends ActivityAwareDialog.HostedDialog<ThemedBaseActivity> {

    public static DetectingDialogFragment newInstance(@NonNull int appType) {
        DetectingDialogFragment dialog = new DetectingDialogFragment();
        Bundle args = new Bundle();
        args.putInt("app_type", q_2.f(appType));
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public final @Nullable
    View onCreateView(@NonNull LayoutInflater inflater,
                      @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dialog_detecting, container);
        ProgressBar loadingProgressBar = root.findViewById(R.id.loading_progress_bar);
        Button cancelButton = root.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new ToggleClickListener(this, 1));
        ImageView shareApp = root.findViewById(R.id.img_app);

        Bundle args = getArguments();
        if (args != null) {
            // A missing app_type falls back to 6 before going through q_2.c. There is no case 3,
            // so that value keeps the icon from the layout.
            int whichApp = q_2.c(args.getInt("app_type", 6));
            switch (w_2.a(whichApp)) {
                case 0:
                    shareApp.setImageResource(R.drawable.ic_icon_facebook);
                    break;
                case 1:
                    shareApp.setImageResource(R.drawable.ic_icon_instagram);
                    break;
                case 2:
                    shareApp.setImageResource(R.drawable.ic_icon_twitter);
                    break;
                case 4:
                    shareApp.setImageResource(R.drawable.ic_icon_tiktok);
                    break;
                case 5:
                    shareApp.setImageResource(R.drawable.ic_icon_whatsapp);
                    break;
                case 6:
                    shareApp.setImageResource(R.drawable.ic_icon_telegram);
                    break;
                case 7:
                    shareApp.setImageResource(R.drawable.pic_icon_others);
                    break;
            }
        }
        // The long-press hook is attached only when AppSettings.isDebugEnabled is true, so it is
        // absent otherwise.
        if (AppSettings.isDebugEnabled(getContext())) {
            loadingProgressBar.setOnLongClickListener(new DetectingLongClickListener(this));
        }
        return root;
    }

    @Override
    public final void onStart() {
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        ((ThemedBaseActivity) getActivity()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Width is 80% of the display width; for example, 1080 px gives 864 px. Height wraps the
        // content.
        int dialogWidth = (int) (metrics.widthPixels * 0.8f);
        dialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Back press cancels the dialog and fires the listener below, while a touch outside the
        // dialog does nothing.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // Set on every onStart, replacing any listener set earlier.
        dialog.setOnCancelListener(new DialogCancelListener(this));
        super.onStart();
    }
}
