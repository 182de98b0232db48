package com.bytedance.sdk.openadsdk.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.welvelix.thvideoplayer.ui.activity.CastGuideActivity;
import com.welvelix.thvideoplayer.ui.view.PlaylistPopupView;

import social.media.downloader.video.picture.saver.R;

/**
 * Kind 1: a tap on the cast guide's address copies it, to type into the TV's browser. Kind 2: a
 * tap on the player's playlist mask closes the playlist.
 */
public final class g_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public g_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                CastGuideActivity activity = (CastGuideActivity) target;
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("address", activity.addressText.getText()));
                Toast.makeText(activity, R.string.copy_success, Toast.LENGTH_SHORT).show();
                return;
            }
            default:
                ((PlaylistPopupView) target).hideWithAnimation();
        }
    }
}
