package app.browser;

import android.content.Intent;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;
import app.module.Logger;

/**
 * The title button of a DownloadedParentListFragment. (Its roles for a library's purchase and task
 * internals stay out with that library.)
 */
public final class LicenseUpgradeListener implements TitleBar.ButtonClickListener {
    public final Object target;

    public LicenseUpgradeListener(Object target) {
        this.target = target;
    }

    @Override
    public void onButtonClick(View view) {
        DownloadedParentListFragment fragment = (DownloadedParentListFragment) target;
        Logger logger = DownloadedParentListFragment.log;
        fragment.startActivity(new Intent(fragment.getActivity(), AppLicenseUpgradeActivity.class));
    }
}
