package app.video;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.k_2;

import app.module.Logger;

import app.decoder.DecoderCapabilities;
import app.decoder.DecoderProvider;

/**
 * Wraps a delegate and rejects tracks whose declared input size or pixel area is over a limit,
 * before the delegate sees them.
 */
public final class SafeguardingDecoderFactory implements DecoderCapabilities.FormatChecker {

    public static final Logger logger = new Logger(
            "SafeguardingImageDecoderFactory");

    /**
     * 24 MiB, which is 25,165,824 bytes.
     */
    private static final long MAX_INPUT_SIZE = 24 * 1024 * 1024;
    /**
     * For example, 8000x6000 = 48,000,000 passes, while 8000x7000 = 56,000,000 is rejected.
     */
    private static final long MAX_IMAGE_AREA = 50_000_000L;

    public final DecoderProvider.Delegate delegate;

    public SafeguardingDecoderFactory(DecoderProvider.Delegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int checkFormat(Format format) {
        int maxInputSize = format.maxInputSize;
        int width = format.width;
        int height = format.height;
        String mime = format.sampleMimeType;

        boolean maxInputSizeExceeded = maxInputSize != Format.NO_VALUE
                && maxInputSize > MAX_INPUT_SIZE;

        // The product is taken in long to avoid int overflow. Unknown or non-positive dimensions
        // never trigger this limit.
        boolean maxImageAreaExceeded = width != Format.NO_VALUE
                && height != Format.NO_VALUE
                && width > 0
                && height > 0
                && (long) width * height > MAX_IMAGE_AREA;

        // Either limit alone rejects the track. Values left as NO_VALUE pass through to the
        // delegate.
        if (maxInputSizeExceeded || maxImageAreaExceeded) {
            StringBuilder builder = new StringBuilder("Skip image track (safeguard): maxInputSize=");
            android.support.v4.media.a_2.c(format.maxInputSize, width, ", size=", "x", builder);
            String reason = builder.append(height)
                    .append(", mime=").append(mime).toString();
            logger.warn(
                    reason,
                    null
            );
            return k_2.c(1, 0, 0, 0);
        }

        return delegate.checkFormat(format);
    }

    @Override
    public final DecoderCapabilities createDecoder() {
        return delegate.createDecoder();
    }
}
