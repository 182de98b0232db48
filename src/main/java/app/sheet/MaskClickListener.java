package app.sheet;

import android.view.View;

import com.drasavik.main.ui.view.DownloadBottomSheetView;

/** A tap on the mask closes the detect sheet over it, as its close button does. */
public final class MaskClickListener implements View.OnClickListener {
    public final DownloadBottomSheetView sheet;
    public final View mask;

    public MaskClickListener(DownloadBottomSheetView sheet, View mask) {
        this.sheet = sheet;
        this.mask = mask;
    }

    @Override
    public final void onClick(View view) {
        if (sheet.callback != null) {
            sheet.callback.onDismiss();
        }
    }
}
