package app.dispatch2;

import androidx.annotation.Nullable;

import app.base.Checks;
import app.util.MediaUtil;

/**
 * Parameters that apply to seeking.
 */
public final class SeekParameters {

  /** Seek parameters where exact seeking is always used. */
  public static final SeekParameters EXACT = new SeekParameters(/* toleranceBeforeUs= */ 0, /* toleranceAfterUs= */ 0);

  /** Seek parameters where the closest sync sample is used. */
  public static final SeekParameters CLOSEST_SYNC =
      new SeekParameters(/* toleranceBeforeUs= */ Long.MAX_VALUE, /* toleranceAfterUs= */ Long.MAX_VALUE);

  /** Seek parameters where the sync sample before or at the requested seek position is used. */
  public static final SeekParameters PREVIOUS_SYNC = new SeekParameters(/* toleranceBeforeUs= */ Long.MAX_VALUE, /* toleranceAfterUs= */ 0);

  static {
    // Next-sync parameters are created but not kept.
    new SeekParameters(/* toleranceBeforeUs= */ 0, /* toleranceAfterUs= */ Long.MAX_VALUE);
  }

  /** The maximum time by which the actual seek position can precede the requested seek position. */
  public final long toleranceBeforeUs;

  /** The maximum time by which the actual seek position can exceed the requested seek position. */
  public final long toleranceAfterUs;

  /**
   * Creates a new instance with the given seek tolerances.
   *
   * @param toleranceBeforeUs The maximum time by which the actual seek position can precede the
   *     requested seek position. Must not be negative.
   * @param toleranceAfterUs The maximum time by which the actual seek position can exceed the
   *     requested seek position. Must not be negative.
   */
  public SeekParameters(long toleranceBeforeUs, long toleranceAfterUs) {
    // Negative tolerances are rejected here, so both fields are always zero or greater.
    Checks.checkArgument(toleranceBeforeUs >= 0);
    Checks.checkArgument(toleranceAfterUs >= 0);
    this.toleranceBeforeUs = toleranceBeforeUs;
    this.toleranceAfterUs = toleranceAfterUs;
  }

  /**
   * Returns the resolved seek position.
   *
   * @param positionUs The requested seek position, in microseconds.
   * @param firstSyncUs The first candidate sync position, in microseconds.
   * @param secondSyncUs The second candidate sync position, in microseconds.
   */
  public long resolveSeekPositionUs(long positionUs, long firstSyncUs, long secondSyncUs) {
    // When both tolerances are zero the sync candidates are ignored and the requested position is
    // returned unchanged.
    if (toleranceBeforeUs == 0 && toleranceAfterUs == 0) {
      return positionUs;
    }
    // Saturating subtraction; a saturated result becomes Long.MIN_VALUE.
    long difference = positionUs - toleranceBeforeUs;
    long minPositionUs;
    // Because toleranceBeforeUs is never negative, the subtraction can only overflow when
    // positionUs is negative and the result comes out non-negative.
    if (((toleranceBeforeUs ^ positionUs) >= 0) | ((positionUs ^ difference) >= 0)) {
      minPositionUs = difference;
    } else {
      // Chooses a saturated bound from the sign of the wrapped result. For example, positionUs -2
      // with PREVIOUS_SYNC wraps to Long.MAX_VALUE, and the lower bound becomes Long.MIN_VALUE.
      minPositionUs = ((difference >>> 63) ^ 1) + Long.MAX_VALUE;
    }
    if ((minPositionUs == Long.MIN_VALUE && difference != Long.MIN_VALUE)
        || (minPositionUs == Long.MAX_VALUE && difference != Long.MAX_VALUE)) {
      minPositionUs = Long.MIN_VALUE;
    }
    // The clamped add stops tolerances such as Long.MAX_VALUE from wrapping the upper bound.
    long maxPositionUs = MediaUtil.addClamped(positionUs, toleranceAfterUs);
    boolean firstSyncPositionValid = minPositionUs <= firstSyncUs && firstSyncUs <= maxPositionUs;
    boolean secondSyncPositionValid = minPositionUs <= secondSyncUs && secondSyncUs <= maxPositionUs;
    if (firstSyncPositionValid && secondSyncPositionValid) {
      // On a tie the first candidate is chosen.
      if (Math.abs(firstSyncUs - positionUs) <= Math.abs(secondSyncUs - positionUs)) {
        return firstSyncUs;
      } else {
        return secondSyncUs;
      }
    } else if (firstSyncPositionValid) {
      return firstSyncUs;
    } else if (secondSyncPositionValid) {
      return secondSyncUs;
    } else {
      // If neither candidate is in range, the lower bound is returned. For example, position
      // 5_000_000, before 1_000_000, after 0 and syncs 2_000_000 and 7_000_000 give 4_000_000.
      return minPositionUs;
    }
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    SeekParameters other = (SeekParameters) obj;
    return toleranceBeforeUs == other.toleranceBeforeUs && toleranceAfterUs == other.toleranceAfterUs;
  }

  @Override
  public int hashCode() {
    // Each tolerance is cut to its low 32 bits, and equal instances still hash alike.
    int result = (int) toleranceBeforeUs;
    result = 31 * result + (int) toleranceAfterUs;
    return result;
  }
}
