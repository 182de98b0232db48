package app.listener;

import android.app.Activity;
import android.util.Pair;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import app.ui.dialog.DisplayModeDialog;
import app.ui2.DetailInfoAdapter;

import social.media.downloader.video.picture.saver.R;

/**
 * Kind 0: a file viewer's detail button lists what the viewer tells of the file it shows (name,
 * path, size, resolution, link). Kind 1: the display mode dialog's normal grid button picks that
 * mode.
 */
public final class FileDetailShowListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    /** A file viewer whose detail button lists facts about the file shown, as key and value rows. */
    public interface DetailHost {
        ArrayList<Pair<CharSequence, CharSequence>> getDetailRows();
    }

    public FileDetailShowListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            Activity activity = (Activity) target;
            ArrayList<Pair<CharSequence, CharSequence>> rows = ((DetailHost) target).getDetailRows();
            if (rows == null || rows.isEmpty()) {
                return;
            }
            ListView list = new ListView(activity);
            list.setAdapter(new DetailInfoAdapter(activity, rows));
            new AlertDialog.Builder(activity).setTitle(R.string.detail).setView(list).show();
            return;
        }
        DisplayModeDialog dialog = (DisplayModeDialog) target;
        dialog.selectDisplayMode(dialog.normalGridButton);
    }
}
