package app.video;

import app.player.ui.BackgroundPlaybackUi;
import android.content.Context;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.welvelix.common.ui.view.TitleBar;

import vs.ThVideoPlayerUtils;

/**
 * Keeps the background playback page clear of the system bars and the display cutout: the page
 * is padded at its sides and bottom, and below API 30 the title bar also at its top.
 */
public final class WindowInsetsPadder implements OnApplyWindowInsetsListener {

    public final BackgroundPlaybackUi holder;

    public WindowInsetsPadder(BackgroundPlaybackUi holder) {
        this.holder = holder;
    }

    @NonNull
    @Override
    public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
        Context context = v.getContext();
        Insets safe = ThVideoPlayerUtils.getSafeAreaInsets(insets, context);
        // Only left, right and bottom are used; the top inset is dropped.
        int bottom = safe.bottom;
        int right = safe.right;
        int left = safe.left;

        TitleBar titleBar = holder.titleBar;
        if (titleBar != null && context != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // 仅在 API 30 以下为 TitleBar 应用 inset
            Insets bars = ThVideoPlayerUtils.getSystemBarInsets(insets, context);
            titleBar.setPadding(bars.left, bars.top, bars.right, titleBar.getPaddingBottom());
        }
        View onlinePageRoot = holder.rootView;
        if (onlinePageRoot != null) {
            // 仅处理横向和底部的 inset，不处理顶部的 inset
            onlinePageRoot.setPadding(left, 0, right, bottom);
        }
        return insets.inset(left, 0, right, bottom);
    }
}
