/*
 * A GlShape that holds the four 2D corners of a clip-space square, from -1 to 1, and draws them as
 * one triangle strip that covers the viewport.
 */
package graphics.quad;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.FloatBuffer;

import kotlin.Unit;

import opengl.GlDebug;

import buffers.BufferAllocator;

import org.jetbrains.annotations.NotNull;

public final class FullScreenQuad extends GlShape {
    @Deprecated
    @NotNull
    public static final float[] QUAD_VERTICES = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    @NotNull
    public final FloatBuffer vertexBuffer;

    public FullScreenQuad() {
        FloatBuffer buffer = BufferAllocator.allocateFloatBuffer(8);
        buffer.put(QUAD_VERTICES);
        ((Buffer) buffer).clear();
        Unit unit = Unit.INSTANCE;
        this.vertexBuffer = buffer;
    }

    @Override
    public final void draw() {
        // The draw uses limit divided by component count as the vertex count, which is 8 / 2 = 4
        // here; GL errors are checked before and after the draw.
        GlDebug.checkGlError("glDrawArrays start");
        // 5 is GL_TRIANGLE_STRIP
        GLES20.glDrawArrays(5, 0, getVertexBuffer().limit() / getComponentCount());
        GlDebug.checkGlError("glDrawArrays end");
    }

    @Override
    @NotNull
    public final FloatBuffer getVertexBuffer() {
        return this.vertexBuffer;
    }
}
