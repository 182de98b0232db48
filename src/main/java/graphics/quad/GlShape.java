/*
 * Base class for drawable shapes. Subclasses supply the vertex buffer and the draw call, while
 * this class fixes two components per vertex and sets the transform matrix from
 * GlDebug.DEFAULT_MATRIX.
 */
package graphics.quad;

import java.nio.FloatBuffer;

import arrays.FloatArrays;

import opengl.GlDebug;

import org.jetbrains.annotations.NotNull;

public abstract class GlShape {

    public final int componentCount;
    @NotNull
    public final float[] transformMatrix = FloatArrays.copy(GlDebug.DEFAULT_MATRIX);
    public int handle;

    public GlShape() {
        this.componentCount = 2;
    }

    public abstract void draw();

    public final int getComponentCount() {
        return this.componentCount;
    }

    @NotNull
    public abstract FloatBuffer getVertexBuffer();
}
