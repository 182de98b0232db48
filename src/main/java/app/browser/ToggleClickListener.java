/*
 * Click handler that, for type 0, flips the BrowserHomeFragment's bookmarksFolded flag and then
 * calls the presenter's onSelectAllCancel. Other types do nothing.
 */
package app.browser;

import android.view.View;

/**
 * Type 0, the one type the program creates, toggles the folded bookmark section.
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
                // The flag is flipped before the presenter call, so the flag already holds its new
                // value when onSelectAllCancel runs.
                browserHomeFragment.bookmarksFolded = !browserHomeFragment.bookmarksFolded;
                browserHomeFragment.presenterHolder.getPresenter().onSelectAllCancel();
                return;
            default:
                return;
        }
    }
}
