/*
 * Applies loaded license items to a FragmentContract on run: it calls onBack, then showList with
 * the items and the selected plan state. Only when notify is true does it then turn off the
 * loading state of the owning listener's presenter, so with notify false any loading indicator is
 * left as it was.
 */
package license;

import java.util.ArrayList;

import model.SelectedPlanState;

import app.presenter.contract.FragmentContract;

public final class LicenseRefreshTask implements Runnable {
    public final IabSkuLoadListener owner;
    public final FragmentContract fragment;
    public final ArrayList items;
    public final SelectedPlanState request;
    public final boolean notify;

    public LicenseRefreshTask(IabSkuLoadListener owner, FragmentContract fragment, ArrayList items, SelectedPlanState request, boolean notify) {
        this.owner = owner;
        this.fragment = fragment;
        this.items = items;
        this.request = request;
        this.notify = notify;
    }

    @Override
    public final void run() {
        FragmentContract fragment = this.fragment;
        fragment.onBack();
        fragment.showList(items, request);
        if (notify) {
            owner.presenter.setLoading(false);
        }
    }
}
