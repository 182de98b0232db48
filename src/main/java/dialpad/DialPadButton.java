/*
 * Builds a dial-pad key as a frame filled by a vertical, centred column: a large 28sp title text
 * over a small 10sp subtitle text. setTheme copies colours, fonts and a background from a
 * DialPadTheme. The code is an int that the owner stores with setCode and reads back with getCode.
 */
package dialpad;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A key of the dial pad: its digit over its letters, or an icon (the owner adds iconView).
 */
public class DialPadButton extends FrameLayout {

    public ImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;
    /**
     * The button never reads this value itself; it only holds it for its owner.
     */
    private int code;

    public DialPadButton(Context context) {
        super(context);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        subtitleView = new TextView(context);
        subtitleView.setGravity(Gravity.CENTER);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        texts.addView(titleView);
        texts.addView(subtitleView);
        // The column fills the whole frame, so with centre gravity both texts sit in the middle of
        // the key.
        addView(texts, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTheme(DialPadTheme theme) {
        titleView.setTextColor(theme.textColor);
        subtitleView.setTextColor(theme.subtitleColor);
        // A null font name keeps the current typeface, and a background of 0 keeps the current
        // background, so a partly filled theme changes only what it sets.
        if (theme.titleFont != null) {
            titleView.setTypeface(Typeface.create(theme.titleFont, Typeface.NORMAL));
        }
        if (theme.subtitleFont != null) {
            subtitleView.setTypeface(Typeface.create(theme.subtitleFont, Typeface.NORMAL));
        }
        if (theme.backgroundRes != 0) {
            setBackgroundResource(theme.backgroundRes);
        }
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
    }
}
