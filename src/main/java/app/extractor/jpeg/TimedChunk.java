/*
 * Pairs a long offset with a Chunk of data; the nested Entry holds a name with a start and a
 * length.
 */
package app.extractor.jpeg;

import data.Chunk;

public final class TimedChunk {

    public final long offset;

    public final Chunk data;

    public TimedChunk(long offset, Chunk data) {
        this.offset = offset;
        this.data = data;
    }

    /**
     * Immutable once built: all three fields are final and set only in the constructor.
     */
    public static final class Entry {

        public final String name;
        public final long start;
        public final long length;

        public Entry(String name, long start, long length) {
            this.name = name;
            this.start = start;
            this.length = length;
        }
    }
}
