/*
 * Wraps another image decoder factory and rejects image formats that declare a very large input
 * buffer or pixel area. A rejected format gets a logged warning before the wrapped factory is ever
 * asked. Every other format check, and all decoder creation, goes straight to the delegate.
 */
package app.video;

import androidx.media3.common.Format;
import androidx.media3.common.C;
import androidx.media3.exoplayer.RendererCapabilities;
import androidx.media3.exoplayer.image.ImageDecoder;

import app.module.Logger;


public final class SafeguardingDecoderFactory implements ImageDecoder.Factory {

    public static final Logger logger = new Logger(
            "SafeguardingImageDecoderFactory");

    /**
     * 24 MiB cap on the declared maximum input size. It is compared only when the format sets a
     * value.
     */
    private static final long MAX_INPUT_SIZE = 24 * 1024 * 1024;
    private static final long MAX_IMAGE_AREA = 50_000_000L;

    public final ImageDecoder.Factory delegate;

    public SafeguardingDecoderFactory(ImageDecoder.Factory delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int supportsFormat(Format format) {
        int maxInputSize = format.maxInputSize;
        int width = format.width;
        int height = format.height;
        String mime = format.sampleMimeType;

        boolean maxInputSizeExceeded = maxInputSize != Format.NO_VALUE
                && maxInputSize > MAX_INPUT_SIZE;

        // Width and height are multiplied as long so large sizes cannot overflow int. For example,
        // 10000x6000 = 60,000,000 exceeds the limit, while 7000x7000 = 49,000,000 passes. A
        // missing or non-positive side skips this test.
        boolean maxImageAreaExceeded = width != Format.NO_VALUE
                && height != Format.NO_VALUE
                && width > 0
                && height > 0
                && (long) width * height > MAX_IMAGE_AREA;

        if (maxInputSizeExceeded || maxImageAreaExceeded) {
            StringBuilder builder = new StringBuilder("Skip image track (safeguard): maxInputSize=");
            builder.append(format.maxInputSize).append(", size=").append(width).append("x");
            String reason = builder.append(height)
                    .append(", mime=").append(mime).toString();
            logger.warn(
                    reason,
                    null
            );
            // Rejected formats report an unsupported subtype, so the track is not decoded by this
            // factory's decoders.
            return RendererCapabilities.create(C.FORMAT_UNSUPPORTED_SUBTYPE);
        }

        return delegate.supportsFormat(format);
    }

    @Override
    public final ImageDecoder createImageDecoder() {
        return delegate.createImageDecoder();
    }
}
