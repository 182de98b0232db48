package com.rengwuxian.materialedittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Stand-in for the MaterialEditText library, whose only served build is for the support library
 * (not AndroidX): an AppCompat text field that keeps its floating label settings.
 */
public class MaterialEditText extends AppCompatEditText {
    public static final int FLOATING_LABEL_NONE = 0;
    public static final int FLOATING_LABEL_NORMAL = 1;
    public static final int FLOATING_LABEL_HIGHLIGHT = 2;

    private int floatingLabel;
    private CharSequence floatingLabelText;

    public MaterialEditText(Context context) {
        super(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMetTextColor(int color) {
        setTextColor(color);
    }

    public void setFloatingLabel(int mode) {
        floatingLabel = mode;
    }

    public int getFloatingLabel() {
        return floatingLabel;
    }

    public void setFloatingLabelText(CharSequence text) {
        floatingLabelText = text;
    }

    public CharSequence getFloatingLabelText() {
        return floatingLabelText != null ? floatingLabelText : getHint();
    }
}
