/*
 * Implements the bottom bar's A-B loop update callback interface and adds no members.
 */
package app.video;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

public final class NoOpBottomBarCallback implements VideoBottomBarView.AbLoopUpdateCallback {

}
