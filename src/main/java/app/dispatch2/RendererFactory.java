/*
 * Supplies the renderers for a player from a Handler and four listener components, one each for
 * video, audio, text and metadata output. It also offers a per-renderer hook that does nothing by
 * default.
 */
package app.dispatch2;

import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.media3.exoplayer.ExoPlayerImpl;
import androidx.media3.exoplayer.Renderer;

public interface RendererFactory {
    Renderer[] createRenders(
            Handler playerInstance,
            ExoPlayerImpl.ComponentListener videoRendererEventListener,
            ExoPlayerImpl.ComponentListener audioRendererEventListener,
            ExoPlayerImpl.ComponentListener textRendererOutput,
            ExoPlayerImpl.ComponentListener metadataRendererOutput);

    @Nullable
    default void onRendererBeingCreated(Renderer render) {}
}
