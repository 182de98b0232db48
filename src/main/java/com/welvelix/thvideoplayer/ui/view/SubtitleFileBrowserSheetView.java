/*
 * A full-screen overlay that lets the user browse folders for a subtitle file and hand the chosen
 * file to the player. show() attaches it to the activity's content view, applies the orientation
 * layout and slides the sheet in; dismiss() slides it out and sets it GONE, but leaves it
 * attached. Listings are built on AppExecutors.background by RootBrowseTask or
 * BrowseDirectoryTask, each given a FileBrowserUpdater bound to this view, while showLoadingState
 * hides the list. Clicks go through handleFileClick, which either browses into a folder or selects
 * the file, applies it and dismisses. panel, sheet and activity must be assigned before show() or
 * dismiss() is called.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.applovin.impl.adview.g0_2;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import app.module.AppExecutors;
import app.module.Logger;

import subtitle2.BrowseDirectoryTask;
import subtitle2.RootBrowseTask;
import subtitle2.SubtitleController;
import subtitle2.SubtitleManager;
import subtitle2.MainThreadActionRunnable;

import app.video.ControlCallbackHolder;
import app.video.PlayManagerCallbackImpl;
import app.video.FullScreenVideoWidgetController;

import java.io.File;
import java.util.List;

import social.media.downloader.video.picture.saver.R;

import app.player.ui.SubtitleOffsetDialog;
import app.player.ui.FileBrowserUpdater;
import app.player.ui.SheetLayoutListener;

import app.util2.DensityUtil;

import sheet.PlayerSheetContract;
import sheet.PlayerSheetContract.OnDismissListener;
import subtitles.SubtitleFileEntry;
import analytics.Analytics;
import app.ui.adapter.SubtitleFileAdapter;

/**
 * 字幕文件浏览bottom sheet UI
 */
public final class SubtitleFileBrowserSheetView extends FrameLayout implements PlayerSheetContract.SheetView {

    /**
     * Written to by browseDirectory when it is given a path that is not an existing directory.
     */
    public static final Logger LOG = new Logger("SubtitleFileBrowserSheetView");

    /**
     * panel gets new layout params, background and bottom padding from applyLayoutForOrientation;
     * scrim is shown only in portrait; sheet is the view that the show and hide animations run on.
     */
    public View panel;
    public View scrim;
    public View sheet;
    public BottomSheetTitleBar titleBar;
    public OnDismissListener dismissListener;
    /**
     * Context used to load the slide animations in show() and dismiss().
     */
    public FragmentActivity activity;

    // UI components
    public TextView titleText;
    public LinearLayout headerLayout;
    public LinearLayout footerLayout;
    public LinearLayout buttonLayout;
    public ThinkRecyclerView recyclerView;
    public SubtitleFileAdapter adapter;
    public ViewGroup loadingContainer;
    public ViewGroup emptyContainer;
    public ViewGroup listContainer;
    /**
     * handleFileClick casts this to ControlCallbackHolder to reach the player, so the object
     * passed to setFileBrowserSheetCallback must be one.
     */
    public FileBrowserCallback callback;

    // Subtitle controller
    public SubtitleController subtitleController;

    // Current state
    public File currentDirectory;
    /**
     * Path of the chosen subtitle file. updateFileSelection clears it when a new listing does not
     * contain it.
     */
    public String selectedFile;

    public SubtitleFileBrowserSheetView(Context context) {
        super(context);
    }

