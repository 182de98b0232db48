/*
 * Pairs a static int-to-name helper with the seek callback used while the player is being
 * destroyed, which passes its success flag on together with the controller's logger.
 */
package app.player;

import com.applovin.impl.a9_2;

import app.video.SeekResultCallback;

/** The pause before a player is destroyed: its result is only logged. */
public final class PlayerLogCallback implements SeekResultCallback {

    /**
     * Maps 1 to USER_DATA, 2 to APP_DATA, 3 to CUSTOM_DATA and 4 to CUSTOM_EVENTS. Any other
     * value, including 0 and negatives, returns the four-letter string "null", not a null
     * reference.
     */
    public static String dataTypeName(int type) {
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    return type != 4 ? "null" : "CUSTOM_EVENTS";
                } else {
                    return "CUSTOM_DATA";
                }
            } else {
                return "APP_DATA";
            }
        } else {
            return "USER_DATA";
        }
    }

    @Override
    public void onSeekResult(boolean success) {
        a9_2.b("destroy: Player paused, success=", success, VideoPlayerController.LOG);
    }
}
