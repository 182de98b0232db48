package com.welvelix.thvideoplayer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util2.DensityUtil;

import social.media.downloader.video.picture.saver.R;

/**
 * The title row of the player's bottom sheets: a back button and the title.
 */
public class BottomSheetTitleBar extends LinearLayout {
    /** Hears the back button. */
    public interface CloseListener {
        /**
         * Calls dismissDialog, which does nothing unless the implementer overrides it, so an empty
         * implementation makes the back arrow a no-op.
         */
        default void onCloseClicked() {
            dismissDialog();
        }

        default void dismissDialog() {
        }
    }

    public interface OnCloseListener {
        void onClose();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    /** Hears the bar's action. */
    public interface Listener {
        void onActionClick();
    }

    public final ImageView backView;
    public final TextView titleView;
    public Listener listener;

    public BottomSheetTitleBar(Context context) {
        this(context, null);
    }

    public BottomSheetTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converted with the context's display density, so the arrow stays 48dp square on any
        // screen.
        int size = DensityUtil.dpToPx(48f, context);
        int padding = DensityUtil.dpToPx(12f, context);
        backView = new ImageView(context);
        backView.setImageResource(R.drawable.ic_vector_arrow_back);
        backView.setPadding(padding, padding, padding, padding);
        addView(backView, new LayoutParams(size, size));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
        titleView.setSingleLine(true);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * A bare lambda fits both OnCloseListener and OnCancelListener, so such a call would be
     * ambiguous; callers pass a typed instance or cast it.
     */
    public void setOnBackClickListener(CloseListener closeListener) {
        backView.setOnClickListener(view -> closeListener.onCloseClicked());
    }

    public void setOnBackClickListener(OnCloseListener closeListener) {
        backView.setOnClickListener(view -> closeListener.onClose());
    }

    public void setOnBackClickListener(OnCancelListener cancelListener) {
        backView.setOnClickListener(view -> cancelListener.onCancel());
    }
}
