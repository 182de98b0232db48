package app.listener;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.DownloadTaskVideoPreviewActivity;

import mediacodec.CodecEntry;
import mediacodec.CodecLookup;

import track.TrackFormat;

/**
 * target is the preview activity for the title bar action and a TrackFormat for matches.
 */
public final class TaskFilterCallback implements TitleBar.ButtonClickListener, CodecLookup.ScoreFunction {
    public final Object target;

    public TaskFilterCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onButtonClick(View view) {
        DownloadTaskVideoPreviewActivity activity = (DownloadTaskVideoPreviewActivity) target;
        activity.presenterHolder.getPresenter().onSecondaryTitleAction(activity.taskId);
    }

    @Override
    public int matches(Object o) {
        TrackFormat criteria = (TrackFormat) target;
        CodecEntry child = (CodecEntry) o;
        String tag = child.mimeType;
        // The score is 1 only when the entry's mime type equals the format's sample type or its
        // fallback, and the entry supports the format. Every other case scores 0.
        if (tag.equals(criteria.sampleMimeType) || tag.equals(CodecLookup.fallbackMimeType(criteria))) {
            return child.supports(criteria, false) ? 1 : 0;
        }
        return 0;
    }
}
