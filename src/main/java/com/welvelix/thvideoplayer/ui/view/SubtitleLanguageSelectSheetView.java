/*
 * An overlay sheet for choosing a subtitle language. It uses the same orientation layout as the
 * file browser sheet: a bottom sheet in portrait and a 400dp panel on the right in landscape.
 * Unlike the browser, show() removes and re-adds itself to the activity's content view on each
 * call, and dismiss() detaches it after the hide animation before notifying the listener. In
 * portrait, adjustHeight clamps the panel height between 240dp and 600dp. The chosen language is
 * kept in a field and pushed into the LanguageAdapter.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.adview.g0_2;

import app.module.Logger;

import social.media.downloader.video.picture.saver.R;

import app.player.DispatchRunnable;
import app.player.ui.LanguageSheetLayoutListener;
import app.download.task.ViewRefreshRunnable;
import app.ui.adapter.LanguageAdapter;

import app.util2.DensityUtil;

import sheet.PlayerSheetContract;
import sheet.PlayerSheetContract.OnDismissListener;

public final class SubtitleLanguageSelectSheetView extends FrameLayout implements PlayerSheetContract.SheetView {

    public static final Logger LOG = new Logger("SubtitleLanguageSelectSheetView");

    /**
     * panel gets new layout params, background and padding from applyLayoutForOrientation; sheet
     * is the view the slide animations run on.
     */
    public View panel;
    public View sheet;

    /**
     * This field, not getContext(), is used to load the animations, so it must be set before
     * show() or dismiss().
     */
    public Context context;
    /**
     * Takes the scrim role: it is visible in portrait and GONE in landscape.
     */
    public View contentView;
    public RecyclerView languageList;
    public Button confirmButton;
    public LanguageAdapter adapter;
    public OnDismissListener dismissListener;
    /**
     * The callback is only stored here; LanguageSelectCallback declares no methods.
     */
    public LanguageSelectCallback callback;

    public interface LanguageSelectCallback {
    }

    public SubtitleLanguageSelectSheetView(Context context) {
        super(context);
    }

    @Override
    public void show() {
        // The context is cast to Activity without a check, so show() needs an Activity context.
        ViewGroup rootView = (ViewGroup) ((Activity) getContext()).getWindow().findViewById(android.R.id.content);
        // Removing the view and then adding it back places it on top of the content view's other
        // children each time; removeView does nothing if the view is not attached.
        rootView.removeView(this);
        // The layout is applied before the view is attached, so its first layout pass already uses
        // the orientation's params.
        applyLayoutForOrientation();
        rootView.addView(this);
        // Posted so it runs after the view has been attached and queued for layout.
        post(new ViewRefreshRunnable(this,1    ));

        Animation showAnim;
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            showAnim = AnimationUtils.loadAnimation(context, R.anim.slide_up);
        } else {
            showAnim = AnimationUtils.loadAnimation(context, R.anim.slide_left);
        }
        // show() never changes visibility, so after hide() the sheet stays GONE until
        // makeVisible() is called.
        sheet.clearAnimation();
        if (showAnim != null) {
            sheet.startAnimation(showAnim);
        }
    }

    @Override
    public void dismiss() {
        if (getContext() == null) return;
        Animation hideAnim;
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            hideAnim = AnimationUtils.loadAnimation(context, R.anim.slide_down);
        } else {
            hideAnim = AnimationUtils.loadAnimation(context, R.anim.slide_right);
        }
        sheet.clearAnimation();
        if (hideAnim != null) {
            // The listener is set right after startAnimation, which only schedules the animation,
            // so the listener is in place before the end callback.
            sheet.startAnimation(hideAnim);
            hideAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // If the view is already detached, the end callback only notifies the
                    // listener.
                    if (getContext() == null) return;
                    if (getParent() == null) {
                        if (dismissListener != null) {
                            dismissListener.onDismiss();
                        }
                        return;
                    }
                    // The view is detached before the listener is told. If the context is not an
                    // Activity, or the window or content view is null, the listener is not called.
                    if (getContext() instanceof Activity) {
                        Window window = ((Activity) getContext()).getWindow();
                        if (window != null) {
                            ViewGroup rootView = (ViewGroup) window.findViewById(android.R.id.content);
                            if (rootView != null) {
                                if (getParent() != null) {
                                    rootView.removeView(SubtitleLanguageSelectSheetView.this);
                                }
                                if (dismissListener != null) {
                                    dismissListener.onDismiss();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            // With no animation, the view is detached at once and the listener is called in every
            // case.
            if (getParent() != null && getContext() instanceof Activity) {
                Window window = ((Activity) getContext()).getWindow();
                if (window != null) {
                    android.view.ViewGroup rootView = window.findViewById(android.R.id.content);
                    if (rootView != null && getParent() != null) {
                        rootView.removeView(this);
                    }
                }
            }
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    public void setLanguageSelectCallback(LanguageSelectCallback callback) {
        this.callback = callback;
    }



    @Override
    public void makeVisible() {
        setVisibility(View.VISIBLE);
    }

    public String selectedLanguage;
    /**
     * If the adapter is null, the language is only stored in the field.
     */
    public void setSelectedLanguage(String language) {
        selectedLanguage = language;
        if (adapter != null) {
            adapter.selectLanguage(selectedLanguage);
        }
    }

    /**
     * 根据横竖屏状态设置布局
     */
    public void applyLayoutForOrientation() {
        // Nothing can be laid out before panel is assigned.
        if (panel == null || getContext() == null) {
            return;
        }

        int orientation = getContext().getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏模式：底部抽屉，全满宽
            RelativeLayout.LayoutParams panelParams = g0_2.a(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.ALIGN_PARENT_BOTTOM
            );
            panel.setLayoutParams(panelParams);

            // 使用底部抽屉背景
            panel.setBackgroundResource(R.drawable.bg_subtitle_bottom_sheet);

            // 显示scrim背景遮罩
            if (contentView != null) {
                contentView.setVisibility(View.VISIBLE);
                // Posted, not run inline, so it runs on the UI queue after the current layout
                // work.
                contentView.post(new DispatchRunnable(this,4));
            }

            // 恢复面板padding
            panel.setPadding(
                    panel.getPaddingLeft(),
                    panel.getPaddingTop(),
                    panel.getPaddingRight(),
                    DensityUtil.dpToPx(56.0f) // 底部留出56dp空隙
            );

            // The listener runs after a layout pass, when the panel's real height is known, which
            // adjustHeight needs.
            panel.getViewTreeObserver().addOnGlobalLayoutListener(new LanguageSheetLayoutListener(this));

        } else {
            // 横屏模式：右侧抽屉，半透明背景，全高
            RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(
                    DensityUtil.dpToPx(400.0f),
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            panelParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            panel.setLayoutParams(panelParams);

            // 半透明黑色背景
            panel.setBackgroundColor(Color.parseColor("#CC000000"));

            // 隐藏scrim背景遮罩
            if (contentView != null) {
                contentView.setVisibility(View.GONE);
            }

            // 面板padding
            panel.setPadding(
                    panel.getPaddingLeft(),
                    panel.getPaddingTop(),
                    panel.getPaddingRight(),
                    DensityUtil.dpToPx(24.0f)
            );
        }
    }

    /**
     * 竖屏模式下将高度限制在最小与最大值之间
     */
    public void adjustHeight() {
        if (panel == null || getContext() == null) {
            return;
        }

        int orientation = getContext().getResources().getConfiguration().orientation;
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            return; // 仅在竖屏模式下调整
        }

        int maxHeight = DensityUtil.dpToPx(600.0f);
        int minHeight = DensityUtil.dpToPx(240.0f);

        ViewGroup.LayoutParams layoutParams = panel.getLayoutParams();
        if (layoutParams == null) {
            return;
        }

        int measuredHeight = panel.getHeight();
        if (measuredHeight > 0) {
            if (measuredHeight > maxHeight) {
                // 内容高度过大，设为最大高度
                layoutParams.height = maxHeight;
                panel.setLayoutParams(layoutParams);
            } else if (measuredHeight < minHeight) {
                // 内容高度过小，设为最小高度
                layoutParams.height = minHeight;
                panel.setLayoutParams(layoutParams);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch that no child takes, so taps outside the panel never
        // reach the views underneath.
        return true;
    }

    @Override
    public void setOnKeyListener(OnKeyListener l) {
        super.setOnKeyListener(l);
    }

    @Override
    public void hide() {
        // Hides the view without animation, without detaching it and without telling the dismiss
        // listener.
        setVisibility(View.GONE);
    }
}
