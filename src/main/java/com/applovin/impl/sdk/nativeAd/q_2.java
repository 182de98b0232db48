package com.applovin.impl.sdk.nativeAd;

import com.drasavik.main.ui.view.DownloadBottomSheetView;

/** Main-thread step. Kind 1: an image of the detect sheet's page was fetched ahead; its owner hears. */
public final class q_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public q_2(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        DownloadBottomSheetView sheet = (DownloadBottomSheetView) target;
        if (sheet.callback != null) {
            sheet.callback.onImagesFetched();
        }
    }
}