    @Override
    public void show() {
        // The content view comes from the Activity's window, so for any other context show() does
        // nothing.
        if (!(getContext() instanceof Activity)) {
            return;
        }
        ViewGroup rootView = (ViewGroup) ((Activity) getContext()).getWindow().findViewById(android.R.id.content);
        if (rootView == null) {
            return;
        }

        // Add view if not already added
        if (getParent() == null) {
            rootView.addView(this);
        }

        // The layout is applied before the view becomes visible, so the slide-in runs on the panel
        // shape for the current orientation.
        applyLayoutForOrientation();

        Animation showAnim;
        // Portrait uses slide_up to match the bottom-aligned panel, and otherwise slide_left is
        // used; dismiss() uses slide_down and slide_right.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            showAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
        } else {
            showAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_left);
        }
        // clearAnimation runs before VISIBLE is set. If it stops a hide animation that is still
        // running and that animation's end callback sets GONE, the next line overrides it.
        sheet.clearAnimation();
        setVisibility(VISIBLE);
        if (showAnim != null) {
            sheet.startAnimation(showAnim);
        }
    }

    @Override
    public void dismiss() {
        if (getContext() == null) {
            return;
        }
        Animation hideAnim;
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            hideAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
        } else {
            hideAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_right);
        }
        sheet.clearAnimation();
        if (hideAnim != null) {
            hideAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // GONE is set only when the animation ends, so the sheet stays drawn while it
                    // slides out.
                    setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            sheet.startAnimation(hideAnim);
        } else {
            setVisibility(GONE);
        }
        // The view stays attached and is only set to GONE once the hide animation ends, and the
        // listener is told at once rather than after the animation.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    // Opens a clicked directory, or selects a clicked subtitle file and hands it to the player
    public static void handleFileClick(SubtitleFileBrowserSheetView view, SubtitleFileEntry entry) {
        // A folder entry only starts a new listing. browseDirectory checks that the folder exists,
        // and the selection does not change.
        if (entry.isDirectory) {
            view.browseDirectory(new File(entry.path));
            return;
        }
        // The selection is recorded first, so the adapter highlights the file even when the player
        // chain below stops early.
        view.setSelectedFile(entry.path);
        FileBrowserCallback callback = view.callback;
        if (callback != null) {
            String path = entry.path;
            ControlCallbackHolder holder = (ControlCallbackHolder) callback;
            FullScreenVideoWidgetController host = holder.binder.controller;
            FragmentActivity hostActivity = host.fragment.getActivity();
            if (hostActivity != null) {
                // The subtitle reaches the player controller only if the offset dialog exists, and
                // the analytics event is logged only when the controller is present. Each missing
                // link skips the rest of the chain without an error.
                SubtitleOffsetDialog offsetDialog = PlayerSheetContract.getInstance(hostActivity).getSubtitleOffsetDialog();
                if (offsetDialog != null) {
                    offsetDialog.setSubtitle(path, true);
                    PlayManagerCallbackImpl controllerHolder = host.callbacks;
                    if (controllerHolder != null) {
                        SubtitleController controller = controllerHolder.manager.subtitleController;
                        if (controller != null) {
                            controller.applySubtitle(path, null, null);
                            Analytics.getInstance().logEvent("select_local_subtitle_success", null);
                        }
                    }
                }
            }
        }
        // The sheet is dismissed after any file click, even if callback is null or the chain above
        // stopped.
        view.dismiss();
    }

    /**
     * Keeps the field and the adapter's highlight in step.
     */
    private void setSelectedFile(String path) {
        selectedFile = path;
        if (adapter != null) {
            adapter.setSelectedPath(path);
        }
    }

    public void setFileBrowserSheetCallback(FileBrowserCallback callback) {
        this.callback = callback;
    }

    // Callback 接口
    public interface FileBrowserCallback {
    }

    /**
     * With no controller this returns before the loading state is shown. Otherwise it starts from
     * the root listing in the background, and the results come back through a FileBrowserUpdater
     * bound to this view.
     */
    public void loadSubtitles() {
        if (subtitleController == null) {
            return;
        }
        showLoadingState();

        FileBrowserUpdater updateTask = new FileBrowserUpdater(this);

        SubtitleManager manager = subtitleController.repository;
        RootBrowseTask rootTask = new RootBrowseTask(0, manager, updateTask);
        AppExecutors.background.execute(rootTask);
    }

    /** The listing could not be read: loading stops and the empty view shows. */
    public void onLoadFailed() {
        if (loadingContainer != null) {
            loadingContainer.setVisibility(View.GONE);
        }
        listContainer.setVisibility(View.VISIBLE);
        adapter.setFiles(new java.util.ArrayList<>());
    }

    /**
     * The loading view and the list are shown one at a time: loading is visible and the list is
     * GONE until a result or a failure swaps them back.
     */
    public void showLoadingState() {
        if (loadingContainer != null) {
            loadingContainer.setVisibility(View.VISIBLE);
        }
        if (listContainer != null) {
            listContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 更新选中状态
     */
    public void updateFileSelection(List<SubtitleFileEntry> fileList) {
        // A null listing leaves both the entries and the selection untouched.
        if (fileList == null) {
            return;
        }
        // Example: with selectedFile "/s/a.srt" and entries "/s/a.srt" and "/s/b.srt", the first
        // is marked selected, the second is cleared and found is true. When selectedFile is null,
        // the entries' flags are left as they were.
        boolean found = false;
        if (selectedFile != null) {
            for (SubtitleFileEntry entry : fileList) {
                if (selectedFile.equals(entry.path)) {
                    entry.selected = true;
                    found = true;
                } else {
                    entry.selected = false;
                }
            }
        }
        // The selection is dropped when the listing lacks the chosen path, so the adapter never
        // highlights a file that is not listed.
        if (!found && selectedFile != null) {
            selectedFile = null;
            if (adapter != null) {
                adapter.setSelectedPath(null);
            }
        }
    }

    /**
     * 处理方向变化，动态切换布局模式
     * 竖屏：底部抽屉全屏宽
     * 横屏：右侧抽屉，半透明背景
     */
    public void applyLayoutForOrientation() {
        // Nothing can be laid out before panel is assigned.
        if (panel == null || getContext() == null) {
            return;
        }

        int orientation = getContext().getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏模式：底部抽屉，全屏宽
            RelativeLayout.LayoutParams panelParams = g0_2.a(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.ALIGN_PARENT_BOTTOM
            );
            panel.setLayoutParams(panelParams);

            // 使用底部抽屉背景
            panel.setBackgroundResource(R.drawable.bg_subtitle_bottom_sheet);

            // 显示scrim背景遮罩
            if (scrim != null) {
                scrim.setVisibility(View.VISIBLE);
                // Posted, not run inline, so it runs on the UI queue after the current layout
                // work.
                scrim.post(new MainThreadActionRunnable(this,4));
            }

            // 恢复面板padding
            panel.setPadding(
                    panel.getPaddingLeft(),
                    panel.getPaddingTop(),
                    panel.getPaddingRight(),
                    DensityUtil.dpToPx(56.0f) // 底部留出56dp空隙
            );

            // The listener runs after a layout pass, when the panel's real size is known.
            panel.getViewTreeObserver().addOnGlobalLayoutListener(new SheetLayoutListener(this));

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
            if (scrim != null) {
                scrim.setVisibility(View.GONE);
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

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public void setOnKeyListener(OnKeyListener l) {
        super.setOnKeyListener(l);
    }

    /**
     * With null, loadSubtitles does nothing and browseDirectory only hides the loading view.
     */
    public void setSubtitleController(@Nullable SubtitleController subtitleController) {
        this.subtitleController = subtitleController;
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void makeVisible() {
        setVisibility(View.VISIBLE);
    }

    public void browseDirectory(File directory) {
        // A bad path is logged and ignored: currentDirectory stays as it was and no loading state
        // is shown.
        if (!directory.exists() || !directory.isDirectory()) {
            LOG.d("Invalid directory: " + directory, null);
            return;
        }
        currentDirectory = directory;
        showLoadingState();
        if (subtitleController != null) {
            FileBrowserUpdater updateTask = new FileBrowserUpdater(this);
            SubtitleManager manager = subtitleController.repository;
            BrowseDirectoryTask browseTask = new BrowseDirectoryTask(manager, directory, updateTask);
            AppExecutors.background.execute(browseTask);
        } else if (loadingContainer != null) {
            loadingContainer.setVisibility(View.GONE);
        }
    }
}
