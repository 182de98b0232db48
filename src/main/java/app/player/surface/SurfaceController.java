package app.player.surface;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

/** The surface video is drawn on, and who hears when it is replaced. */
public final class SurfaceController {
    public interface SurfaceListener {
        void onSurfaceChanged(Surface surface);
    }

    public SurfaceTexture texture;
    public Surface surface;
    public final CopyOnWriteArrayList<SurfaceListener> listeners = new CopyOnWriteArrayList<>();
}
