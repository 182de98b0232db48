/*
 * A top bar for the app-open ad screen, holding a continue view, a spinner, an app icon and name.
 * It starts in a loading state with an indeterminate spinner and the continue view hidden.
 * NativeAppOpenActivity sets that same state and clears continueEnabled itself. Taps on the
 * content view and a background thread started in the constructor are handled by helper objects
 * given this bar. The activity registers a TopBarListener whose onContinue finishes the screen.
 */
package com.velvotra.director.bench.fullscreennative.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.datepicker.n_2;
import com.ironsource.bl_2;
import com.welvelix.common.ui.view.CircularProgressBar;

import social.media.downloader.video.picture.saver.R;

public class NativeAppOpenTopBar extends FrameLayout {
    public static final int DEFAULT_STATE = 0;

    public final View continueView;
    public final CircularProgressBar progressBar;
    public final ImageView appIcon;
    public final TextView appName;
    /**
     * NativeAppOpenActivity sets it to false while the bar shows its spinner.
     */
    public boolean continueEnabled;

    public NativeAppOpenTopBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.view_native_app_open_top_bar, this);
        continueView = root.findViewById(R.id.continue_view);
        progressBar = root.findViewById(R.id.pb_loading);
        appIcon = root.findViewById(R.id.iv_app_icon);
        appName = root.findViewById(R.id.tv_app_name);

        // Unlike the countdown button, this spinner shows no progress value.
        progressBar.setIndeterminate(true);

        // The continue view stays hidden until the bar leaves its loading state.
        continueView.setVisibility(INVISIBLE);
        progressBar.setVisibility(VISIBLE);

        root.findViewById(R.id.v_content).setOnClickListener(new n_2(this, 4));

        new Thread(new bl_2(4, this, context)).start();
    }

    /**
     * Set by NativeAppOpenActivity to a ContinueListener, whose onContinue finishes that activity.
     */
    public TopBarListener callback;
    public void setCallback(TopBarListener listener) {
        this.callback = listener;
    }

    public interface TopBarListener {
        /** The user tapped the bar once the continue view shows. */
        void onContinue();
    }
}
