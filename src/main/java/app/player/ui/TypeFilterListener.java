/*
 * Maps the checked radio button of the subtitle search sheet's type filter to the string stored in
 * the sheet's fileName field: all, movie or episode.
 */
package app.player.ui;

import android.widget.RadioGroup;

import com.welvelix.thvideoplayer.ui.view.SubtitleOnlineSearchSheetView;

import social.media.downloader.video.picture.saver.R;

public final class TypeFilterListener implements RadioGroup.OnCheckedChangeListener {
    public final SubtitleOnlineSearchSheetView sheetView;

    public TypeFilterListener(SubtitleOnlineSearchSheetView sheetView) {
        this.sheetView = sheetView;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        SubtitleOnlineSearchSheetView sheetView = this.sheetView;
        int id = R.id.rb_type_all;
        // Any other checked id, including -1 when the group is cleared, leaves fileName unchanged.
        if (checkedId == id) {
            sheetView.fileName = "all";
        } else if (checkedId == R.id.rb_type_movie) {
            sheetView.fileName = "movie";
        } else if (checkedId == R.id.rb_type_tv) {
            sheetView.fileName = "episode";
        }
    }
}
