/*
 * Dialog built from the try-download-navigation layout, with a close icon and a try-now button.
 * onStart widens the window to full width and centers it. onViewCreated wires the close icon to
 * ActionClickListener6 and the button to MultiActionClickListener, and shows or hides the close
 * icon based on a remote config flag.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.browser.ActionClickListener6;
import app.browser.MultiActionClickListener;
import app.config.RemoteConfig;

import com.welvelix.common.ui.dialog.ActivityAwareDialog;

import social.media.downloader.video.picture.saver.R;

public class TryDownloadNavigationDialogFragment extends ActivityAwareDialog {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_try_download_navigation, container, false);
        return view;
    }

    @Override
    public void onStart() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        // Without a window the layout parameters cannot be set, so nothing further happens.
        if (dialog.getWindow() == null) {
            return;
        }

        final WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(wmlp);

        super.onStart();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView closeImg = view.findViewById(R.id.img_close);
        closeImg.setOnClickListener(new ActionClickListener6(this, 1));
        // Defaults to true, so without a remote value the close icon is shown.
        boolean shouldShowCloseIcon = RemoteConfig.getInstance().getBoolean("vd", "ShowCloseIconOnTryDemoDownloadDialog", true);
        if (shouldShowCloseIcon){
            // A zero-duration animation drops the icon to 20% opacity at once, so it stays visible
            // but faint.
            closeImg.animate().alpha(0.2f).setDuration(0);
            closeImg.setVisibility(View.VISIBLE);
        }else {
            closeImg.setVisibility(View.GONE);
        }

        TextView tipsText = view.findViewById(R.id.tv_tips);
        // Html.fromHtml renders the markup in the string resource instead of showing the tags.
        tipsText.setText(Html.fromHtml(getString(R.string.try_download_navigation_tips)));

        Button tryNowBtn = view.findViewById(R.id.btn_try_now);
        tryNowBtn.setOnClickListener(new MultiActionClickListener(this, 1));
    }
}
