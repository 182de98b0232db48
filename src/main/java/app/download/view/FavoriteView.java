/*
 * Presenter contract for favorites. Lists and removals arrive as raw ArrayLists, while additions
 * and edits carry a long id, and an edit also carries a new title and URL.
 */
package app.download.view;

import app.mvp.Presenter;

import java.util.ArrayList;

public interface FavoriteView extends Presenter {
    /** 展示收藏列表 */
    void showFavorites(ArrayList errorArray);

    /** 添加收藏成功 */
    void onFavoriteAdded(long mFavoriteId);
    /** 更新收藏成功 */
    void onFavoriteEdited(long favoriteId, String updateTitle, String updateUrl);

    /** 收藏列表为空 */
    void onFavoriteEmpty();

    /** 删除收藏成功 */
    void onFavoriteRemoved(ArrayList deleteFavoriteIds);

}
