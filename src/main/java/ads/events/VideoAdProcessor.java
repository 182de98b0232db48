/*
 * Declares only the callback that receives AdError2 processing failures.
 */
package ads.events;

import sdk.AdError2;

public final class VideoAdProcessor {
    public interface OnErrorListener {
        void onError(AdError2 error);
    }
}
