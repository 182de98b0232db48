package com.welvelix.thvideoplayer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import app.browser.ClickHandler;

import social.media.downloader.video.picture.saver.R;

/**
 * The panel shown while the video plays on as audio in the background. Its "back to video" button
 * returns to the full-screen player through the callback.
 */
public class BackgroundAudioView extends FrameLayout {

    /** Told when the user asks to go back to the video. */
    public interface Listener {
    }

    @Nullable
    public Listener callback;

    public BackgroundAudioView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.btn_back_to_video).setOnClickListener(new ClickHandler(this, 2));
    }

    public void setCallback(@Nullable Listener callback) {
        this.callback = callback;
    }
}
