/*
 * A media chunk whose whole payload is one sample. load streams every byte from the data source
 * into a single track output. It then commits one sample at the chunk's start time. bytesLoaded
 * persists across calls, so a load that throws partway resumes from the byte it reached.
 * loadCompleted is set only after the read runs to end of input.
 */
package media.chunk;

import androidx.annotation.Nullable;

import extractor.DefaultExtractorInput;
import extractor.TrackOutput;

import java.io.IOException;

import source.SampleQueue;
import upstream.DataSource;
import upstream.DataSourceUtil;
import upstream.DataSpec;
import upstream.StatsDataSource;
import util.Assertions;

/**
 * A chunk which contains a single sample.
 */
@Deprecated
public final class SingleSampleChunk extends BaseMediaChunk {

  /**
   * Track type whose output receives the sample, looked up through output.track.
   */
  public final int trackType;
  /**
   * Format announced to that track before any sample data is written.
   */
  public final io.bidmachine.media3.common.a_2 format;

  /**
   * Bytes written so far; it is the resume offset for the next open and, at the end, the sample
   * size.
   */
  public long bytesLoaded;
  /**
   * Stays false until a load has read through to end of input.
   */
  public boolean loadCompleted;

  public SingleSampleChunk(
      DataSource dataSource,
      DataSpec dataSpec,
      io.bidmachine.media3.common.a_2 trackFormat,
      int trackSelectionReason,
      @Nullable Object trackSelectionData,
      long startTimeUs,
      long endTimeUs,
      long chunkIndex,
      int trackType,
      io.bidmachine.media3.common.a_2 sampleFormat) {
    super(
        dataSource,
        dataSpec,
        trackFormat,
        trackSelectionReason,
        trackSelectionData,
        startTimeUs,
        endTimeUs,
        -9223372036854775807L,
        -9223372036854775807L,
        chunkIndex);
    this.trackType = trackType;
    this.format = sampleFormat;
  }

  /**
   * Has no effect on a load in progress; load runs until end of input or until the source throws.
   */
  @Override
  public void cancelLoad() {
    // Intentionally do nothing.
  }

  @Override
  public void load() throws IOException {
    StatsDataSource dataSource = this.dataSource;
    BaseMediaChunkOutput output = this.output;
    // An output must be attached before load is called, or checkNotNull fails.
    Assertions.checkNotNull(output);
    // Reset the sample offset of every sample queue.
    for (SampleQueue sampleQueue : output.sampleQueues) {
      // Only queues with a nonzero offset are zeroed and flagged for format adjustment; queues
      // already at zero are left untouched.
      if (sampleQueue.sampleOffsetUs != 0L) {
        sampleQueue.sampleOffsetUs = 0L;
        sampleQueue.formatAdjustmentRequired = true;
      }
    }

    // The format is sent on every load, including a resumed one, before any sample bytes.
    TrackOutput trackOutput = output.track(trackType);
    trackOutput.format(this.format);
    try {
      // Create and open the input.
      long length = dataSource.open(dataSpec.subrange(bytesLoaded));
      // open returns the bytes remaining from the resume point, so a known length becomes an
      // absolute end: 600 remaining after 400 loaded gives 1000. An unknown length, -1, is kept as
      // is.
      if (length != -1L) {
        length += bytesLoaded;
      }
      DefaultExtractorInput extractorInput = new DefaultExtractorInput(this.dataSource, bytesLoaded, length);

      // Load and decode the sample data.
      int bytesRead = 0;
      while (bytesRead != -1) {
        // Integer.MAX_VALUE lets each call write as much as is available; -1 marks end of input,
        // ends the loop and is never added to the count.
        bytesRead = trackOutput.sampleData(extractorInput, Integer.MAX_VALUE, true);
        if (bytesRead != -1) {
          bytesLoaded += bytesRead;
        }
      }
      // The cast gives the total across all loads, including bytes read before a resume.
      int sampleSize = (int) bytesLoaded;
      // One sample is committed only after all bytes are written, timed at the chunk's start.
      trackOutput.sampleMetadata(startTimeUs, 1, sampleSize, 0, null);
    } finally {
      // The source is closed even when reading throws, leaving bytesLoaded at the partial count
      // and loadCompleted false.
      DataSourceUtil.closeQuietly(dataSource);
    }

    loadCompleted = true;
  }

  @Override
  public boolean isLoadCompleted() {
    return loadCompleted;
  }
}
