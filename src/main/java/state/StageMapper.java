package state;

/**
 * The stored form of a progress dialog's stage and cancel mode: 1, 2 and 3 are stored as 0, 1 and
 * 2, and readBack turns those back; anything else is stored as -1 and read back as 0.
 */
public final class StageMapper {
    private StageMapper() {
    }

    public static int toStoredValue(int stage) {
        return stage >= 1 && stage <= 3 ? stage - 1 : -1;
    }

    public static int readBack(int stored) {
        return stored >= 0 && stored <= 2 ? stored + 1 : 0;
    }
}
