/*
 * Lays out, in code, a centred message above a browser-cast text, both inside 16dp padding.
 * setErrorState picks the message from a status number, and setBrowserCastClickListener attaches
 * the caller's handler to the browser text; neither call depends on the other.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util2.DensityUtil;

import social.media.downloader.video.picture.saver.R;

/**
 * Shown in the cast device list when a detection found nothing: why (by the network status the
 * detection read: 0 no device, 1 Wi-Fi off, 2 no address, 3 VPN on) and a way to cast to a TV's
 * browser instead.
 */
public class CastDetectionErrorView extends LinearLayout {
    public final TextView messageView;
    public final TextView browserCastView;

    public CastDetectionErrorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = DensityUtil.dpToPx(16f, context);
        setPadding(padding, padding, padding, padding);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        browserCastView = new TextView(context);
        browserCastView.setText(R.string.title_web_browser_cast);
        browserCastView.setGravity(Gravity.CENTER);
        // The text gets the same 16dp padding, which enlarges its tap area around the words.
        browserCastView.setPadding(padding, padding, padding, padding);
        addView(browserCastView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Replaces any earlier handler, since a view keeps one click listener. With none set, tapping
     * the browser text does nothing.
     */
    public void setBrowserCastClickListener(View.OnClickListener listener) {
        browserCastView.setOnClickListener(listener);
    }

    /**
     * Only 1, 2 and 3 have their own text. 0 and any other number, negative or larger, show the
     * no-device message, so an unknown status still yields a readable reason.
     */
    public void setErrorState(int state) {
        switch (state) {
            case 1:
                messageView.setText(R.string.wifi_is_off);
                break;
            case 2:
                messageView.setText(R.string.cast_detect_no_address);
                break;
            case 3:
                messageView.setText(R.string.turn_off_vpn);
                break;
            default:
                messageView.setText(R.string.cast_detect_no_device);
        }
    }
}
