/*
 * Closes the subtitle offset dialog and opens the subtitle sync dialog seeded with the current
 * offset. The offset dialog's callback must be a ControllerHolder, through which the runnable
 * reaches the full-screen controller, its fragment and the subtitle controller. It stops with a
 * log entry when the fragment is detached, a sync dialog is already added, or no subtitle
 * controller exists.
 */
package app.player.ui;

import androidx.fragment.app.Fragment;

import app.video.ControllerHolder;
import app.video.FullScreenVideoWidgetController;
import app.video.PlayManagerCallbackImpl;

import subtitle2.SubtitleController;

import adapter.SubtitleSyncAdapter;
import app.ui.dialog2.SubtitleSyncDialog;


/**
 * Runnable：关闭字幕偏移对话框后，展示字幕同步对话框。
 *
 * 构造参数：
 * - dialog: 当前偏移调节对话框实例。
 * - offset: 当前偏移值，用于初始化同步对话框。
 */
public final class ShowSyncDialogRunnable implements Runnable {

    public final SubtitleOffsetDialog dialog;

    public final float offset;

    public ShowSyncDialogRunnable(SubtitleOffsetDialog dialog, float offset) {
        this.dialog = dialog;
        this.offset = offset;
    }

    @Override
    public final void run() {
        // The offset dialog is dismissed unconditionally, even when the sync dialog cannot be
        // shown afterwards.
        dialog.dismiss();

        SubtitleOffsetDialog.OffsetListener listener = dialog.callback;
        if (listener != null) {
            ControllerHolder holder = (ControllerHolder) listener;
            FullScreenVideoWidgetController controller = holder.controller;
            Fragment fragment = controller.fragment;
            if (fragment.getContext() != null && fragment.isAdded()) {
                Fragment fragment2 = controller.subtitleSyncDialog;
                if (fragment2 != null && fragment2.isAdded()) {
                    FullScreenVideoWidgetController.LOG.debug("Sync dialog already showing, skip");
                } else {
                    // Player controls are hidden and their auto-hide timer is cancelled before the
                    // sync dialog appears.
                    if (controller.controllerVisible) {
                        controller.hideControllers(true);
                    }
                    controller.cancelHideControls();
                    PlayManagerCallbackImpl callbackImpl = controller.callbacks;
                    SubtitleController subtitleController = callbackImpl != null ? callbackImpl.manager.subtitleController : null;
                    if (subtitleController == null) {
                        FullScreenVideoWidgetController.LOG.error("Cannot show sync dialog: subtitle controller is null", null);
                    } else {
                        // Both the initial and the current sync offset start at the same value.
                        // The dialog is stored on the controller before show, so the duplicate
                        // check above can find it.
                        SubtitleSyncDialog syncDialog = new SubtitleSyncDialog();
                        syncDialog.initialOffset = offset;
                        syncDialog.syncOffset = offset;
                        controller.subtitleSyncDialog = syncDialog;
                        syncDialog.subtitleController = subtitleController;
                        syncDialog.subtitleHost = new SubtitleSyncAdapter(holder);
                        // Shown through the fragment's child fragment manager under a fixed tag.
                        syncDialog.show(fragment.getChildFragmentManager(), "SubtitleSyncDialog");
                    }
                }
            } else {
                FullScreenVideoWidgetController.LOG.error("Cannot show sync dialog: fragment context is null or not added", null);
            }
        }
    }
}
