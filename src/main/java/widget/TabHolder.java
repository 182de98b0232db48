/*
 * Builds one tab's view as a frame whose children draw in the order they were added: the icon
 * centred, then a dot and a text badge both pinned to the top end corner above it. The dot starts
 * gone and the badge invisible, so callers reveal them through the public fields. setIcon swaps
 * the icon from either a resource id or a drawable.
 */
package widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import social.media.downloader.video.picture.saver.R;

/**
 * The view of one main tab: its icon, a red dot and a count badge over the icon's corner.
 */
public final class TabHolder extends FrameLayout {
    public final ImageView iconView;
    public final View redDotView;
    public final TextView badgeView;

    public TabHolder(Context context) {
        super(context);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        redDotView = new View(context);
        redDotView.setBackgroundResource(R.drawable.red_dot_text_background);
        redDotView.setVisibility(View.GONE);
        // The 16 by 16 size is in raw pixels, not density-independent units, so the dot's
        // on-screen size changes with screen density.
        addView(redDotView, new LayoutParams(16, 16, Gravity.TOP | Gravity.END));
        badgeView = new TextView(context);
        badgeView.setTextColor(context.getColor(R.color.white));
        badgeView.setVisibility(View.INVISIBLE);
        addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setIcon(int iconRes) {
        iconView.setImageResource(iconRes);
    }

    public void setIcon(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }
}
