/*
 * Stores a fixed-size bit grid row by row in one int array, with each row padded to whole ints.
 * Lookup, copying, equality and text output are all built on that layout.
 */
package bits;

import java.util.Arrays;

public final class BitMatrix implements Cloneable {
    public final int[] bits;
    public final int rowSize;
    public final int height;
    public final int width;

    public BitMatrix(int width, int height) {
        if (width > 0 && height > 0) {
            this.width = width;
            this.height = height;
            // Ints per row, rounded up: width 40 gives (40 + 31) / 32 = 2, so height 3 needs 6
            // ints.
            this.rowSize = (width + 31) / 32;
            this.bits = new int[this.rowSize * height];
        } else {
            throw new IllegalArgumentException("Both dimensions must be greater than 0");
        }
    }

    /**
     * Takes the dimensions and array as given, with no checks, and keeps the array reference
     * itself. clone passes a fresh copy here.
     */
    public BitMatrix(int width, int height, int rowSize, int[] bits) {
        this.width = width;
        this.height = height;
        this.rowSize = rowSize;
        this.bits = bits;
    }

    public final boolean get(int x, int y) {
        // Row start plus the word within the row: for width 40, point (35, 1) reads int 2 + 1 = 3,
        // bit 35 & 31 = 3.
        int offset = y * this.rowSize + (x / 32);
        return (this.bits[offset] >>> (x & 31) & 1) != 0;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return new BitMatrix(this.width, this.height, this.rowSize, this.bits.clone());
    }

    public final boolean equals(Object o) {
        if (!(o instanceof BitMatrix)) {
            return false;
        } else {
            BitMatrix other = (BitMatrix) o;
            // rowSize follows from width, yet the second constructor can set it freely, so it is
            // compared too.
            return this.width == other.width && this.height == other.height && this.rowSize == other.rowSize &&
                    Arrays.equals(this.bits, other.bits);
        }
    }

    @Override
    public final int hashCode() {
        int hash = this.width;
        hash = 31 * hash + hash;
        hash = 31 * hash + this.height;
        hash = 31 * hash + this.rowSize;
        return 31 * hash + Arrays.hashCode(this.bits);
    }

    @Override
    public final String toString() {
        StringBuilder result = new StringBuilder(this.height * (this.width + 1));

        for (int y = 0; y < this.height; ++y) {
            for (int x = 0; x < this.width; ++x) {
                result.append(this.get(x, y) ? "" : "  ");
            }

            result.append("\n");
        }

        return result.toString();
    }
}
