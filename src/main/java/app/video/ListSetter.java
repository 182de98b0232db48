/*
 * Holds a list captured at construction and passes that same list reference to a video bottom
 * bar's updateList each time it is accepted.
 */
package app.video;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class ListSetter implements Consumer {
    public final ArrayList items;

    public ListSetter(ArrayList arrayList) {
        this.items = arrayList;
    }

    @Override
    public final void accept(Object obj) {
        ArrayList list = this.items;
        ((VideoBottomBarView) obj).updateList(list);
    }
}
