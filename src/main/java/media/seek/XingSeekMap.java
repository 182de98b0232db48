package media.seek;

import androidx.annotation.Nullable;

import media.extractor.SeekPoint;
import media.extractor.Seekable;

import media.util.Assertions;
import media.util.ResourceIds;

/**
 * 基于 Xing 头中 Seek 表的 MPEG 音频 Seek 映射。
 */
public final class XingSeekMap implements SeekMap {

  /**
   * Seek offsets below are measured from this position.
   */
  public final long dataStart;
  public final int bitrate;
  public final long durationUs;
  public final int minDataSize;
  public final long dataSize;
  public final long endPosition;
  /**
   * Positions scaled to 0–256 of dataSize, indexed by whole percent 0–99; without this table only
   * the start point can be sought.
   */
  @Nullable public final long[] seekTable;

  /**
   * @param dataStart The start position of the data.
   * @param minDataSize The smallest offset from {@code dataStart} that a seek may target.
   * @param durationUs The duration in microseconds.
   * @param bitrate The average bitrate.
   * @param dataSize The data size in bytes (including frames and metadata).
   * @param seekTable Optional table of scaled positions indexed by percentage, or {@code null}.
   */
  public XingSeekMap(
      long dataStart,
      int minDataSize,
      long durationUs,
      int bitrate,
      long dataSize,
      @Nullable long[] seekTable) {
    this.dataStart = dataStart;
    this.minDataSize = minDataSize;
    this.durationUs = durationUs;
    this.bitrate = bitrate;
    this.dataSize = dataSize;
    this.seekTable = seekTable;
    // -1 marks an unknown length.
    endPosition = dataSize != -1L ? (dataStart + dataSize) : -1L;
  }

  @Override
  public boolean isSeekable() {
    return seekTable != null;
  }

  @Override
  public long getDataEndPosition() {
    return endPosition;
  }

  @Override
  public int getAverageBitrate() {
    return bitrate;
  }

  @Override
  public long getDurationUs() {
    return durationUs;
  }

  @Override
  public Seekable.SeekPointsResult getSeekPoints(long timeUs) {
    if (!isSeekable()) {
      // Without a table every time maps to the first seekable byte, reported as time 0.
      SeekPoint startPoint = new SeekPoint(0, dataStart + minDataSize);
      return new Seekable.SeekPointsResult(startPoint, startPoint);
    }
    timeUs = ResourceIds.constrainValue(timeUs, 0, durationUs);
    // Example: durationUs 10,000,000 and timeUs 2,550,000 give percent 25.5, so the result lies
    // halfway between seekTable[25] and seekTable[26].
    double percent = (timeUs * 100d) / durationUs;
    double scaledPosition;
    if (percent <= 0) {
      scaledPosition = 0;
    } else if (percent >= 100) {
      scaledPosition = 256;
    } else {
      // percent is within [0, 100] so floor must be in the range [0, 99].
      int prevIndex = (int) percent;
      int nextIndex = prevIndex + 1;
      Assertions.checkNotNull(seekTable);
      double prevScaledPosition = seekTable[prevIndex];
      // Past the last entry the next point is the end of data, scaled as 256.
      double nextScaledPosition = (prevIndex == 99) ? 256 : seekTable[nextIndex];
      // Linearly interpolate between the two scaled positions.
      scaledPosition =
          prevScaledPosition + (percent - prevIndex) * (nextScaledPosition - prevScaledPosition);
    }
    double seekFraction = scaledPosition / 256;
    long offset = Math.round(seekFraction * dataSize);
    // Keeps the target at or past minDataSize and inside the data, never on dataStart + dataSize.
    offset = ResourceIds.constrainValue(offset, minDataSize, dataSize - 1);
    SeekPoint seekPoint = new SeekPoint(timeUs, dataStart + offset);
    return new Seekable.SeekPointsResult(seekPoint, seekPoint);
  }

  @Override
  public long getTimeUs(long position) {
    position -= dataStart;
    // Positions at or before minDataSize all map to time 0.
    if (!isSeekable() || position <= minDataSize) {
      return 0;
    }
    Assertions.checkNotNull(seekTable);
    double scaledPosition = (position * 256d) / dataSize;
    int prevIndex =
        ResourceIds.binarySearchFloor(
            seekTable, (long) scaledPosition, /* inclusive= */ true);
    // Integer division: entry 25 of 10,000,000 µs gives 2,500,000.
    long prevTimeUs = (prevIndex * durationUs) / 100;
    long prevScaledPosition = seekTable[prevIndex];
    long nextTimeUs = (((prevIndex + 1) * durationUs) / 100);
    long nextScaledPosition = (prevIndex == 99) ? 256 : seekTable[prevIndex + 1];
    // Equal neighbouring entries would divide by zero, so the previous entry's time is returned.
    double interpolatedFraction =
        (prevScaledPosition == nextScaledPosition)
            ? 0d
            : ((scaledPosition - prevScaledPosition)
                / (nextScaledPosition - prevScaledPosition));
    return prevTimeUs + Math.round(interpolatedFraction * (nextTimeUs - prevTimeUs));
  }
}
