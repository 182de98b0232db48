/*
 * Runs one of four click actions picked by type. Type 0 closes the upgrade screen, type 1 closes
 * the navigation screen with RESULT_OK, and type 2 hands the click to an ad content icon action.
 * Any other value applies a select-all checkbox to the filter options.
 */
package app.listener;

import android.app.Activity;
import android.view.View;

import listener.ExpandListener;
import app.ui.widget.FilterOptionsView;
import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;
import com.drasavik.main.ui.activity.WebBrowserNavigationActivity;

import net.pubnative.lite.sdk.models.Ad;
import net.pubnative.lite.sdk.models.ContentInfoIconAction;

public final class UpgradeClickListener implements View.OnClickListener {
    public final int type;
    public final Object owner;

    public UpgradeClickListener(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                // Finishes without setting a result.
                Activity activity = (Activity) ((AppLicenseUpgradeActivity) owner);
                activity.finish();
                return;
            }
            case 1: {
                Activity activity = (Activity) ((WebBrowserNavigationActivity) owner);
                // -1 is Activity.RESULT_OK, so the caller receives a success result.
                activity.setResult(-1);
                activity.finish();
                return;
            }
            case 2: {
                // Passes the content info action and the clicked view to Ad.c.
                Ad.c((ContentInfoIconAction) owner, view);
                return;
            }
            default: {
                FilterOptionsView view2 = (FilterOptionsView) owner;
                // The checkbox state after the click is applied to every item through the
                // callback.
                boolean isSelected = view2.selectCheckBox.isChecked();
                ExpandListener callback = view2.clickCallBack;
                // With no callback set, the checkbox changes but no items change.
                if (callback != null) {
                    callback.setAllItemsChecked(isSelected);
                    return;
                }
                return;
            }
        }
    }
}
