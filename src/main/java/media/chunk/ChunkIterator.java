package media.chunk;

import java.util.NoSuchElementException;

/**
 * An iterator for chunks.
 */
public interface ChunkIterator {

  /** An empty iterator. */
  ChunkIterator EMPTY =
      new ChunkIterator() {
        // There is no current chunk, so both time getters throw and next never advances.
        @Override
        public long getStartTimeUs() {
          throw new NoSuchElementException();
        }

        @Override
        public long getEndTimeUs() {
          throw new NoSuchElementException();
        }

        @Override
        public boolean next() {
          // Always false, so callers must never reach the getters.
          return false;
        }
      };

  /** Returns the start time of the current chunk. */
  long getStartTimeUs();

  /** Returns the end time of the current chunk. */
  long getEndTimeUs();

  /**
   * Attempts to advance the iterator.
   *
   * @return Whether the iterator's position was advanced.
   */
  boolean next();
}
