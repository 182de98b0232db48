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
        // The target must match type. 0 casts to AppSettings and any other value to
        // SubtitleOnlineSearchSheetView, or ClassCastException is thrown.
        switch (type) {
            case 0:
                ((AppSettings) target).getClass();
                break;
            default:
                ((SubtitleOnlineSearchSheetView) target).startOnlineSearch();
                break;
        }
    }
}
