/*
 * Renderer factory for the media3 player that keeps the default renderers and replaces only the
 * image renderers. It installs a single ImageRenderer whose decoder factory wraps the default one.
 */
package app.video;

import android.content.Context;

import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.image.ImageDecoder;
import androidx.media3.exoplayer.image.ImageRenderer;

import java.util.ArrayList;

public final class LoaderFactory extends DefaultRenderersFactory {

    public LoaderFactory(Context context) {
        super(context);
    }

    /**
     * Replaces the base image renderer list. The second ImageRenderer argument, the image output,
     * is passed as null.
     */
    @Override
    protected final void buildImageRenderers(ArrayList<Renderer> out) {
        // Every image decoder factory built here wraps the default one in
        // SafeguardingDecoderFactory.
        out.add(new ImageRenderer(new SafeguardingDecoderFactory(ImageDecoder.Factory.DEFAULT), null));
    }
}
