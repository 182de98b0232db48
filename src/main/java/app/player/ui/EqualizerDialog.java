/*
 * Shows the equalizer panel by adding itself to the activity's content view, and hides or removes
 * itself on demand. Tapping the mask or calling dismiss detaches the view and then notifies the
 * sheet's dismiss listener and the equalizer callback, in that order.
 */
package app.player.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import sheet.PlayerSheetContract;

import social.media.downloader.video.picture.saver.R;

/**
 * The equalizer as a bottom sheet over the player: the panel on a mask that closes the sheet when
 * tapped. The dismiss callback runs when the sheet goes.
 */
public final class EqualizerDialog extends FrameLayout implements PlayerSheetContract.SheetView {
    public final Activity activity;
    public final View contentView;
    @Nullable
    public Runnable dismissCallback;
    @Nullable
    public PlayerSheetContract.OnDismissListener dismissListener;

    public EqualizerDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater.from(activity).inflate(R.layout.th_view_equalizer_sheet, this);
        contentView = findViewById(R.id.ll_equalizer_content);
        findViewById(R.id.equalizer_mask).setOnClickListener(v -> dismiss());
    }

    public void setEqualizerDismissCallback(@Nullable Runnable callback) {
        dismissCallback = callback;
    }

    @Override
    public void show() {
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        // The parent check keeps a repeated show from adding the view twice; a view that was only
        // hidden is just made visible again.
        if (content != null && getParent() == null) {
            content.addView(this);
        }
        setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss() {
        // Unlike hide, dismiss takes the view out of the hierarchy, so the next show adds it
        // again.
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        if (dismissCallback != null) {
            dismissCallback.run();
        }
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void makeVisible() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void setOnDismissListener(PlayerSheetContract.OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touches are consumed, so none pass through to the player beneath the sheet.
        return true;
    }
}
