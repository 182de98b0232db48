/*
 * Wraps a media extractor, picking at construction between a JPEG signature-seeking extractor and
 * a default one. Reading, sniffing, setup, seeking and release then go to that choice.
 */
package app.extractor.jpeg;

import java.io.IOException;

import extraction.ExtractorInput;
import extraction.ExtractorInputStream;
import extraction.ExtractorOutput;
import extraction.Extractor;
import extraction.JpegSignatureExtractor;

/**
 * Forwards every {@link Extractor} call to a delegate chosen from the
 * constructor flags.
 */
public final class JpegAwareExtractor implements Extractor {

    public final Extractor delegate;

    /**
     * @param flags with {@link #FLAG_FORCE_JPEG_SIGN_SEEKING} set, a signature-based JPEG extractor is used.
     */
    public JpegAwareExtractor(int flags) {
        // Only bit 0x01 is tested: flags 0x03 selects signature seeking, while 0x02 or 0 falls
        // back to the default extractor. The choice is fixed for the object's life.
        if ((flags & FLAG_FORCE_JPEG_SIGN_SEEKING) != 0) {
            delegate = new JpegSignatureExtractor(MARKER_SIGNATURE, MARKER_LENGTH, MIME_TYPE);
            return;
        }
        delegate = new DefaultExtractor();
    }

    @Override
    public final int read(ExtractorInputStream stream, ExtractorInput input) throws IOException {
        return delegate.read(stream, input);
    }

    @Override
    public final boolean sniff(ExtractorInputStream stream) throws IOException {
        return delegate.sniff(stream);
    }

    @Override
    public final void init(ExtractorOutput output) {
        delegate.init(output);
    }

    @Override
    public final void release() {
        delegate.release();
    }

    @Override
    public final void seek(long position, long timeUs) {
        delegate.seek(position, timeUs);
    }

    private static final int FLAG_FORCE_JPEG_SIGN_SEEKING = 0x01;
    /**
     * 0xFFD8 is the JPEG start-of-image marker, two bytes long. It is passed to the signature
     * extractor along with the image/jpeg MIME type.
     */
    private static final int MARKER_SIGNATURE = 0xFFD8;
    private static final int MARKER_LENGTH = 0x02;
    private static final String MIME_TYPE = "image/jpeg";
}
