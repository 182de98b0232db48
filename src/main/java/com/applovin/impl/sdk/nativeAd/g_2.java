package com.applovin.impl.sdk.nativeAd;

import android.view.View;

import com.welvelix.thvideoplayer.ui.view.BottomSheetTitleBar;
import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;

/**
 * Click listener holding the object a it acts on.
 */
public final class g_2 implements View.OnClickListener, BottomSheetTitleBar.CloseListener {
    public final Object a;

    public g_2(Object target) {
        this.a = target;
    }

    @Override
    public void onClick(View view) {
        // The search result sheet's back button: back to the search sheet under it
        ((SubtitleSearchResultSheetView) a).dismiss();
    }

    @Override
    public void onCloseClicked() {
        ((SubtitleSearchResultSheetView) a).dismiss();
    }
}
