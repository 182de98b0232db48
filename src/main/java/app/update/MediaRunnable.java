/*
 * Runs one of two jobs selected by kind. Kind 0 downloads an image from a URL on the calling
 * thread, decodes it, and posts either the bitmap or a failure notice for a DetachSafeRunner to
 * the main looper. Any other kind builds an in-app banner for a finished download, lays it over
 * the activity's content view, and hands it to a delayed runnable and a fling gesture listener.
 * target and payload change meaning with kind, and each branch casts them to what it expects.
 */
package app.update;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.controller.ThumbnailHelper;
import androidx.core.view.GestureDetectorCompat;
import app.ui.widget.FlingDismissListener;
import app.ui.widget.OpenFileClickListener;
import app.ui.widget.TouchForwarder;
import app.util2.DensityUtil;
import app.util2.StreamUtils;

import com.adjust.sdk.f0_2;
import com.adjust.sdk.g0_2;
import com.drasavik.main.business.download.model.DownloadedTaskData;

import social.media.downloader.video.picture.saver.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class MediaRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public MediaRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = null;
        Object obj2 = this.payload;
        Object obj3 = this.target;
        switch (i) {
            // This is blocking network I/O, so this kind must run off the main thread; results
            // reach the UI only through the main-looper posts below.
            case 0:
                obj = obj2;
                String str = (String) obj3;
                DetachSafeRunner detachSafeRunner2 = (DetachSafeRunner) obj;
                InputStream inputStream = null;
                try {
                    inputStream = new URL(str).openStream();
                    Bitmap decodeStream = BitmapFactory.decodeStream(inputStream);
                    // decodeStream returns null for data that is not a decodable image, and that
                    // case is reported the same way as an I/O error.
                    if (decodeStream != null) {
                        new Handler(Looper.getMainLooper()).post(new f0_2(1, detachSafeRunner2, decodeStream));
                    } else {
                        new Handler(Looper.getMainLooper()).post(new g0_2(detachSafeRunner2, 2));
                    }
                } catch (IOException e) {
                    UpdateController.logger.error(null, e);
                    new Handler(Looper.getMainLooper()).post(new g0_2(detachSafeRunner2, 2));
                } finally {
                    // Runs on success and on every failure, including a decode that returned null.
                    StreamUtils.closeQuietly(inputStream);
                }
                return;
            // Touches views and builds a no-argument Handler, so this kind must run on the main
            // thread.
            default:
                FragmentActivity fragmentActivity = (FragmentActivity) obj3;
                DownloadedTaskData downloadedTaskData = (DownloadedTaskData) obj2;
                View inflate = View.inflate(fragmentActivity, R.layout.view_in_app_notification_download_complete, null);
                ImageView imageView = (ImageView) inflate.findViewById(R.id.img_thumbnail);
                TextView textView = (TextView) inflate.findViewById(R.id.tv_title);
                // Thumbnail loading is skipped for a finishing activity, but the rest of the
                // banner is still built and attached.
                if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
                    ThumbnailHelper.loadMedia(fragmentActivity, imageView, downloadedTaskData.filePath, downloadedTaskData.localFilePath, downloadedTaskData.taskId, downloadedTaskData.mimeType, downloadedTaskData.createTime, R.drawable.ic_default_unknown);
                }
                // An empty title falls back to the file's name; for example, a filePath of
                // /storage/Download/clip.mp4 shows clip.mp4.
                textView.setText(!TextUtils.isEmpty(downloadedTaskData.title) ? downloadedTaskData.title : new File(downloadedTaskData.filePath).getName());
                inflate.setOnClickListener(new OpenFileClickListener(downloadedTaskData, fragmentActivity, inflate));
                RelativeLayout relativeLayout = (RelativeLayout) inflate;
                ViewGroup viewGroup = (ViewGroup) fragmentActivity.getWindow().findViewById(android.R.id.content);
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and the banner is
                // offset 24dp from the top of the content area.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
                layoutParams.topMargin = DensityUtil.dpToPx(24.0f);
                viewGroup.addView(relativeLayout, layoutParams);
                relativeLayout.startAnimation(AnimationUtils.loadAnimation(fragmentActivity, R.anim.in_app_notification_slide_in));
                // Four seconds after the banner is shown, the activity and the banner are handed
                // to an f0_2 runnable on this thread's looper.
                new Handler().postDelayed(new f0_2(2, fragmentActivity, relativeLayout), 4000L);
                GestureDetectorCompat detector = new GestureDetectorCompat(fragmentActivity, new FlingDismissListener(fragmentActivity, relativeLayout));
                // Touches on the banner are forwarded to the gesture detector, whose listener also
                // holds the activity and the banner.
                relativeLayout.setOnTouchListener(new TouchForwarder(detector));
                return;
        }
    }
}
