/*
 * Shows the help screen for casting from the web browser: a dark title bar with a bold title and a
 * back button, a tappable solution row, and a second description filled in by CastNetworkUtils.
 * Unlike the image screen it uses a plain Presenter and implements no view callbacks. Its system
 * bar colour and Android Q window flags are set after creation and set again whenever the window
 * regains focus.
 */
package com.welvelix.thvideoplayer.ui.activity;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welvelix.common.ui.view.TitleBar;

import app.module.Logger;

import app.cast2.CastSolutionClickListener;
import app.cast2.CastSolutionCopyListener;

import social.media.downloader.video.picture.saver.R;

import app.util2.ScreenUtils;
import app.mvp.Presenter;
import vs.CastNetworkUtils;
import app.window.WindowHelper;

public class CastSolutionActivity extends BaseCastActivity<Presenter> {
    public static final int DEFAULT_VALUE;
    public View solutionView;

    static {
        // DEFAULT_VALUE is assigned 0 here rather than at its declaration.
        DEFAULT_VALUE = 0;
        String tag = Logger.sTag;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cast_solution);

        TitleBar titleBar = findViewById(R.id.v_title_bar);
        int tintColor = getColor(R.color.th_video_player_text_common_color_first);
        int backgroundColor = getColor(R.color.th_video_player_bg_color);
        TitleBar.Configure configure = titleBar.getConfigure();
        // Background, title and icon colours are set on the TitleBar fields before
        // configure.apply(), so the bar is drawn with them.
        titleBar.titleBackgroundColor = backgroundColor;
        titleBar.titleTextColor = tintColor;
        titleBar.iconColor = tintColor;
        configure.setTitle(R.string.title_web_browser_cast);
        Typeface typeface = Typeface.DEFAULT_BOLD;
        configure.setTitleTypeface(typeface);
        configure.setLeftButton(R.drawable.th_ic_vector_arrow_back, new CastSolutionClickListener(this, 0));
        configure.apply();

        solutionView = findViewById(R.id.rl_solution);
        solutionView.setOnClickListener(new CastSolutionCopyListener(this, 0));
        // The description is not set with setText here; CastNetworkUtils.setBoldBracketText
        // receives both the view and the desc_cast_help_2 string.
        TextView tvDesc2 = findViewById(R.id.tv_desc_2);
        String textDesc2 = getString(R.string.desc_cast_help_2);
        CastNetworkUtils.setBoldBracketText(tvDesc2, textDesc2);
    }

    @Override
    public final void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ScreenUtils.setSystemBarColor(getWindow(), getColor(R.color.th_video_player_bg_color), false);
        // The Q-specific window flags are applied only on API 29 and later, the same check
        // onWindowFocusChanged uses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowHelper.applyAndroidQFlags(getWindow());
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            ScreenUtils.setSystemBarColor(getWindow(), getColor(R.color.th_video_player_bg_color), false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                WindowHelper.applyAndroidQFlags(getWindow());
            }
        }
    }
}
