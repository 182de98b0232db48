/*
 * Grows a bit sequence one bit or one group of bits at a time, packing bit i into int i / 32 at
 * position i & 31. Appends, reads, byte counts and the X/dot text form all share that layout.
 * ensureCapacity runs before each write so the target int exists.
 */
package bits;

import java.util.Arrays;

public final class BitArray implements Cloneable {

    /**
     * Backing ints. Capacity in bits is bits.length * 32 and may exceed size.
     */
    public int[] bits;
    public int size;

    public BitArray() {
        this.size = 0;
        this.bits = new int[1];
    }

    public final void appendBit(boolean bit) {
        this.ensureCapacity(this.size + 1);
        if (bit) {
            int[] bits = this.bits;
            int index = this.size / 32;
            bits[index] |= 1 << (this.size & 31);
        }

        ++this.size;
    }

    /**
     * Appends the low numBits of value, most significant first: appendBits(5, 3) adds true, false,
     * true.
     */
    public final void appendBits(int value, int numBits) {
        if (numBits >= 0 && numBits <= 32) {
            this.ensureCapacity(this.size + numBits);

            for (int numBitsLeft = numBits; numBitsLeft > 0; --numBitsLeft) {
                this.appendBit((value >> numBitsLeft - 1 & 1) == 1);
            }

        } else
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
    }

    public final void ensureCapacity(int size) {
        // Grows to exactly the ints needed, rounding up: size 33 needs (33 + 31) / 32 = 2 ints.
        if (size > this.bits.length << 5) {
            int[] newBits = new int[(size + 31) / 32];
            System.arraycopy(this.bits, 0, newBits, 0, this.bits.length);
            this.bits = newBits;
        }
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        BitArray copy = new BitArray(0);
        copy.bits = this.bits.clone();
        copy.size = this.size;
        return copy;
    }

    public final boolean getBit(int i) {
        return (this.bits[i / 32] & 1 << (i & 31)) != 0;
    }

    public final int getSizeInBytes() {
        // Rounds up to whole bytes, so 9 bits report 2.
        return (this.size + 7) / 8;
    }

    public final boolean equals(Object o) {
        if (!(o instanceof BitArray))
            return false;
        else {
            BitArray other = (BitArray) o;
            // Array lengths count too, so equal bits with different capacities compare unequal.
            return this.size == other.size && Arrays.equals(this.bits, other.bits);
        }
    }

    public final int hashCode() {
        return 31 * this.size + Arrays.hashCode(this.bits);
    }

    public final String toString() {
        StringBuilder result = new StringBuilder(this.size / 8 + this.size + 1);

        for (int i = 0; i < this.size; ++i) {
            if ((i & 7) == 0) {
                result.append(' ');
            }

            result.append(this.getBit(i) ? 'X' : '.');
        }

        return result.toString();
    }

    // Leaves the fields unset; the caller fills them in.
    public BitArray(int x) {
    }
}
