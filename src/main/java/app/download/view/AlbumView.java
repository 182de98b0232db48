/*
 * Presenter contract for one album: open, close, refresh, enable or disable, and naming. Albums
 * are named by long values everywhere except showAlbumDetail, which takes an Album object.
 */
package app.download.view;

import app.mvp.Presenter;
import com.drasavik.main.model.Album;

public interface AlbumView extends Presenter{
    /** 相册打开 */
    void onAlbumOpened(long param);

    /** 设置相册状态 */
    void setAlbumEnabled(boolean enabled);

    /** 相册关闭 */
    void onAlbumClose();

    /** 相册刷新*/
    void onAlbumRefresh();

    /** 展示相册详情 */
    void showAlbumDetail(Album folder);

    /** 相册命名 */
    void onAlbumNamed(long param, String creationDate);

}
