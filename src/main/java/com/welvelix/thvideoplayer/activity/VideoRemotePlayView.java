/*
 * Shows the remote-playback panel, inflating its layout into itself and keeping the device-name
 * text, play icon and stop button. Stop-button clicks go to a MultiActionClickListener built with
 * this view and the value 5. refreshLayout picks the icon and a shared top margin for the device
 * name and stop button from the screen orientation. The listener is only stored through
 * setActionListener; its interface has no methods.
 */
package com.welvelix.thvideoplayer.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util2.DensityUtil;
import ui.UiUtils;

import app.click.MultiActionClickListener;

import social.media.downloader.video.picture.saver.R;

public class VideoRemotePlayView extends LinearLayout {
    public VideoRemotePlayListener listener;
    public final Context context;
    public final TextView deviceNameView;
    public final ImageView playIconView;
    public final Button stopButton;

    public interface VideoRemotePlayListener {
    }

    public VideoRemotePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout and returns this view, so the
        // lookups below search inside this view.
        View root = layoutInflater.inflate(R.layout.th_view_video_remote_play, this);

        deviceNameView = root.findViewById(R.id.tv_play_device);
        playIconView = root.findViewById(R.id.iv_remote_play);
        stopButton = root.findViewById(R.id.ib_stop_remote_play);

        stopButton.setOnClickListener(new MultiActionClickListener(this, 5));
    }

    /**
     * Applies one top margin to both the device name and the stop button. The casts assume their
     * parents use MarginLayoutParams, and calling setLayoutParams again triggers a relayout.
     */
    private void setLayoutParams(int topMargin) {
        ViewGroup.MarginLayoutParams deviceNameParams = (ViewGroup.MarginLayoutParams)deviceNameView.getLayoutParams();
        deviceNameParams.topMargin = topMargin;
        deviceNameView.setLayoutParams(deviceNameParams);

        ViewGroup.MarginLayoutParams stopButtonParams = (ViewGroup.MarginLayoutParams)stopButton.getLayoutParams();
        stopButtonParams.topMargin = topMargin;
        stopButton.setLayoutParams(stopButtonParams);
    }

    /**
     * Landscape uses 16 dp and portrait 32 dp, converted to pixels; any other orientation value
     * leaves the icon and margins as they were.
     */
    public final void refreshLayout() {
        int orientation = UiUtils.getScreenOrientation(this.context);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            playIconView.setImageResource(R.drawable.ic_vector_remote_play_land);
            setLayoutParams(DensityUtil.dpToPx(16.0F));
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT){
            playIconView.setImageResource(R.drawable.ic_vector_remote_play);
            setLayoutParams(DensityUtil.dpToPx(32.0F));
        }
    }

    public void setActionListener(VideoRemotePlayListener listener) {
        this.listener = listener;
    }
}
