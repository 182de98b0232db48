/*
 * Runs one deferred action chosen by type on a target whose class depends on that type. Type 0
 * activates a DownloadedAlbumListFragment, 1 shows the folder creation error toast for an
 * AlbumSelectDialog, 2 starts casting from a CastGuideActivity, and 3 deletes the download info
 * rows through a DownloadEngine worker. Any other value starts a LocalVideoPlayer's media player.
 * The type must match the target's class or the cast in run throws.
 */
package app.browser;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import com.welvelix.thvideoplayer.ui.activity.CastGuideActivity;
import com.welvelix.thvideoplayer.ui.activity.CastImageActivity;
import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;

import analytics.Analytics;
import app.cast.CastingAdapter;
import app.adapter.CastImageAdapter;
import app.ui.dialog.AlbumSelectDialog;
import engine.DownloadEngine;
import app.video.LocalVideoPlayer;
import app.util2.Cache;

import social.media.downloader.video.picture.saver.R;

public final class TaskRunnable implements java.lang.Runnable
{
    public final int type;
    public final java.lang.Object target;

    public TaskRunnable(java.lang.Object input, int type) {
        this.type = type;
        this.target = input;
    }

    @Override
    public final void run() {
        int i = this.type;
        java.lang.Object target = this.target;
        switch (i) {
            case 0:
                ((DownloadedAlbumListFragment) target).onActive();
                break;
            case 1:
                AlbumSelectDialog dialog = ((AlbumSelectDialog) target);
                Toast.makeText(dialog.getContext(), dialog.getString(R.string.tips_create_folder_error), Toast.LENGTH_SHORT).show();
                break;
            case 2:
                CastGuideActivity activity = ((CastGuideActivity) target);
                Cache cache = Cache.getInstance();
                // The casting adapter is read from Cache under cast_guide_adapter, so it must have
                // been stored there beforehand.
                CastingAdapter castingAdapter = (CastingAdapter) cache.get("cast_guide_adapter");
                // The source argument is "image" when castType is 3 and "video" otherwise.
                com.bykv.vk.openvk.preload.geckox.c.j_2.c("source", activity.castType == 3 ? "image" : "video",
                        Analytics.getInstance(), "browser_cast_success");
                // A missing or closed adapter is only logged; the activity still finishes below.
                if (castingAdapter == null || castingAdapter.isClosed()) {
                    CastGuideActivity.LOG.error("onPageAccessed: adapter unavailable", null);
                } else if (castingAdapter instanceof CastImageAdapter) {
                    CastImageActivity.startCastingImageActivity(activity, castingAdapter, activity.castIndex);
                } else if (activity.castType == 3) {
                    CastImageActivity.startCastingImageActivity(activity, castingAdapter, activity.castIndex);
                } else {
                    CastWebVideoActivity.startCasting(activity, castingAdapter, activity.castIndex, activity.castType);
                }
                activity.finish();
                break;
            case 3:
                DownloadEngine.Worker worker = ((DownloadEngine.Worker) target);
                SQLiteDatabase writableDatabase = worker.engine.dao.helper.getWritableDatabase();
                if (writableDatabase != null) {
                    // All rows of video_download_info are deleted in one transaction.
                    // endTransaction in finally commits only if setTransactionSuccessful was
                    // reached, so a failed delete is rolled back and only logged.
                    writableDatabase.beginTransaction();
                    try {
                        writableDatabase.delete("video_download_info", null, null);
                        writableDatabase.setTransactionSuccessful();
                    } catch (Exception exception) {
                        Log.w("VideoDownloadDatabaseHelper", "deleteAllDownloadInfos failed, exception = " + exception.getMessage());
                    } finally {
                        writableDatabase.endTransaction();
                    }
                }
                break;
            // Any type outside 0 to 3, including negative ones, lands here.
            default:
                ((LocalVideoPlayer) target).mediaPlayer.start();
                break;
        }
    }
}
