/*
 * Keeps the sheet's icon visible only while the input has text, reacting on every text change.
 */
package app.player.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.welvelix.thvideoplayer.ui.view.SubtitleOnlineSearchSheetView;

/**
 * 监听输入框文本变化：有内容时显示图标，为空时隐藏。
 */
public final class TextVisibilityWatcher implements TextWatcher {
    public final SubtitleOnlineSearchSheetView view;

    public TextVisibilityWatcher(SubtitleOnlineSearchSheetView view) {
        this.view = view;
    }

    @Override
    public final void beforeTextChanged (CharSequence s, int start, int count, int after) {}
    @Override
    public final void onTextChanged (CharSequence s, int start, int before, int count) {
        // Null or zero-length text hides the icon with GONE, freeing its layout space; any
        // character shows it again.
        if (s == null || s.length() <= 0) {
            view.icon.setVisibility(View.GONE);
        } else {
            view.icon.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public final void afterTextChanged(Editable s) {}
}
