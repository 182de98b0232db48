/*
 * Applies a size choice from the size popup to the filter bar held by its owner. It stores the
 * size code, resets the spinner arrows, shows the chosen name on the spinner's right side, and
 * passes the code to setFilterMode when a callback is set. The field is written directly rather
 * than through setSizeFilter, so the label comes from sizeName, not from the code. The casts
 * require owner.a to be a FilterOptionsView.
 */
package app.ui.widget;

import com.drasavik.main.ui.view.BothSideSpinnerLayout;

import listener.ExpandListener;

public final class SizeFilterListener {
    public final com.facebook.internal.t_2 owner;

    public SizeFilterListener(com.facebook.internal.t_2 trackerOwner) {
        this.owner = trackerOwner;
    }

    public final void onSizeSelected(int sizeFilter, String sizeName) {
        com.facebook.internal.t_2 owner = this.owner;
        FilterOptionsView filter = (FilterOptionsView) owner.a;
        filter.sizeFilter = sizeFilter;
        BothSideSpinnerLayout spinner = filter.spinner;
        spinner.resetArrows();

        FilterOptionsView view = (FilterOptionsView) owner.a;
        BothSideSpinnerLayout br = view.spinner;
        br.setRightText(sizeName);

        ExpandListener callBack = view.clickCallBack;
        if (callBack != null) {
            callBack.setFilterMode(view.sizeFilter);
        }
    }
}
