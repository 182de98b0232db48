package androidx.datastore.preferences.protobuf;

/**
 * The program's enum values travel as ints counted from 1 (0 stands for none). These helpers give
 * the position of such a value and the list of all values of an enum.
 */
public final class w_2 {

    /**
     * Position of an enum value: 1 gives 0, 2 gives 1 and so on.
     */
    public static int a(int value) {
        return value - 1;
    }

    /**
     * All values of an enum with count members, in order: b(4) gives {1, 2, 3, 4}.
     */
    public static int[] b(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
