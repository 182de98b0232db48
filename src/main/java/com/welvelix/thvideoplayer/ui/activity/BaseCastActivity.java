/*
 * Gives the cast screens a shared activity base: after the themed parent's onCreate it styles the
 * status bar, and it reports theme type 13 and the root_view view to the parent. getRootLayout
 * finds root_view only after a subclass has called setContentView with a layout that contains it.
 */
package com.welvelix.thvideoplayer.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;

import app.mvp.Presenter;

import androidx.core.graphics.ColorUtils;

import com.welvelix.common.ui.activity.ThemedBaseActivity;

import app.util2.ScreenUtils;

import androidx.core.view.WindowInsetsControllerCompat;

import social.media.downloader.video.picture.saver.R;

public class BaseCastActivity<P extends Presenter> extends ThemedBaseActivity<P> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        View decorView = window.getDecorView();
        //设置状态栏文本色彩
        new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(true);

        //设置状态栏颜色
        int statusBarColor = getColor(R.color.th_video_player_bg_color);
        // Luminance runs from 0 to 1, and anything above the 0.5 midpoint counts as light: white
        // gives 1.0 and true, black gives 0.0 and false.
        boolean lightStatusBar = ColorUtils.calculateLuminance(statusBarColor) > 0.5;
        ScreenUtils.setStatusBarColor(window, statusBarColor, lightStatusBar);
    }

    @Override
    public int getThemeType() {
        return 13;
    }

    @Nullable
    @Override
    public View getRootLayout() {
        return findViewById(R.id.root_view);
    }
}
