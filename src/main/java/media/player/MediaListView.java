/*
 * Presenter contract for a media list screen: showing, hiding, filling and editing the list,
 * selecting items by position, reporting the playing or loading state, and binding an e_2 manager.
 */
package media.player;

import java.util.ArrayList;

import app.mvp.Presenter;

import com.mbridge.msdk.advanced.manager.e_2;

public interface MediaListView extends Presenter {

    void showPermissionDialog();

    void bindAdManager(e_2 manager);

    boolean isPlaying();

    void hideList();

    void showList(ArrayList nativeEventList);

    void clearList();

    void selectItem(int position);

    void setItems(ArrayList newItems);

    boolean isLoading();

    void refreshList();

    void removeItem(int position);
}
