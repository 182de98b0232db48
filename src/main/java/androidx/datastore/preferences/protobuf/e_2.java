package androidx.datastore.preferences.protobuf;

/**
 * Reads a licence type back from the name it was stored under: "SUBS" gives 1 (subscription),
 * "INAPP" 2 (in-app product); anything else gives 0, no type.
 */
public final class e_2 {
    private e_2() {
    }

    public static int a(String name) {
        if ("SUBS".equals(name)) {
            return 1;
        }
        if ("INAPP".equals(name)) {
            return 2;
        }
        return 0;
    }
}
