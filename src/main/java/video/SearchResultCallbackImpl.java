package video;

import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;

/**
 * The search result sheet's callback; the sheet reports nothing through it.
 */
public final class SearchResultCallbackImpl implements SubtitleSearchResultSheetView.SearchResultCallback {
}
