package app.browser;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.license.ui.activity.BaseLicenseUpgradeActivity;
import com.drasavik.main.ui.activity.BookmarksActivity;

import app.presenter.contract.ContentView;

/**
 * One object serves several callback interfaces. The runtime type of target depends on the entry
 * point: WebBrowserFragment2 for button clicks, BaseLicenseUpgradeActivity for activity results.
 * (A third role, ExoPlayer's listener-set event inside an ad SDK, stays out with that SDK.)
 */
public final class CompositeListener implements TitleBar.ButtonClickListener, ActivityResultCallback<Object> {
    public final int type;
    public final Object target;

    public CompositeListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onButtonClick(View view) {
        WebBrowserFragment2 fragment = (WebBrowserFragment2) this.target;
        // A detached fragment is ignored, so no Intent is built without a context.
        if (fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getContext(), BookmarksActivity.class);
        fragment.pageLauncher.launch(intent, null);
    }

    @Override
    public void onActivityResult(Object result) {
        // Any activity result, whatever its content, puts the presenter's view into the loading
        // state.
        ThemedBaseActivity activity = (BaseLicenseUpgradeActivity) this.target;
        ((ContentView) activity.presenterDelegate.getPresenter()).setLoading(true);
    }
}
