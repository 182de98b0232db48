/*
 * Runs one deferred UI step chosen by kind; target is cast to the type that kind expects, so a
 * mismatch throws ClassCastException.
 */
package com.applovin.impl;

import android.view.View;

import app.player.ui.VideoView;
import app.ui.dialog.AlbumSelectDialog;
import app.ui2.SelectAlbumAdapter;
import app.video.FullScreenVideoWidgetController;
import app.videoview.ThVideoViewFragment;

/**
 * A posted step whose kind picks its target: 2 scrolls an AlbumSelectDialog's list to the album
 * already selected, 3 brings back a ThVideoViewFragment's full-screen controls after the
 * background audio panel has closed, 5 lays a VideoView out again for its new video size.
 */
public final class hb_2 implements Runnable {
    public final Object target;
    public final int kind;

    public hb_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                AlbumSelectDialog dialog = (AlbumSelectDialog) target;
                SelectAlbumAdapter adapter = dialog.adapter;
                // Without the adapter or the list there is nothing to scroll, so the step ends.
                if (adapter == null || dialog.albumList == null) {
                    return;
                }
                int index = -1;
                // Finds the album whose id equals selectedAlbumId; a header row shifts positions
                // by one, so with hasHeader set the third album (i = 2) sits at position 3.
                for (int i = 0; i < adapter.albums.size(); i++) {
                    if (adapter.albums.get(i).album.id == dialog.selectedAlbumId) {
                        index = adapter.hasHeader ? i + 1 : i;
                        break;
                    }
                }
                // index stays -1 when no album matches, and then no scroll happens.
                if (index >= 0) {
                    int position = index;
                    // The scroll is posted to the list's own queue, and position is a final copy
                    // because the lambda needs an effectively final local.
                    dialog.albumList.post(() -> dialog.albumList.scrollToPosition(position));
                }
                return;
            }
            case 3: {
                ThVideoViewFragment<?> fragment = (ThVideoViewFragment<?>) target;
                FullScreenVideoWidgetController widget = fragment.widgetController;
                // Skipped when the fragment is detached or has no widget controller.
                if (widget != null && fragment.isAdded()) {
                    // The widget is refreshed from the controller before its controls are shown.
                    widget.updateFromController();
                    widget.showControllers();
                }
                return;
            }
            // Every kind besides 2 and 3 lands here, treating target as a VideoView.
            default: {
                VideoView videoView = (VideoView) target;
                videoView.requestLayout();
                videoView.invalidate();
                // getParent is null for a detached view, so the parent is re-laid out only when
                // present.
                View parent = (View) videoView.getParent();
                if (parent != null) {
                    parent.requestLayout();
                }
            }
        }
    }
}
