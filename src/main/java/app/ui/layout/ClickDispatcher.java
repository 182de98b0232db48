package app.ui.layout;

import android.view.View;
import android.widget.FrameLayout;

import com.welvelix.thvideoplayer.ui.view.SubtitleOnlineSearchSheetView;

public final class ClickDispatcher implements View.OnClickListener {
    public final FrameLayout target;
    public final int type;


    public ClickDispatcher(FrameLayout target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The search button of the online subtitle search sheet starts the search.
        ((SubtitleOnlineSearchSheetView) target).startOnlineSearch();
    }
}
