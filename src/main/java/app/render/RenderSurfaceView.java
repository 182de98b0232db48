/*
 * Shows video on a centered TextureView, which onMeasure shrinks to the picture's aspect ratio
 * once one is set. When the texture becomes available it is wrapped in a Surface, and each
 * listener is told; listeners read the Surface through getSurface. On destruction the listeners
 * hear first, and then the Surface is released.
 */
package app.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A view that renders video on a texture, sized inside itself to the picture's aspect ratio, and
 * tells its listeners when its surface comes and goes.
 */
public class RenderSurfaceView extends FrameLayout implements TextureView.SurfaceTextureListener {
    public interface SurfaceListener {
        void onSurfaceAvailable(@NonNull RenderSurfaceView surfaceView);

        void onSurfaceDestroyed();
    }

    /**
     * Copy-on-write, so a listener may add or remove listeners while it is being notified.
     */
    public final CopyOnWriteArrayList<SurfaceListener> surfaceListeners = new CopyOnWriteArrayList<>();
    public final AspectRatio aspectRatio = new AspectRatio();
    /** Set once a picture size is known; until then the texture fills the view. */
    public boolean aspectRatioSet;
    public final TextureView textureView;
    @Nullable
    private Surface surface;

    public RenderSurfaceView(Context context) {
        super(context);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    @Nullable
    public Surface getSurface() {
        return surface;
    }

    /** Lays the texture out again for the new aspect ratio. */
    public void onAspectRatioChanged() {
        // Callers set aspectRatio and aspectRatioSet first; this only asks for a new measure pass,
        // which reads them.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures the frame and its texture at full size; when no usable ratio or size exists,
        // the texture stays filling the view.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float ratioWidth = aspectRatio.getWidth();
        float ratioHeight = aspectRatio.getHeight();
        if (!aspectRatioSet || ratioWidth <= 0 || ratioHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }
        // Fits by width first, then by height: a 1080x1920 view at 16:9 gets 1080x608, while a
        // 1920x800 view would need 1080 high, so it gets 1422x800.
        float ratio = ratioWidth / ratioHeight;
        int childWidth = width;
        int childHeight = Math.round(width / ratio);
        if (childHeight > height) {
            childHeight = height;
            childWidth = Math.round(height * ratio);
        }
        // Measures the texture again at the fitted size after super's full-size pass; its centered
        // gravity then places it.
        textureView.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture texture, int width, int height) {
        // Created before notifying, so getSurface is non-null inside the callbacks.
        surface = new Surface(texture);
        for (SurfaceListener listener : surfaceListeners) {
            listener.onSurfaceAvailable(this);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture texture) {
        for (SurfaceListener listener : surfaceListeners) {
            listener.onSurfaceDestroyed();
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture texture) {
    }
}
