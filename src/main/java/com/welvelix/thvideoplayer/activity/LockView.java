package com.welvelix.thvideoplayer.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import videoplay.LockViewClickListener;

import social.media.downloader.video.picture.saver.R;

public class LockView extends RelativeLayout {
    public final ImageView lockUnlockButton;
    public LockViewCallback callback;

    public interface LockViewCallback {
    }

    public LockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.th_view_lock, this);
        // Clicks anywhere on this view reach LockViewClickListener, because inflate with this as
        // the root attaches the layout and returns this same view.
        view.setOnClickListener(new LockViewClickListener(this));

        lockUnlockButton = view.findViewById(R.id.btn_lock_unlock);
    }

    public void setLockViewCallback(LockViewCallback callback) {
        this.callback = callback;
    }
}
