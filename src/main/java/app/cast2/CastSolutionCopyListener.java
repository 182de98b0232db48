/*
 * For kind 0, copies the flag_solution string to the system clipboard and confirms with a long
 * toast. Any other kind applies the large room reverb through a reverb selector popup.
 */
package app.cast2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.module.Logger;

import app.util2.ScreenUtils;

import app.ui.dialog2.ReverbSelectorPopup;

import com.welvelix.thvideoplayer.ui.activity.CastSolutionActivity;

import app.audio.ReverbMode;

import social.media.downloader.video.picture.saver.R;

public final class CastSolutionCopyListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public CastSolutionCopyListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        int kindValue = this.kind;
        Object targetValue = this.target;
        switch (kindValue) {
            case 0:
                {
                    // The activity acts as the Context for the string lookup, the clipboard
                    // service and the toast, so all three use its resources.
                    Context context = (CastSolutionActivity) targetValue;
                    int defaultValue = CastSolutionActivity.DEFAULT_VALUE;
                    String flagSolution = context.getString(R.string.flag_solution);
                    Logger log = ScreenUtils.LOG;
                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // ClipData.newPlainText takes a user-visible label first ("text") and the
                    // copied content second.
                    ClipData label = ClipData.newPlainText("text", flagSolution);
                    clipboardManager.setPrimaryClip(label);
                    // Toast.LENGTH_LONG keeps the confirmation on screen for the longer of the two
                    // standard toast durations.
                    Toast.makeText(context, R.string.copy_success, Toast.LENGTH_LONG).show();
                    return;
                }
            default:
                ((ReverbSelectorPopup) targetValue).applyReverb(ReverbMode.LARGE_ROOM);
                return;
        }
    }
}
