package androidx.datastore.preferences.protobuf;

/**
 * The program's own helpers for its int-valued enums, whose values run from 1 to the number of
 * constants (0 stands for none).
 */
public final class w_2 {

    private w_2() {
    }

    /** The 0-based position of an enum value; 0 (none) throws NullPointerException. */
    public static int a(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        return value - 1;
    }

    /** All values of an enum with count constants: 1 to count. */
    public static int[] b(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
