/*
 * Runs work chosen by kind: kind 0 reports an interstitial load failure to the waterfall, and
 * every other kind applies a folder selection to the WhatsApp media presenter. arg1 and arg2 are
 * cast according to kind, so their types have to match the kind given at construction.
 */
package admob.adapter;

import com.google.android.gms.ads.LoadAdError;
import com.drasavik.main.ui.presenter.ChooseWhatsAppMediaItemsPresenter;

import app.ads.convert.WaterfallError;
import app.download.view.PreviewView;

public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final Object arg1;
    public final Object arg2;

    public DispatchRunnable(int kind, Object arg1, Object arg2) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                AdMobInterstitialAd.LoadHolder holder = (AdMobInterstitialAd.LoadHolder) arg1;
                LoadAdError ad = (LoadAdError) arg2;
                // The SDK's LoadAdError is wrapped as ADAPTER_ERROR with its code and message,
                // which keeps it apart from the ADAPTER_IMPL_ERROR used for show failures.
                holder.callback.onAdUnitError(holder.ad,
                        new WaterfallError(WaterfallError.ADAPTER_ERROR, ad.getCode(), ad.getMessage()));
                break;
            }
            // Every kind other than 0 lands here, not just one particular value.
            default: {
                ChooseWhatsAppMediaItemsPresenter.FolderSelection folderSelection = (ChooseWhatsAppMediaItemsPresenter.FolderSelection) arg2;
                ChooseWhatsAppMediaItemsPresenter presenter = (ChooseWhatsAppMediaItemsPresenter) arg1;
                PreviewView view = presenter.view;
                // With no attached view the selection is dropped and the presenter's state stays
                // as it was.
                if (view != null) {
                    view.onPreviewEnd();
                    // The state is updated before showPreviewItem so that the view is redrawn with
                    // the new folder and sort index.
                    presenter.currentFolder = folderSelection.folder;
                    presenter.sortMode = folderSelection.index;
                    view.showPreviewItem(presenter.currentFolder, presenter.mediaSelection, presenter.sortMode);
                }
                break;
            }
        }
    }
}
