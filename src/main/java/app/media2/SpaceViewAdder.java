/*
 * Adds a Space view to a layout with fresh LinearLayout params of the given width, height and
 * weight; as an event it only casts and null-checks an AnalyticsListener.
 */
package app.media2;

import android.widget.LinearLayout;
import android.widget.Space;

public final class SpaceViewAdder implements v4.ListenerRegistry.Event {
    public static void addSpaceView(int width, int height, float weight, sg.bigo.ads.p.a_2 layout, Space spaceView) {
        layout.addView(spaceView, new LinearLayout.LayoutParams(width, height, weight));
    }

    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).getClass();
    }
}
