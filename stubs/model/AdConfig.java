// Stand-in for a VAST ad of the ad network bundled under com.belrivia.ng.sdk (not rebuilt). Ads
// never load, so there is no creative to lay out.
package model;

import android.content.Context;
import android.widget.FrameLayout;

public class AdConfig {
    public static FrameLayout createLayout(Context context, Object params, Object viewModel) {
        return null;
    }
}
