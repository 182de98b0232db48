package com.welvelix.common.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.mvp.Presenter;
import app.mvp.PresenterHolder;
import app.mvp.view.BaseView;
import com.welvelix.common.activity.ThinkActivity;

/**
 * Base of the app's screens: it runs the presenter its @PresenterBinding names through the
 * screen's lifecycle, has ThinkActivity pad the root layout by the system bars on the sides
 * getThemeType gives, and shows dialogs only while a fragment transaction is allowed.
 */
public class ThemedBaseActivity<P extends Presenter> extends ThinkActivity {
    public final PresenterHolder<P> presenterHolder = PresenterHolder.forView(getClass());
    public final PresenterHolder<P> presenterDelegate = presenterHolder;
    public final DialogTracker dialogTracker = new DialogTracker();

    /** After onSaveInstanceState, until the screen is back. */
    public boolean stateSaved;
    /** Once onDestroy ran. */
    public boolean isDestroyed;
    /** Whether back leaves the screen at once. */
    public boolean finishOnBack;

    /** Tells whether a dialog is on the screen under a tag. */
    public final class DialogTracker {
        public boolean isShowing(String tag) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            return fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing();
        }
    }

    /** The sides (ScreenUtils.LEFT | TOP | RIGHT | BOTTOM) the root layout is padded by the system bars. */
    public int getThemeType() {
        return p2();
    }

    public int p2() {
        return 0;
    }

    /** The view the system bar insets apply to, or null for none. */
    public View getRootLayout() {
        return o2();
    }

    public View o2() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenterHolder.onCreate(savedInstanceState);
        if (this instanceof BaseView) {
            presenterHolder.attachView((BaseView) this);
        }
    }

    @Override
    public int getContentViewId() {
        return getThemeType();
    }

    @Override
    public View getContentView2() {
        return getRootLayout();
    }

    @Override
    protected void onStart() {
        super.onStart();
        stateSaved = false;
        presenterHolder.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        stateSaved = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenterHolder.onSaveInstanceState(outState);
        stateSaved = true;
    }

    @Override
    protected void onStop() {
        presenterHolder.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        presenterHolder.onDestroy(isFinishing());
        isDestroyed = true;
        super.onDestroy();
    }

    /** Shows the dialog unless the screen is going away or its state was saved. */
    public void showDialogFragment(DialogFragment dialog, String tag) {
        if (isFinishing() || isDestroyed() || getSupportFragmentManager().isStateSaved()) {
            return;
        }
        dialog.show(getSupportFragmentManager(), tag);
    }

    public void q2(DialogFragment dialog, String tag) {
        showDialogFragment(dialog, tag);
    }
}
