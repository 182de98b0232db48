package app.browser;

import android.view.View;

import com.inmobi.media.dh_2;

import app.ad.NativeAdHolder;

/**
 * Type 0 toggles the folded bookmark section. Any other type passes the click on with a native ad
 * holder.
 */
public final class ToggleClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ToggleClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                Object obj = this.target;
                BrowserHomeFragment browserHomeFragment = (BrowserHomeFragment) obj;
                // The flag is flipped before the refresh, so the presenter works from the new
                // state.
                browserHomeFragment.bookmarksFolded = !browserHomeFragment.bookmarksFolded;
                browserHomeFragment.presenterHolder.getPresenter().onSelectAllCancel();
                return;
            default:
                NativeAdHolder nativeAdHolder = (NativeAdHolder) this.target;
                dh_2.h(nativeAdHolder, view);
                return;
        }
    }
}
