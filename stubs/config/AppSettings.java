// Stand-in for the settings object that the in-app browser of the ad network bundled under
// com.belrivia.ng.sdk hands its web client (not rebuilt); it only keeps the context.
package config;

import android.content.Context;

public final class AppSettings {
    public final Context context;

    public AppSettings(Context context) {
        this.context = context;
    }
}
