/*
 * Applies a sort choice to the filter bar held by its owner. It stores the sort code, resets the
 * spinner arrows, and forwards the code to the callback's setDisplayMode when a callback is set.
 * The casts require owner.a to be a FilterOptionsView whose spinner is already assigned.
 */
package app.ui.widget;

import com.drasavik.main.ui.view.BothSideSpinnerLayout;

import listener.ExpandListener;

public final class SortTypeListener {
    public final com.facebook.internal.t_2 owner;

    public SortTypeListener(com.facebook.internal.t_2 trackerOwner) {
        this.owner = trackerOwner;
    }

    public final void onSortSelected(int sortType, String sortName) {
        com.facebook.internal.t_2 owner = this.owner;
        FilterOptionsView filter = (FilterOptionsView) owner.a;
        filter.sortType = sortType;
        BothSideSpinnerLayout spinner = filter.spinner;
        spinner.resetArrows();

        FilterOptionsView view = (FilterOptionsView) owner.a;
        ExpandListener callBack = view.clickCallBack;
        if (callBack != null) {
            callBack.setDisplayMode(view.sortType);
        }
    }
}
