/*
 * Shows a subtitle style picker over an Activity's content view, with a seek bar for font size and
 * a row of colour swatches. setInitialStyle seeds fontSize and selectedColor from a SubtitleStyle,
 * builds the swatches and installs listeners that keep both fields current as the user drags or
 * taps. show re-attaches the view, sizes the sheet for the current orientation through applyLayout
 * and slides the content in. dismiss slides the content out, detaches the view and then notifies
 * the dismiss listener. Layout and animation direction both switch on orientation value 1, which
 * is portrait.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.applovin.impl.adview.g0_2;
import com.welvelix.thvideoplayer.model.SubtitleStyle;

import app.module.Logger;
import app.player.ui.ResizeOnLayoutListener;
import app.ui.widget.ToggleClickListener;
import app.util2.DensityUtil;

import sheet.PlayerSheetContract;

import subtitle2.SubtitleController;

import social.media.downloader.video.picture.saver.R;

import vs.ThVideoPlayerUtils;

public final class SubtitleStyleSheetView extends FrameLayout implements PlayerSheetContract.SheetView {
    public static final Logger logger = new Logger("SubtitleStyleSheetView");
    /**
     * Swatch palette as packed ARGB ints. Index 0 is the fallback selection when the style's
     * colour is not in the list or no style is given, so reordering changes the default.
     */
    public static final int[] colorOptions = {
        -1, -16777216, -5088, -12789436, -12458028, -13661704, -4437769,
        -444327, -39103,
    };
    /**
     * Kept so that a new pulse can cancel one that is still running, instead of stacking scale
     * animations on the same view.
     */
    public ObjectAnimator pulseAnimator;
    public View bottomSheet, contentView;
    public LinearLayout colorContainer;
    public SubtitleColorScrollView colorScrollView;
    public Context context;
    /**
     * Current font size. The seek bar maps it as progress = fontSize - 12 with a maximum of 20, so
     * sizes run from 12 to 32.
     */
    public float fontSize;
    public TextView valueText;
    public TextView actionButton;
    public View dimOverlay;
    public PlayerSheetContract.OnDismissListener dismissListener;
    /**
     * Colour of the swatch most recently marked selected, either while the row is built or when a
     * swatch is tapped.
     */
    public int selectedColor;
    public SubtitleStyle style;
    public SubtitleController subtitleRenderer;
    public String label;
    public SeekBar seekBar;

    public interface StyleSheetCallback {
    }

    // Briefly stretches the color list horizontally, anchored at the start or end edge.
    public static void playPulseAnimation(SubtitleStyleSheetView sheetView, SubtitleColorScrollView scrollView, boolean pivotAtStart) {
        Animator animator = sheetView.pulseAnimator;
        if (animator != null && animator.isRunning()) {
            sheetView.pulseAnimator.cancel();
        }
        // A pivot at x = 0 keeps the left edge fixed while the right side stretches; a pivot at
        // the full width does the reverse.
        scrollView.setPivotX(pivotAtStart ? 0.0f : scrollView.getWidth());
        scrollView.setPivotY(scrollView.getHeight() / 2.0f);
        // Scales up to 1.08 and back to 1 over 400 ms, so the row always ends at its normal width.
        sheetView.pulseAnimator = ObjectAnimator.ofFloat(scrollView, "scaleX", 1.0f, 1.08f, 1.0f);
        sheetView.pulseAnimator.setDuration(400L);
        sheetView.pulseAnimator.setInterpolator(new DecelerateInterpolator());
        sheetView.pulseAnimator.start();
    }

    /**
     * Restyles a swatch as selected or normal and re-tints it with the colour stored in its tag.
     * The tag must be an Integer, which every swatch built in setInitialStyle carries.
     */
    public static void updateColorItem(View view, boolean selected) {
        int intValue = ((Integer) view.getTag()).intValue();
        if (selected) {
            view.setBackgroundResource(R.drawable.bg_subtitle_color_item_selected);
        } else {
            view.setBackgroundResource(R.drawable.bg_subtitle_color_item_normal);
        }
        // Setting a new background resource drops the earlier tint, so the colour is applied again
        // to layer 1, the GradientDrawable layer of the swatch drawables. A background without
        // such a layer keeps its drawable colour.
        Drawable background = view.getBackground();
        if (background instanceof LayerDrawable) {
            Drawable drawable = ((LayerDrawable) background).getDrawable(1);
            if (drawable instanceof GradientDrawable) {
                ((GradientDrawable) drawable).setColor(intValue);
            }
        }
    }

    /**
     * Sets the sheet's size, background and bottom padding for the current orientation. It does
     * nothing until bottomSheet is set. The sheet's parent must be a RelativeLayout, because
     * RelativeLayout.LayoutParams are assigned to it.
     */
    public final void applyLayout() {
        if (this.bottomSheet == null || getContext() == null) {
            return;
        }
        // Portrait uses params from g0_2.a, a drawable background, a visible overlay and 56 dp of
        // bottom padding, and adds a ResizeOnLayoutListener that runs on layout passes.
        if (getContext().getResources().getConfiguration().orientation == 1) {
            RelativeLayout.LayoutParams layoutParams = g0_2.a(-1, -2, 12);
            this.bottomSheet.setLayoutParams(layoutParams);
            this.bottomSheet.setBackgroundResource(R.drawable.bg_subtitle_bottom_sheet);
            View overlay = this.dimOverlay;
            if (overlay != null) {
                overlay.setVisibility(View.VISIBLE);
                // The drag handle shows again once the sheet is laid out.
                overlay.post(() -> overlay.setVisibility(View.VISIBLE));
            }
            View sheet = this.bottomSheet;
            sheet.setPadding(sheet.getPaddingLeft(), this.bottomSheet.getPaddingTop(), this.bottomSheet.getPaddingRight(), DensityUtil.dpToPx(56.0f));
            this.bottomSheet.getViewTreeObserver().addOnGlobalLayoutListener(new ResizeOnLayoutListener(this));
            return;
        }
        // Landscape uses a panel 400 dp wide and full height, aligned to the parent end (rule 21
        // is ALIGN_PARENT_END), on a translucent black background, without the overlay and with 24
        // dp of bottom padding.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(400.0f), -1);
        layoutParams.addRule(21);
        this.bottomSheet.setLayoutParams(layoutParams);
        this.bottomSheet.setBackgroundColor(Color.parseColor("#CC000000"));
        View overlay = this.dimOverlay;
        if (overlay != null) {
            overlay.setVisibility(View.GONE);
        }
        View sheet = this.bottomSheet;
        sheet.setPadding(sheet.getPaddingLeft(), this.bottomSheet.getPaddingTop(), this.bottomSheet.getPaddingRight(), DensityUtil.dpToPx(24.0f));
    }

    @Override
    public final void dismiss() {
        if (getContext() == null) {
            return;
        }
        Logger log = ThVideoPlayerUtils.LOG;
        Animation animation = getContext().getResources().getConfiguration().orientation == 1 ? AnimationUtils.loadAnimation(this.context, R.anim.slide_down) : AnimationUtils.loadAnimation(this.context, R.anim.slide_right);
        // Stops any entry animation still running, so the exit slide starts cleanly.
        this.contentView.clearAnimation();
        if (animation != null) {
            this.contentView.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override // android.view.animation.Animation.AnimationListener
                public void onAnimationRepeat(Animation animation) {
                }

                @Override // android.view.animation.Animation.AnimationListener
                public void onAnimationStart(Animation animation) {
                }

                @Override // android.view.animation.Animation.AnimationListener
                public void onAnimationEnd(Animation animation) {
                    if (SubtitleStyleSheetView.this.getContext() == null) {
                        return;
                    }
                    // When the view is already detached there is nothing to remove, but the
                    // listener is still told that the sheet closed.
                    if ((ViewGroup) SubtitleStyleSheetView.this.getParent() == null) {
                        if (SubtitleStyleSheetView.this.dismissListener != null) {
                            SubtitleStyleSheetView.this.dismissListener.onDismiss();
                            return;
                        }
                        return;
                    }
                    // Removal goes through the Activity's content view, so only an Activity
                    // context leads to removal and the listener call on this path.
                    if (SubtitleStyleSheetView.this.getContext() instanceof Activity) {
                        Window window = ((Activity) SubtitleStyleSheetView.this.getContext()).getWindow();
                        if (window == null) {
                            return;
                        }
                        ViewGroup viewGroup = (ViewGroup) window.findViewById(android.R.id.content);
                        if (viewGroup == null) {
                            return;
                        }
                        if (SubtitleStyleSheetView.this.getParent() != null) {
                            viewGroup.removeView(SubtitleStyleSheetView.this);
                        }
                        if (SubtitleStyleSheetView.this.dismissListener != null) {
                            SubtitleStyleSheetView.this.dismissListener.onDismiss();
                        }
                    }
                }
            });
            return;
        }
        // Path without an animation: the view is detached at once when possible, and the listener
        // is then called whenever one is set.
        if ((ViewGroup) getParent() != null && (getContext() instanceof Activity)) {
            Window window = ((Activity) getContext()).getWindow();
            if (window != null) {
                ViewGroup viewGroup = (ViewGroup) window.findViewById(android.R.id.content);
                if (viewGroup != null && getParent() != null) {
                    viewGroup.removeView(this);
                }
            }
        }
        PlayerSheetContract.OnDismissListener onDismissListener = this.dismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    @Override
    public final void hide() {
        setVisibility(View.GONE);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public final void makeVisible() {
        setVisibility(View.VISIBLE);
    }

    /**
     * Fills the controls from the style; a null style leaves fontSize unchanged. Example: fontSize
     * 16 gives seek bar progress 4 of 20, and dragging to progress 10 stores 22 and shows "22".
     */
    public void setInitialStyle(@Nullable SubtitleStyle subtitleStyle) {
        this.style = subtitleStyle;
        if (subtitleStyle != null) {
            this.fontSize = subtitleStyle.fontSize;
            this.selectedColor = subtitleStyle.textColor;
        }
        if (this.seekBar != null) {
            this.seekBar.setMax(20);
            this.seekBar.setProgress((int) (this.fontSize - 12.0f));
            this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override // android.widget.SeekBar.OnSeekBarChangeListener
                public final void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override // android.widget.SeekBar.OnSeekBarChangeListener
                public final void onStopTrackingTouch(SeekBar seekBar) {
                }

                @Override // android.widget.SeekBar.OnSeekBarChangeListener
                public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags change fontSize, so the setProgress call above does not feed
                    // back into it.
                    if (fromUser) {
                        float f = progress + 12;
                        SubtitleStyleSheetView.this.fontSize = f;
                        if (SubtitleStyleSheetView.this.valueText != null) {
                            SubtitleStyleSheetView.this.valueText.setText(String.valueOf((int) f));
                        }
                    }
                }
            });
        }
        if (this.valueText != null) {
            this.valueText.setText(String.valueOf((int) this.fontSize));
        }
        if (this.colorContainer != null) {
            this.colorContainer.removeAllViews();
            // First pass checks whether the style's colour is one of the palette entries, so the
            // second pass knows whether to fall back to index 0.
            boolean styleColorFound = false;
            if (this.style != null) {
                int[] colors = colorOptions;
                int length = colors.length;
                int index = 0;
                while (true) {
                    if (index >= length) {
                        break;
                    }
                    if (colors[index] != this.style.textColor) {
                        index++;
                    } else {
                        styleColorFound = true;
                        break;
                    }
                }
            }
            for (int index = 0; index < colorOptions.length; index++) {
                int color = colorOptions[index];
                // Exactly one swatch is selected, because the palette entries are distinct: either
                // the one matching the style colour, or index 0 when that colour is missing or
                // there is no style.
                boolean selected = (this.style != null && !styleColorFound && index == 0) || (this.style != null && color == this.style.textColor) || (this.style == null && index == 0);
                View view = new View(getContext());
                // Sizes are converted from dp by display density: 34 dp squares with a 12 dp gap
                // after each. At density 2.0 that gives 68 px squares and 24 px gaps.
                int size = (int) (getResources().getDisplayMetrics().density * 34.0f);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
                layoutParams.setMargins(0, 0, (int) (getResources().getDisplayMetrics().density * 12.0f), 0);
                view.setLayoutParams(layoutParams);
                // The tag carries the colour that updateColorItem needs when the selection
                // changes.
                view.setTag(Integer.valueOf(color));
                if (selected) {
                    view.setBackgroundResource(R.drawable.bg_subtitle_color_item_selected);
                } else {
                    view.setBackgroundResource(R.drawable.bg_subtitle_color_item_normal);
                }
                Drawable background = view.getBackground();
                if (background instanceof LayerDrawable) {
                    Drawable drawable = ((LayerDrawable) background).getDrawable(1);
                    if (drawable instanceof GradientDrawable) {
                        ((GradientDrawable) drawable).setColor(color);
                    }
                }
                // Overwrites selectedColor with the swatch shown as selected, so a style colour
                // outside the palette is replaced by colorOptions[0].
                if (selected) {
                    this.selectedColor = color;
                }
                // A tapped swatch becomes the only selected one and its colour the chosen one.
                view.setOnClickListener(v -> {
                    for (int i = 0; i < this.colorContainer.getChildCount(); i++) {
                        View swatch = this.colorContainer.getChildAt(i);
                        updateColorItem(swatch, swatch == v);
                    }
                    this.selectedColor = color;
                });
                this.colorContainer.addView(view);
            }
        }
        if (this.colorScrollView != null) {
            SubtitleColorScrollView scrollView = this.colorScrollView;
            // Reaching either end of the scrolled colour row plays the pulse, anchored at the edge
            // the scroll view reports.
            scrollView.setOnScrollBoundaryListener(atStart -> playPulseAnimation(this, scrollView, atStart));
        }
        if (this.actionButton != null) {
            this.actionButton.setOnClickListener(new ToggleClickListener(this, 1));
        }
    }

    @Override
    public void setOnDismissListener(PlayerSheetContract.OnDismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
    }

    @Override
    public void setOnKeyListener(OnKeyListener onKeyListener) {
        super.setOnKeyListener(onKeyListener);
    }

    @Override
    public final void show() {
        // Requires an Activity context. Removing before adding keeps the view from being attached
        // twice, since addView rejects a view that already has a parent. It also puts the sheet on
        // top of the content view's children.
        ViewGroup viewGroup = (ViewGroup) ((Activity) getContext()).getWindow().findViewById(android.R.id.content);
        viewGroup.removeView(this);
        // Layout params are set before addView, so the first layout pass already uses the size for
        // the current orientation.
        applyLayout();
        viewGroup.addView(this);
        Logger log = ThVideoPlayerUtils.LOG;
        // The entry slide mirrors the one in dismiss: up in portrait, left in landscape.
        Animation animation = getContext().getResources().getConfiguration().orientation == 1 ? AnimationUtils.loadAnimation(this.context, R.anim.slide_up) : AnimationUtils.loadAnimation(this.context, R.anim.slide_left);
        this.contentView.clearAnimation();
        if (animation != null) {
            this.contentView.startAnimation(animation);
        }
    }

    public void setStyleSheetCallback(StyleSheetCallback callback) {
    }

    public SubtitleStyleSheetView(Context context) {
        super(context);
    }
}
