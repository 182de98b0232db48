/*
 * Keeps ExoVideoView's surface field in step with its render surface and reapplies updateSurface
 * after each change. The player thus draws to a new surface and lets go of a destroyed one.
 */
package app.player.ui;

import androidx.annotation.NonNull;

import app.render.RenderSurfaceView;

public final class SurfaceCallback implements RenderSurfaceView.SurfaceListener {

    public final ExoVideoView videoView;

    public SurfaceCallback(ExoVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onSurfaceAvailable(@NonNull RenderSurfaceView surfaceView) {
        videoView.surface = surfaceView.getSurface();
        videoView.updateSurface();
    }

    @Override
    public final void onSurfaceDestroyed() {
        // Clearing the field first makes updateSurface detach the player's video output.
        videoView.surface = null;
        videoView.updateSurface();
    }
}
