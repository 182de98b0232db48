package app.player;

import com.applovin.impl.a9_2;
import com.inmobi.media.l1_2;
import com.inmobi.media.u9_2;

import app.video.SeekResultCallback;

public final class PlayerLogCallback implements SeekResultCallback {

    public static void logPlayerMessage(String str1, l1_2 compliance, u9_2 logger, String tag) {
        StringBuilder sb = new StringBuilder(str1);
        sb.append(compliance);
        logger.a(tag, sb.toString());
    }

    public static String dataTypeName(int type) {
        // Codes 1–4 map to names. Any other code returns the string "null", not a null reference.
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
        // Only logs the result and changes no state.
        a9_2.b("destroy: Player paused, success=", success, VideoPlayerController.LOG);
    }
}
