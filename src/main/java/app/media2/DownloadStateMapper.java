/*
 * Converts between these states and a second numbering from 0 to 12. toExternalState is a fixed
 * table, fromExternalState inverts it by search, and isInProgressState picks out the active ones.
 */
package app.media2;

/**
 * The download states (1 Init to 13 DownloadComplete): their stored numbers, names and groups.
 */
public final class DownloadStateMapper {
    /**
     * True only for InQueue, PreProcessing, Downloading and PostProcessing.
     */
    public static final boolean isInProgressState(int state) {
        return state == 4 || state == 2 || state == 3 || state == 12;
    }

    /**
     * Returns the first value from w_2.b(13) whose external number matches; an unmatched input
     * falls back to 1. Example: external 10 maps back to 3.
     */
    public static int fromExternalState(int threadState) {
        for (int state : androidx.datastore.preferences.protobuf.w_2.b(13)) {
            if (toExternalState(state) == threadState) {
                return state;
            }
        }
        return 1;
    }

    /**
     * Not a plain shift: 3, 12 and 5 go to 10, 11 and 12, and the rest keep their order packed
     * into 0 to 9 (4 gives 2, 13 gives 9). Values outside 1 to 13 throw NullPointerException from
     * throw null.
     */
    public static int toExternalState(int state) {
        switch (state) {
            case 1: return 0;
            case 2: return 1;
            case 3: return 10;
            case 4: return 2;
            case 5: return 12;
            case 6: return 3;
            case 7: return 4;
            case 8: return 5;
            case 9: return 6;
            case 10: return 7;
            case 11: return 8;
            case 12: return 11;
            case 13: return 9;
            default: throw null;
        }
    }

    /**
     * Unknown values return the text "null", not a null reference.
     */
    public static String stateName(int state) {
        switch (state) {
            case 1: return "Init";
            case 2: return "InQueue";
            case 3: return "PreProcessing";
            case 4: return "Downloading";
            case 5: return "Resuming";
            case 6: return "Pausing";
            case 7: return "Paused";
            case 8: return "Stopping";
            case 9: return "Stopped";
            case 10: return "Error";
            case 11: return "WaitingForNetwork";
            case 12: return "PostProcessing";
            case 13: return "DownloadComplete";
            default: return "null";
        }
    }

}
