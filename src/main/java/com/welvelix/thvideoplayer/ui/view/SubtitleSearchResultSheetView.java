/*
 * Shows the online subtitle search results in an overlay sheet whose child views are bound by the
 * search sheet that creates it. show() and dismiss() use the same pattern as the search sheet:
 * re-attach to the activity's content view, lay out by orientation, slide in or out, and notify
 * the dismiss listener after removal. setLoading and setSearchResults switch between the spinner
 * and the list, refill the adapter and reset its selection. resolveSubtitlePath picks where a
 * downloaded subtitle is written: the video's folder if a probe file can be created there,
 * otherwise a subtitles folder under the public Downloads directory.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.applovin.impl.adview.g0_2;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import app.controller.BackgroundTaskRunnable;
import app.controller.DelayedTask;

import app.module.Logger;

import app.player.ui.SubtitleViewLayoutListener;

import app.ui.adapter.SubtitleLanguageAdapter;

import app.util2.CollectionUtils;
import app.util2.DensityUtil;

import subtitles.SubtitleSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import sheet.PlayerSheetContract;

import social.media.downloader.video.picture.saver.R;

import subtitle.SubtitleSearchItem;

import subtitle2.SubtitleController;

import vs.ThVideoPlayerUtils;

public final class SubtitleSearchResultSheetView extends FrameLayout
        implements PlayerSheetContract.SheetView {
    /**
     * Shared logger, written mostly while resolving the subtitle save location.
     */
    public static final Logger LOG = new Logger("SubtitleSearchResultSheetView");

    /**
     * Used to load animations and checked by getPublicSubtitleDirectory, which returns null while
     * it is unset.
     */
    public Context context;
    public View container;
    public ThinkRecyclerView resultList;
    public SubtitleLanguageAdapter resultAdapter;
    public PlayerSheetContract.OnDismissListener dismissListener;
    /**
     * Only its path is read, to find the folder next to the video in resolveSubtitlePath.
     */
    public Uri videoUri;
    /**
     * The player's subtitle controller, set by the search sheet; it may be null when the player
     * has no callbacks.
     */
    public SubtitleController subtitleController;
    public View panel;
    public SearchResultCallback callback;
    public View emptyView;
    public Button downloadButton;
    public ViewGroup loadingView;
    public View dragHandle;
    public BottomSheetTitleBar titleBar;
    /**
     * The subtitle source used for the online search, passed through setOpenSubtitleController.
     */
    public SubtitleSource openSubtitleController;

    public SubtitleSearchResultSheetView(Context context) {
        super(context);
    }

    /**
     * Has no methods; an implementation is stored through setSearchResultSheetCallback.
     */
    public interface SearchResultCallback {
    }

    /**
     * Only this view is made visible, because hide() only changes this view's visibility.
     */
    @Override
    public final void makeVisible() {
        setVisibility(VISIBLE);
    }

    /**
     * Same orientation rules as the search sheet: bottom sheet in portrait, 400dp side column in
     * landscape. No bottom padding is recorded here because this sheet has no keyboard handling to
     * undo.
     */
    public final void applyLayoutForOrientation() {
        if (panel == null || getContext() == null) {
            return;
        }

        int orientation = getContext().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            RelativeLayout.LayoutParams params = g0_2.a(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_BOTTOM);
            panel.setLayoutParams(params);
            panel.setBackgroundResource(R.drawable.bg_subtitle_bottom_sheet);
            if (dragHandle != null) {
                dragHandle.setVisibility(VISIBLE);
                dragHandle.post(new DelayedTask(this, 1));
            }
            int portraitPaddingBottom = DensityUtil.dpToPx(56.0f);
            panel.setPadding(panel.getPaddingLeft(), panel.getPaddingTop(), panel.getPaddingRight(), portraitPaddingBottom);

            // A new listener is added on each portrait layout; it receives this sheet.
            panel.getViewTreeObserver().addOnGlobalLayoutListener(
                    new SubtitleViewLayoutListener(this));
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(400.0f), LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            panel.setLayoutParams(params);
            panel.setBackgroundColor(Color.parseColor("#CC000000"));
            if (dragHandle != null) {
                dragHandle.setVisibility(GONE);
            }
            int landscapePaddingBottom = DensityUtil.dpToPx(24.0f);
            panel.setPadding(panel.getPaddingLeft(), panel.getPaddingTop(), panel.getPaddingRight(), landscapePaddingBottom);
        }
    }

    // Keeps the portrait panel height between 240dp and 600dp
    public final void clampPanelHeight() {
        // Skips a zero height, as before the first layout, and applies at most one bound per call.
        // In landscape the panel is never touched. Changing the layout params triggers another
        // layout, after which the height falls inside the range.
        if (panel != null && getContext() != null
                && getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            int maxHeight = DensityUtil.dpToPx(600.0f);
            int minHeight = DensityUtil.dpToPx(240.0f);
            ViewGroup.LayoutParams layoutParams = panel.getLayoutParams();
            if (layoutParams != null) {
                int height = panel.getHeight();
                if (height > 0) {
                    if (height > maxHeight) {
                        layoutParams.height = maxHeight;
                        panel.setLayoutParams(layoutParams);
                        return;
                    }
                    if (height < minHeight) {
                        layoutParams.height = minHeight;
                        panel.setLayoutParams(layoutParams);
                    }
                }
            }
        }
    }

    @Override
    public final void dismiss() {
        // Unlike the search sheet, there is no keyboard or window-mode state to restore, so it
        // goes straight to the exit animation.
        if (getContext() == null) {
            return;
        }
        
        Animation exitAnimation = null;
        int orientation = getContext().getResources().getConfiguration().orientation;
        if (ThVideoPlayerUtils.LOG != null) {
        }
        
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            exitAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_down);
        } else {
            exitAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_right);
        }
        
        // Cancels any entrance animation still running so the slide-out starts from where the
        // panel is.
        container.clearAnimation();
        if (exitAnimation != null) {
            container.startAnimation(exitAnimation);
            exitAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (getContext() == null) {
                        return;
                    }
                    ViewGroup parent = (ViewGroup) getParent();
                    if (parent == null) {
                        if (dismissListener != null) {
                            dismissListener.onDismiss();
                        }
                    } else if (getContext() instanceof Activity) {
                        Window window = ((Activity) getContext()).getWindow();
                        if (window != null) {
                            ViewGroup decorView = window.findViewById(android.R.id.content);
                            if (decorView != null) {
                                if (getParent() != null) {
                                    decorView.removeView(SubtitleSearchResultSheetView.this);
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
                    // No-op
                }
            });
        } else {
            // Fallback without an animation: the view is detached at once and the listener is
            // always notified.
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null && getContext() instanceof Activity) {
                Window window = ((Activity) getContext()).getWindow();
                if (window != null) {
                    ViewGroup decorView = window.findViewById(android.R.id.content);
                    if (decorView != null && getParent() != null) {
                        decorView.removeView(this);
                    }
                }
            }
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    }

    /**
     * The view stays attached, so makeVisible can bring it back without another show().
     */
    @Override
    public final void hide() {
        setVisibility(GONE);
    }


    /**
     * While loading, the list and empty view are hidden behind the spinner. When loading ends only
     * the list is shown, and the empty view is left to the recycler's own empty-view switching.
     */
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            if (loadingView != null) {
                loadingView.setVisibility(VISIBLE);
            }
            if (resultList != null) {
                resultList.setVisibility(GONE);
            }
            if (emptyView != null) {
                emptyView.setVisibility(GONE);
            }
        } else {
            if (loadingView != null) {
                loadingView.setVisibility(GONE);
            }
            if (resultList != null) {
                resultList.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public void setSubtitleController(@Nullable SubtitleController controller) {
        subtitleController = controller;
    }

    public void setOpenSubtitleController(@Nullable SubtitleSource controller) {
        openSubtitleController = controller;
    }

    public void setSearchResultSheetCallback(SearchResultCallback resultCallback) {
        callback = resultCallback;
    }

    /**
     * Null and empty lists are treated alike: the download button is hidden and the adapter is
     * cleared. With three results the button becomes visible but starts disabled, because the
     * selection is reset to -1.
     */
    public void setSearchResults(List<SubtitleSearchItem> results) {
        if (downloadButton != null) {
            downloadButton.setVisibility(CollectionUtils.isNullOrEmpty(results) ? View.GONE : View.VISIBLE);
        }
        if (resultAdapter != null) {
            ArrayList<SubtitleSearchItem> adapterItems = resultAdapter.items;
            // The adapter's own list is cleared and refilled with the result references, so later
            // changes to the caller's list object do not change what is shown.
            adapterItems.clear();
            if (!CollectionUtils.isNullOrEmpty(results)) {
                adapterItems.addAll(results);
            }
            // Resetting to -1 clears any selection from an earlier result set, whose positions
            // would no longer match the new items.
            resultAdapter.selectedPosition = -1;
            resultAdapter.notifyDataSetChanged();
            if (loadingView != null) {
                loadingView.setVisibility(GONE);
            }
            if (resultList != null) {
                resultList.setVisibility(VISIBLE);
            }
            if (downloadButton != null) {
                if (resultAdapter != null) {
                    // Since the selection was just reset to -1, this lookup finds no item here and
                    // the button ends up disabled until a later selection.
                    SubtitleSearchItem selectedItem = null;
                    ArrayList<SubtitleSearchItem> items = resultAdapter.items;
                    int selectedPosition = resultAdapter.selectedPosition;
                    if (selectedPosition >= 0 && selectedPosition < items.size()) {
                        selectedItem = items.get(selectedPosition);
                    }
                    downloadButton.setEnabled(selectedItem != null);
                }
            }
            // Posted to run after the refreshed list has been laid out.
            post(new BackgroundTaskRunnable(this, 2));
        }
    }

    /**
     * Only stores the URI; the folder is worked out later in resolveSubtitlePath.
     */
    public void setVideoPath(Uri uri) {
        videoUri = uri;
    }

    @Override
    public void setOnDismissListener(PlayerSheetContract.OnDismissListener listener) {
        dismissListener = listener;
    }

    /**
     * The given listener is registered with the framework unchanged.
     */
    @Override
    public void setOnKeyListener(android.view.View.OnKeyListener listener) {
        super.setOnKeyListener(listener);
    }

    /**
     * Requires an Activity context. The view is removed and re-added so a repeated call does not
     * fail on an existing parent, with the layout applied before it is attached.
     */
    @Override
    public final void show() {
        Activity activity = (Activity) getContext();
        ViewGroup decorView = activity.getWindow().findViewById(android.R.id.content);
        decorView.removeView(this);
        applyLayoutForOrientation();
        decorView.addView(this);

        // Posted so it runs after the view has been attached and laid out.
        post(new BackgroundTaskRunnable(this, 2));
        
        int orientation = getContext().getResources().getConfiguration().orientation;
        
        Animation animation = null;
        if (ThVideoPlayerUtils.LOG != null) {
        }
        
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            animation = AnimationUtils.loadAnimation(context, R.anim.slide_up);
        } else {
            animation = AnimationUtils.loadAnimation(context, R.anim.slide_left);
        }
        
        container.clearAnimation();
        if (animation != null) {
            container.startAnimation(animation);
        }
    }

    /**
     * fileName must be non-null. Backslashes are turned into slashes before the base name is
     * taken, and the extension is forced to .srt. "subs\\Movie.en.ass" gives "Movie.en.srt",
     * "Movie" gives "Movie.srt", ".hidden" gives ".hidden.srt", and "A.SRT" is kept because the
     * check ignores case. Returns null when neither the video folder nor the public folder can be
     * used.
     */
    public final String resolveSubtitlePath(String fileName) {
        fileName = new File(fileName.replace('\\', '/')).getName();
        if (!fileName.toLowerCase().endsWith(".srt")) {
            int dotIndex = fileName.lastIndexOf('.');
            if (dotIndex > 0) {
                fileName = fileName.substring(0, dotIndex) + ".srt";
            } else {
                fileName = fileName + ".srt";
            }
        }
        File targetDir = null;
        if (videoUri != null) {
            String videoPath = videoUri.getPath();
            if (!TextUtils.isEmpty(videoPath)) {
                File videoFile = new File(videoPath);
                File videoDir = videoFile.getParentFile();
                if (videoDir != null && videoDir.exists()) {
                    boolean canWrite = false;
                    if (videoDir.exists()) {
                        // exists() does not show whether the folder can be written to, so a
                        // uniquely named file is created and deleted as a probe. A false result
                        // from createNewFile, or an exception, means the folder is not used.
                        File testFile = new File(videoDir, ".subtitle_write_test_" + System.currentTimeMillis());
                        try {
                            if (testFile.createNewFile()) {
                                // A failed delete is only logged; the folder still counts as
                                // writable because creating the file worked.
                                if (!testFile.delete()) {
                                    LOG.warn("Failed to delete test file: " + testFile.getAbsolutePath(), null);
                                }
                                canWrite = true;
                            }
                        } catch (Exception e) {
                            canWrite = false;
                            LOG.debug("Directory not writable: " + videoDir.getAbsolutePath() + ", error: "
                                    + e.getMessage());
                        }
                    }
                    if (canWrite) {
                        targetDir = videoDir;
                        LOG.debug("Using video directory for subtitle: " + videoDir.getAbsolutePath());
                    }
                }
            }
        }
        // Falls back to the public folder when there is no URI, no parent folder, or a failed
        // probe.
        if (targetDir == null) {
            targetDir = getPublicSubtitleDirectory();
            if (targetDir == null) {
                LOG.error("Failed to get public subtitle directory", null);
                return null;
            }
            LOG.debug("Video directory not available, using public subtitle directory: " + targetDir.getAbsolutePath());
        }
        File subtitleFile = new File(targetDir, fileName);
        return subtitleFile.getAbsolutePath();
    }

    /**
     * Returns Downloads, then an app-named folder, then "subtitles". If the app folder cannot be
     * created it falls back to "subtitles" directly under Downloads. Returns null when context is
     * unset, Downloads is missing, or the final folder cannot be created.
     */
    private File getPublicSubtitleDirectory() {
        if (context == null) {
            return null;
        }
        File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File mainDir = null;
        if (downloadDir != null && downloadDir.exists()) {
            mainDir = new File(downloadDir, "One Player Download");
            if (!mainDir.exists() && !mainDir.mkdirs()) {
                mainDir = new File(downloadDir, "subtitles");
            } else {
                mainDir = new File(mainDir, "subtitles");
            }
        }
        if (mainDir == null) {
            return null;
        }
        if (!mainDir.exists()) {
            if (!mainDir.mkdirs()) {
                // The failure is logged with the folder path before null is returned.
                com.applovin.mediation.adapters.d_2.a(mainDir, new StringBuilder("Failed to create subtitle directory: "),
                        LOG, null);
                return null;
            }
        }
        return mainDir;
    }

}
