package app.browser;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;
import app.billing.PurchaseRequest;
import app.events.EventDispatcher;
import app.module.Logger;
import app.purchase.PurchaseHelper;
import app.tasks.TaskSupplier;

/**
 * Target's type depends on the entry point. The title button needs a DownloadedParentListFragment,
 * invoke needs a PurchaseRequest, and then needs a TaskSupplier.
 */
public final class LicenseUpgradeListener implements TitleBar.ButtonClickListener, EventDispatcher.ProductCallback, Continuation {
    public final Object target;

    public LicenseUpgradeListener(Object target) {
        this.target = target;
    }

    /**
     * The callback argument is not stored. Only the request is kept as the target.
     */
    public LicenseUpgradeListener(PurchaseHelper.PurchaseEvent callback, PurchaseRequest request) {
        this.target = request;
    }

    @Override
    public void onTitleButtonClick(View view) {
        DownloadedParentListFragment fragment = (DownloadedParentListFragment) target;
        Logger logger = DownloadedParentListFragment.log;
        fragment.startActivity(new Intent(fragment.getActivity(), AppLicenseUpgradeActivity.class));
    }

    @Override
    public void invoke(Object obj) {
        PurchaseRequest request = (PurchaseRequest) target;
        ((PurchaseHelper) obj).process(request);
    }

    @Override
    public Object then(Task task) throws Exception {
        // Ignores the preceding task and its result, and continues with the task the supplier
        // returns.
        return (Task) ((TaskSupplier) target).call();
    }
}
