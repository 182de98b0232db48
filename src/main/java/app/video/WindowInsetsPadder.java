package app.video;

import app.player.ui.BackgroundPlaybackUi;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import io.bidmachine.BidMachine;

import vs.ThVideoPlayerUtils;

/**
 * value must be a String when used through get() and a BackgroundPlaybackUi when used through f();
 * otherwise the cast throws.
 */
public final class WindowInsetsPadder implements l3.b0_2, e40.b_2 {

    public final Object value;

    public WindowInsetsPadder(Object value) {
        this.value = value;
    }

    @Override
    public Object get() {
        return BidMachine.a((String) value);
    }

    @Override
    public l3.v1_2 f(View v, l3.v1_2 insets) {
        BackgroundPlaybackUi holder = (BackgroundPlaybackUi) value;
        Context context = v.getContext();
        c3.e_2 insetV = ThVideoPlayerUtils.getContentInsets(insets,context);
        // Only left, right and bottom are used; the top inset is dropped.
        int bottom = insetV.d;
        int right = insetV.c;
        int left = insetV.a;

        TitleBar titleBar = holder.titleBar;
        if (titleBar != null) {
            // The title bar gets its insets only below API 30 and with a non-null context.
            if (context != null && Build.VERSION.SDK_INT < 30) {
                // 仅在 API 30 以下为 TitleBar 应用 inset
                c3.e_2 insets1 = ThVideoPlayerUtils.getTitleBarInsets(insets, context);
                titleBar.applyInsets(insets1);
            }
        }
        View onlinePageRoot = holder.rootView;
        if (onlinePageRoot != null) {
            // 仅处理横向和底部的 inset，不处理顶部的 inset
            onlinePageRoot.setPadding(left, 0, right, bottom);
        }
        return insets.a.m(left, 0, right, bottom);
    }
}
