package app.download.view;

import android.content.Context;

import app.mvp.view.BaseView;
import app.data.Bookmark;

import java.util.List;

/**
 * Album list. Selection hands back the Bookmark itself rather than a position.
 */
public interface AlbumListView extends BaseView {
    /** 展示相册列表 */
    void showAlbums(List<Bookmark> mAlbums);

    /** 相册列表为空 */
    void showAlbumEmpty();

    /** 刷新相册列表 */
    void onAlbumRefresh();

    /** 获取Context */
    Context getContext();

    /** 选择相册 */
    void onAlbumSelected(Bookmark album);

}
