/*
 * A ConstraintLayout row with a clickable group on each side, each made of a spinner arrow and, on
 * the right, a text label. The left and right Layer groups each get their own click listener,
 * built with this view so it can reach the public fields. resetArrows turns both arrows back to
 * pointing down, and setRightText updates the right label.
 */
package com.drasavik.main.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.listener.EditUrlClickListener;
import app.listener.MultiActionClickListener3;

import com.facebook.internal.t_2;

import social.media.downloader.video.picture.saver.R;

public class BothSideSpinnerLayout extends ConstraintLayout {
    public final Layer leftLayer;
    public final AppCompatImageView leftSpinner;

    public final AppCompatTextView rightText;
    public final AppCompatImageView rightSpinner;
    public final Layer rightLayer;

    public t_2 sideListener;


    public BothSideSpinnerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Passing this view as root without an attach flag attaches the inflated children here,
        // which is why findViewById is called on this view directly.
        LayoutInflater.from(context).inflate(R.layout.view_both_side_spinner, this);
        rightText = findViewById(R.id.tv_right);
        leftSpinner = findViewById(R.id.img_spinner_left);
        rightSpinner = findViewById(R.id.img_spinner_right);
        leftLayer = findViewById(R.id.left_layer);
        rightLayer = findViewById(R.id.right_layer);

        // The listeners go on the Layer helpers, not on the icons, so the whole grouped area on
        // each side takes the click.
        leftLayer.setOnClickListener(new EditUrlClickListener(this, 1));
        rightLayer.setOnClickListener(new MultiActionClickListener3(this, 3));
    }

    public final void resetArrows() {
        // Both arrows return to the down image, whichever side was opened.
        leftSpinner.setImageResource(R.drawable.ic_vector_arrow_down);
        rightSpinner.setImageResource(R.drawable.ic_vector_arrow_down);
    }

    public void setRightText(String text) {
        // Null or empty text is ignored, so the previous label stays instead of being blanked.
        if (rightText != null && !TextUtils.isEmpty(text)) {
            rightText.setText(text);
        }
    }

}
