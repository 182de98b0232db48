/*
 * Posted when a subtitle fails to load; it posts a SubtitleResultToast marked unsuccessful,
 * carrying the subtitle name, for the result sheet view held by the listener.
 */
package subtitle2;

import app.module.AppContext;
import app.player.ui.SubtitleResultToast;
import com.applovin.impl.sdk.nativeAd.l_2;
import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;

/**
 * 字幕加载失败后的 UI 通知任务
 */
public final class SubtitleLoadFailureTask implements Runnable {

    public final SubtitleController.SubtitleListener listener;
    public final String subtitleName;

    public SubtitleLoadFailureTask(SubtitleController.SubtitleListener subtitleListener, String name) {
        this.listener = subtitleListener;
        this.subtitleName = name;
    }

    @Override
    public final void run() {
        // The listener must be an l_2 whose b field holds the sheet view, or these casts throw.
        l_2 listener2 = (l_2) this.listener;
        SubtitleSearchResultSheetView view = (SubtitleSearchResultSheetView) listener2.b;
        AppContext.post(new SubtitleResultToast(view, false, subtitleName));
    }

}
