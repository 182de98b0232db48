package app.graphics.compat;

import android.graphics.Shader;

import org.jetbrains.annotations.NotNull;

/**
 * A brush that always draws the given shader, whatever the size.
 */
public final class ShaderBrush extends BaseShaderBrush {

    public final Shader shader;

    public ShaderBrush(Shader shader) {
        this.shader = shader;
    }

    @NotNull
    @Override
    public final Shader createShader(long size) {
        return shader;
    }
}
