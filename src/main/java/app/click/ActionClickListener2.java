/*
 * Runs one of two click actions, chosen by the constructor's action code, and casts the shared
 * target and extra to the types that action needs. Action 0 opens an attached image URI in an
 * external viewer from the feedback screen. Any other code copies a path string from a
 * file-details dialog to the clipboard, then closes the dialog.
 */
package app.click;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.module.Logger;
import app.ui.dialog.FileDetailsDialogFragment;

import com.welvelix.feedback.ui.activity.FeedbackActivity;

import social.media.downloader.video.picture.saver.R;

public final class ActionClickListener2 implements View.OnClickListener {

    /**
     * Picks the branch in onClick: 0 means viewing an image, and every other value means copying a
     * path.
     */
    public final int action;
    /**
     * Its type is checked only at click time, so a target that does not match the action throws
     * ClassCastException.
     */
    public final Object target;
    public final Comparable extra;

    public ActionClickListener2(Object target, Comparable extra, int action) {
        this.action = action;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                FeedbackActivity activity = (FeedbackActivity) this.target;
                Uri uri = (Uri) this.extra;
                Logger logger = FeedbackActivity.LOG;
                // A null URI makes the click do nothing, and the keyboard stays as it is.
                if (uri != null) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setDataAndType(uri, "image/*");
                    intent.addFlags(1);
                    activity.startActivity(intent);
                    activity.hideInputMethod();
                }
                return;
            default:
                FileDetailsDialogFragment fileDetailsDialogFragment = (FileDetailsDialogFragment) this.target;
                String str = (String) this.extra;
                Context context = fileDetailsDialogFragment.getContext();
                // With no context or an empty string, nothing is copied and the dialog stays open.
                if (context != null && !TextUtils.isEmpty(str)) {
                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (!TextUtils.isEmpty(str)) {
                        clipboardManager.setPrimaryClip(ClipData.newPlainText("path", str));
                        Toast.makeText(context, R.string.copy_success, Toast.LENGTH_SHORT).show();
                    }
                    fileDetailsDialogFragment.dismiss();
                    return;
                }
                return;
        }
    }
}
