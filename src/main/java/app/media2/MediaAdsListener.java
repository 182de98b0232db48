package app.media2;

import android.app.Activity;

/**
 * Tells the ads whether a screen is playing media full screen, where no app-open ad may cover it
 * on return to the app.
 */
public class MediaAdsListener {
    /** Whether the activity's return to the front may bring an app-open ad. */
    public boolean allowsAppOpen(Activity activity) {
        return !activity.isInPictureInPictureMode();
    }
}
