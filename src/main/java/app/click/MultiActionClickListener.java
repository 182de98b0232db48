/*
 * Click listener serving two targets chosen by kind. With kind 2 it toggles the bookmark of a
 * WebBrowserFragment2. When the current url is found in the bookmark store, it opens a delete
 * confirmation carrying that bookmark's id; otherwise it shows the share view with the page's
 * favicon, title and url and sets the star icon. Both paths log an analytics event. Any other kind
 * treats the target as a VideoRemotePlayView, and through its listener either switches a remote
 * source to local or releases the player.
 */
package app.click;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.welvelix.thvideoplayer.activity.VideoRemotePlayView;
import com.drasavik.main.ui.view.VDWebView;

import app.listener.ResumeActionListener;

import app.download.view.ShareDialogView;

import app.video.CastRemoteVideoPlayer;

import app.browser.WebBrowserFragment2;

import app.player.VideoPlayerController;

import app.model.PlayMode2;

import analytics.Analytics;

import app.util2.FormatUtils;

import app.data.Bookmark;

import java.util.HashMap;

import social.media.downloader.video.picture.saver.R;

public final class MultiActionClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public MultiActionClickListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // kind fixes the target's type: 2 WebBrowserFragment2 (the bookmark star), anything else
        // VideoRemotePlayView (the stop button of remote play).
        switch (this.kind) {
            case 2:
                app.browser.WebBrowserFragment2 target2 = (app.browser.WebBrowserFragment2) this.target;
                VDWebView webView = target2.webView;
                Bookmark findByUrl = null;
                // A missing web view ends the click here.
                if (webView == null) {
                    return;
                }
                // A detached fragment or a null url leaves findByUrl null, so the click takes the
                // add path below.
                if (webView != null && !target2.isDetached()) {
                    String currentUrl = target2.webView.getUrl();
                    if (currentUrl != null) {
                        findByUrl = target2.tabsManager.bookmarkStore.findByUrl(currentUrl);
                    }
                }
                if (findByUrl != null) {
                    long j = findByUrl.id;
                    // The dialog receives the bookmark id only through its arguments, under the
                    // key "bookmark_id".
                    DialogFragment deleteBookmarkDialog = new WebBrowserFragment2.DeleteBookmarkDialog();
                    Bundle bundle = new Bundle();
                    bundle.putLong("bookmark_id", j);
                    deleteBookmarkDialog.setArguments(bundle);
                    // commitAllowingStateLoss adds the dialog even after the fragment's state was
                    // saved, where commit would throw. A dialog added that way may be lost on
                    // restore.
                    target2.getChildFragmentManager().beginTransaction()
                            .add(deleteBookmarkDialog, "DeleteCurrentBookmarkConfirmDialogFragment")
                            .commitAllowingStateLoss();
                    Analytics analytics = Analytics.getInstance();
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("web_url", findByUrl.url);
                    // The event carries both the full url and the registrable domain that
                    // FormatUtils derives from it.
                    hashMap.put("web_url_host", FormatUtils.getRegistrableDomain(findByUrl.url));
                    analytics.logEvent("click_delete_bookmark_in_browser", hashMap);
                    return;
                }
                // The share view gets the favicon, title and url as the web view reports them at
                // click time.
                ShareDialogView shareDialogView = target2.presenterHolder.getPresenter();
                String title = target2.webView.getTitle();
                String url = target2.webView.getUrl();
                Bitmap favicon = target2.webView.getFavicon();
                shareDialogView.showShareImage(favicon, title, url);
                // The star drawable is set directly after showShareImage returns.
                target2.bookmarkButton.setImageResource(R.drawable.ic_vector_star);
                // The url is read again here. A null url skips the log, because both event fields
                // are built from it.
                if (target2.webView.getUrl() != null) {
                    Analytics analytics2 = Analytics.getInstance();
                    HashMap<String, Object> hashMap2 = new HashMap<>();
                    hashMap2.put("web_url", target2.webView.getUrl());
                    hashMap2.put("web_url_host", FormatUtils.getRegistrableDomain(target2.webView.getUrl()));
                    analytics2.logEvent("click_add_bookmark_in_browser", hashMap2);
                    return;
                }
                return;
            default:
                // Any kind other than 2 lands here, so the target must be a VideoRemotePlayView or
                // the cast throws.
                VideoRemotePlayView target3 = (VideoRemotePlayView) this.target;
                VideoRemotePlayView.VideoRemotePlayListener listener = target3.listener;
                // With no listener set, the stop click has no effect.
                if (listener != null) {
                    // The listener is cast to ResumeActionListener and its target to
                    // CastRemoteVideoPlayer; a listener of any other type throws
                    // ClassCastException.
                    CastRemoteVideoPlayer target4 = (CastRemoteVideoPlayer) ((ResumeActionListener) listener).target;
                    // Without a media controller nothing happens.
                    if (target4.mediaController != null) {
                        VideoPlayerController t = target4.mediaController.outer;
                        // A remote source is switched back to local rather than released; any
                        // other source type releases the player.
                        if (t.sourceType == PlayMode2.Remote) {
                            t.setSourceType(PlayMode2.Local);
                        } else {
                            t.releasePlayer();
                        }
                    }
                    return;
                }
                return;
        }
    }
}
