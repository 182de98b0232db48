/*
 * Orders Bookmark objects in ascending order of markPosition, for sorting bookmark lists.
 */
package app.player.ui;

import app.player.model.Bookmark;
import app.module.Logger;

import com.welvelix.thvideoplayer.ui.view.VideoCoverView;

import java.util.Comparator;

/**
 * 按时间排序的 Bookmark 比较器
 * 
 * 用于对 Bookmark 列表按 videoTime 进行升序排列
 */
public final class ByTimeComparator implements Comparator<Bookmark> {
    @Override
    public final int compare(Bookmark a, Bookmark b) {
        Logger log = VideoCoverView.LOG;
        // Long.compare avoids the overflow that subtracting two long positions and casting to int
        // could give.
        return Long.compare(a.markPosition, b.markPosition);
    }
}
