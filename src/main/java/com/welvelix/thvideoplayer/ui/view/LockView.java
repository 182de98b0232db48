package com.welvelix.thvideoplayer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.ui.dialog.MultiActionClickListener2;

import social.media.downloader.video.picture.saver.R;

public class LockView extends RelativeLayout {
    public final ImageView lockUnlockButton;
    public LockViewCallback callback;

    public interface LockViewCallback {
        void onUnlock();
    }

    public LockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.th_view_lock, this);
        // Clicks anywhere on this view reach the lock callback, because inflate with this as
        // the root attaches the layout and returns this same view.
        view.setOnClickListener(new MultiActionClickListener2(this, 3));

        lockUnlockButton = view.findViewById(R.id.btn_lock_unlock);
    }

    public void setLockViewCallback(LockViewCallback callback) {
        this.callback = callback;
    }
}
