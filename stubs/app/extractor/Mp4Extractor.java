package app.extractor;

import androidx.media3.extractor.TrackOutput;

/**
 * Stand-in for media3's fragmented MP4 extractor, whose caption track outputs are private there.
 * It holds the outputs that the caption messages of a stream are written to.
 */
public class Mp4Extractor {
    public TrackOutput[] captionOutputs = new TrackOutput[0];
}
