/*
 * Shows the cast error page as a dialog fragment that cannot be cancelled, with a retry view and
 * an exit view that each get their own click listener. In onStart, before the dialog is shown, the
 * window is given a fixed width of 312 dp and a set gravity.
 */
package app.ui.dialog2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cast2.CastImageClickListener;
import app.cast2.CastImageErrorClickListener;
import app.mvp.Presenter;
import app.util2.DensityUtil;

import app.mvp.PresenterDialogFragment;

import social.media.downloader.video.picture.saver.R;

public class CastErrorDialog extends PresenterDialogFragment<Presenter> {
    public CastErrorDialog() {
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cast_error_page, container);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back presses and touches outside the dialog no longer dismiss it.
        this.setCancelable(false);
        TextView retryView = (TextView)view.findViewById(R.id.tv_retry);
        TextView exitView = (TextView)view.findViewById(R.id.tv_exit);
        retryView.setOnClickListener(new CastImageClickListener(this, 2));
        exitView.setOnClickListener(new CastImageErrorClickListener(this, 1));
    }

    @Override
    public final void onStart() {
        Dialog dialog = this.getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            // The width is given in dp, so the dialog keeps the same physical size across screen
            // densities, while the height keeps the window's current value.
            attributes.width = DensityUtil.dpToPx(312.0F);
            attributes.gravity = 17;
            // The attributes are written back before super.onStart, which shows the dialog, so the
            // dialog first appears at this width.
            dialog.getWindow().setAttributes(attributes);
            super.onStart();
        }
    }
}
