package app.dispatch2;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.media3.exoplayer.ExoPlayerImpl;
import androidx.recyclerview.widget.DiffUtil;

import app.adid.AdvertisingIdFetcher;
import app.adid.IdHashes;
import app.adinfo.AdIdReporter;
import app.adinfo.AdvertisingInfo;
import app.album.AlbumItem;
import analytics.Analytics;
import app.events.ListenerQueue;
import app.exoplayer2.LegacyPlayer;
import app.exoplayer2.PlayerStateEvent;
import app.player.Player;
import app.result.ActivityResultCallback;
import tracking.AnalyticsTracker;
import app.ui.dialog.ImageVideoSelectDialogFragment;
import app.ui2.DownloadImageAdapter;
import app.ui2.DownloadImageAdapter.ImageDiffCallback;
import app.util2.Cache;

import com.google.android.material.button.MaterialButton;
import com.drasavik.main.ui.activity.PreviewImageActivity;

import java.util.List;

import v4.ListenerList;

/**
 * One adapter serves several callback interfaces. Each method casts target to its own type, so an
 * instance must be built with the target type the callback it serves expects.
 */
public final class CallbackAdapter implements ListenerList.Event, ActivityResultCallback, AdvertisingIdFetcher.Callback,
        ListenerQueue.ProductCallback {
    public final Object target;
    public final int kind;

    public CallbackAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAdvertisingIdLoaded(Boolean limit, String id) {
        AdvertisingInfo ad = (AdvertisingInfo) target;
        ad.limitAdTracking = limit;
        if (!TextUtils.isEmpty(id)) {
            ad.advertisingId = id;
            ad.advertisingIdMd5 = IdHashes.md5(id);
            ad.advertisingIdSha1 = IdHashes.sha1(ad.advertisingId);
        } else {
            ContentResolver cr;
            String aid;
            try {
                Context context = ad.context;
                if (context != null && (cr = context.getContentResolver()) != null) {
                    // Fall back to the system settings when tracking is not limited
                    if (Settings.Secure.getInt(cr, "limit_ad_tracking") == 0) {
                        aid = Settings.Secure.getString(cr, "advertising_id");
                        if (aid != null && !aid.isEmpty()) {
                            ad.advertisingId = aid;
                            ad.advertisingIdMd5 = IdHashes.md5(aid);
                            ad.advertisingIdSha1 = IdHashes.sha1(ad.advertisingId);
                        }
                    }
                }
            } catch (Settings.SettingNotFoundException error) {
            }
        }
        // The refresh runs whenever a callback is set, even if no id was found on either path.
        if (ad.callback != null) {
            AdIdReporter.refresh();
        }
    }

    @Override
    public void invoke(Object o) {
        // Kind 0 needs an ExoPlayerImpl target; every other kind needs a PlayerStateEvent target.
        switch (kind) {
            case 0:
                ExoPlayerImpl ex = (ExoPlayerImpl) target;
                Player.Listener listener = (Player.Listener) o;
                listener.onAvailableCommandsChanged(app.ui2.T);
                break;
            default:
                PlayerStateEvent state = (PlayerStateEvent) target;
                LegacyPlayer.PlaybackListener listener0 = (LegacyPlayer.PlaybackListener) o;
                listener0.onPlaybackSuppressionReasonChanged(state.playbackSuppressionReason);
        }
    }

    @Override
    public void onActivityResult(Object o) {
        ImageVideoSelectDialogFragment fragment = (ImageVideoSelectDialogFragment) target;
        Intent intent = (Intent) o;
        if (intent != null && intent.getBooleanExtra("UPDATED", false)) {
            AnalyticsTracker.getInstance();
            AnalyticsTracker.LOG.debug("clickSelectInImagePreView");
            Analytics.getInstance().logEvent("select_picture_in_preview_image_page", null);
            List source = ((PreviewImageActivity.PreviewSource) Cache.getInstance().get("image_select_detail://updated_data"))
                    .getSource();
            DownloadImageAdapter adapter = fragment.adapter;
            if (adapter != null) {
                List<AlbumItem> current = adapter.mutableList;
                if (current != null) {
                    if (current != null && source != null) {
                        // The diff is computed against the old list before it is replaced, then
                        // dispatched to the adapter.
                        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new ImageDiffCallback(current, source));
                        adapter.mutableList = source;
                        diff.dispatchUpdatesTo(adapter);
                    } else {
                        // A missing source list falls back to a full refresh instead of a diff.
                        adapter.mutableList = source;
                        adapter.notifyDataSetChanged();
                    }
                    adapter.mutableList = source;
                    fragment.switchButtons();
                }
            }
        }
        // Clicking the download button runs the same handler as a user tap on it.
        if (intent != null && intent.getBooleanExtra("key_if_download", false)) {
            MaterialButton downloadBtn = fragment.downloadBtn;
            if (downloadBtn != null) {
                downloadBtn.performClick();
            }
        }
    }
}
