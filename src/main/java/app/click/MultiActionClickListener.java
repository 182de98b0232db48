package app.click;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.chartboost.sdk.impl.rd_2;
import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity;
import com.welvelix.common.ui.dialog.ActivityAwareDialog;
import com.welvelix.thvideoplayer.activity.VideoRemotePlayView;
import com.drasavik.main.ui.view.VDWebView;

import app.listener.ResumeActionListener;

import app.download.view.ShareDialogView;

import app.video.CastRemoteVideoPlayer;

import app.browser.WebBrowserFragment2;

import app.ui.dialog.ErrorMessageDialogFragment;

import app.player.VideoPlayerController;

import app.model.PlayMode2;

import analytics.Analytics;

import app.util2.FormatUtils;

import app.videodownload.Bookmark;

import app.callback.Callback;

import java.util.HashMap;

import social.media.downloader.video.picture.saver.R;

// 多用途点击监听器，按 kind 分派
public final class MultiActionClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public MultiActionClickListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // kind fixes the target's type: 0 AdvancedFeedbackActivity, 1 Callback, 2
        // WebBrowserFragment2, 3 ErrorMessageDialogFragment, 4 HyBidEndCardView, anything else
        // VideoRemotePlayView.
        switch (this.kind) {
            case 0:
                AdvancedFeedbackActivity target = (AdvancedFeedbackActivity) this.target;
                // The checks run in order and stop at the first failure. Trimmed content must have
                // at least 10 characters, then a topic must be selected, then a contact email is
                // asked for.
                String trim = target.contentEdit.getText().toString().trim();
                if (android.text.TextUtils.isEmpty(trim) || trim.length() < 10) {
                    // The 10 passed into the message must match the minimum checked above. Toast
                    // duration 1 is LENGTH_LONG.
                    android.widget.Toast.makeText(target, target.getString(R.string.toast_too_less_feedback_content, 10), 1).show();
                    return;
                } else if (target.topicAdapter.selectedTopics.isEmpty()) {
                    android.widget.Toast.makeText(target, target.getString(R.string.toast_no_feedback_type_selected), 1).show();
                    return;
                } else if (android.text.TextUtils.isEmpty(target.emailEdit.getText())) {
                    // With no email, ask first. Yes opens the account picker and submits once an
                    // account is picked; No submits without an email.
                    ActivityAwareDialog.ThinkDialogBuilder thinkDialogBuilder = new ActivityAwareDialog.ThinkDialogBuilder(target);
                    thinkDialogBuilder.setMessage(R.string.request_contact_mail);
                    thinkDialogBuilder.setPositiveButton(com.ironsource.adqualitysdk.sdk.R.string.yes, new AccountPickerClickListener(target));
                    thinkDialogBuilder.setNegativeButton(com.ironsource.adqualitysdk.sdk.R.string.no, new ActionClickListener(target, 0));
                    thinkDialogBuilder.create().show();
                    return;
                } else {
                    target.submitFeedback();
                    return;
                }
            case 1:
                rd_2.a((Callback) this.target, view);
                return;
            case 2:
                app.browser.WebBrowserFragment2 target2 = (app.browser.WebBrowserFragment2) this.target;
                VDWebView webView = target2.webView;
                Bookmark findByUrl = null;
                // A missing web view, a detached fragment or a null url leaves findByUrl null, so
                // the click takes the add path below.
                if (webView != null && !target2.isDetached()) {
                    String currentUrl = target2.webView.getUrl();
                    if (currentUrl != null) {
                        findByUrl = target2.tabsManager.bookmarks.findByUrl(currentUrl);
                    }
                }
                // The current page is already bookmarked, so the star asks to delete it. The
                // confirmation dialog gets the id under "bookmark_id" and is found by its tag.
                if (findByUrl != null) {
                    long j = findByUrl.id;
                    Fragment deleteBookmarkDialog = new WebBrowserFragment2.DeleteBookmarkDialog();
                    Bundle bundle = new Bundle();
                    bundle.putLong("bookmark_id", j);
                    deleteBookmarkDialog.setArguments(bundle);
                    FragmentManager childFragmentManager = target2.getChildFragmentManager();
                    childFragmentManager.getClass();
                    androidx.fragment.app.b_2 transaction = new androidx.fragment.app.b_2(childFragmentManager);
                    transaction.c(0, deleteBookmarkDialog, "DeleteCurrentBookmarkConfirmDialogFragment", 1);
                    transaction.e(false);
                    Analytics analytics = Analytics.getInstance();
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("web_url", findByUrl.url);
                    hashMap.put("web_url_host", FormatUtils.getRegistrableDomain(findByUrl.url));
                    analytics.logEvent("click_delete_bookmark_in_browser", hashMap);
                    return;
                }
                // Not bookmarked: show the share dialog with the favicon, title and url, then
                // switch the button to the star icon.
                ShareDialogView shareDialogView = target2.shareDialogProvider.get();
                String title = target2.webView.getTitle();
                String url = target2.webView.getUrl();
                Bitmap favicon = target2.webView.getFavicon();
                shareDialogView.showShareImage(favicon, title, url);
                target2.bookmarkButton.setImageResource(R.drawable.ic_vector_star);
                // The add event is logged only when the page has a url.
                if (target2.webView.getUrl() != null) {
                    Analytics analytics2 = Analytics.getInstance();
                    HashMap<String, Object> hashMap2 = new HashMap<>();
                    hashMap2.put("web_url", target2.webView.getUrl());
                    hashMap2.put("web_url_host", FormatUtils.getRegistrableDomain(target2.webView.getUrl()));
                    analytics2.logEvent("click_add_bookmark_in_browser", hashMap2);
                    return;
                }
                return;
            case 3:
                ((ErrorMessageDialogFragment) this.target).dismiss();
                return;
            case 4:
                net.pubnative.lite.sdk.views.endcard.HyBidEndCardView.a((net.pubnative.lite.sdk.views.endcard.HyBidEndCardView) this.target, view);
                return;
            default:
                VideoRemotePlayView target3 = (VideoRemotePlayView) this.target;
                VideoRemotePlayView.VideoRemotePlayListener listener = target3.listener;
                // Acts only when a listener is set. That listener must be a ResumeActionListener
                // whose target is a CastRemoteVideoPlayer.
                if (listener != null) {
                    CastRemoteVideoPlayer target4 = (CastRemoteVideoPlayer) ((ResumeActionListener) listener).target;
                    if (target4.mediaController != null) {
                        VideoPlayerController t = target4.mediaController.player;
                        // Remote playback switches back to local. Any other source releases the
                        // player.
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
