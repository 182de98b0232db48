package app.listener;

import android.view.View;

import analytics.Analytics;
import app.browser.DownloadingListFragment;
import app.extractor.Seeker;
import app.extractor.StreamMetadata;
import app.response.ResponseHelper;
import app.token.Token;
import app.util.Util;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;

/**
 * One listener type serves several callbacks. Each callback casts target to its own type, and
 * onClick also branches on mode, so the constructor argument must match the callback that will
 * fire.
 */
public final class ClickActionListener2 implements TitleBar.ButtonClickListener, Seeker.TimestampConverter,
        com.facebook.internal.k_2.a_2 {
    public final Object target;
    public final int mode;

    public ClickActionListener2(Object paramObject, int paramInt) {
        this.mode = paramInt;
        this.target = paramObject;
    }

    // Converts a time in microseconds to a sample index within the stream.
    @Override
    public long toTargetTime(long paramLong) {
        StreamMetadata metadata = (StreamMetadata) this.target;
        // Scales microseconds to samples and clamps the result to the last valid index. For
        // example, 2,000,000 us at 44100 Hz gives 88200, and a negative input gives 0.
        return Util.constrainValue(paramLong * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L);
    }

    @Override
    public void onButtonClick(View paramView) {
        switch (this.mode) {
            case 0:
                DownloadTaskPhotoViewActivity photoViewActivity = (DownloadTaskPhotoViewActivity) target;
                if (photoViewActivity.photoAdapter != null) {
                    long taskId = photoViewActivity.photoAdapter.getCurrentTaskId();
                    photoViewActivity.presenterHolder.getPresenter()
                            .pauseTask(taskId);
                }
                break;
            // Any mode other than 0 pauses every downloading task, not only the one shown.
            default:
                DownloadingListFragment downloadingListFragment = (DownloadingListFragment) target;
                Analytics.getInstance().sendEvent("pause_all", null);
                long[] progressingDownloadIds = downloadingListFragment.adapter.getDownloadingIds();
                downloadingListFragment.presenterHolder.getPresenter()
                        .pauseTasks(progressingDownloadIds);
        }
    }

    @Override
    public void d(boolean paramBoolean) {
        String s = (String) target;
        // Any exception while parsing or saving is swallowed, so a token string that cannot be
        // parsed saves nothing.
        try {
            if (paramBoolean) {
                Token token = new Token(s);
                // Only tokens with both a header and a body are stored, under the token's own key.
                if (token.header != null && token.body != null) {
                    ResponseHelper.save(token.key, token.toString());
                }
            }
        } catch (Exception ignored) {
        }
    }
}
