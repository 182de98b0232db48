/*
 * Connects the TextureView's SurfaceTexture lifecycle to the VideoView. A Surface is created when
 * the texture becomes available, and it is cleared and then released when the texture is
 * destroyed, with updateSurface called after each change.
 */
package app.player.ui;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;

public final class VideoSurfaceListener implements TextureView.SurfaceTextureListener{
    public final VideoView videoView;

    public VideoSurfaceListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        videoView.surface = new Surface(surface);
        videoView.updateSurface();
    }

    @Override
    public final void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        Surface oldSurface = videoView.surface;
        videoView.surface = null;
        // The view's surface is cleared and updateSurface is called before release, so the old
        // Surface is no longer in use when it is freed.
        videoView.updateSurface();
        if (oldSurface != null) {
            oldSurface.release();
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
    }
}
