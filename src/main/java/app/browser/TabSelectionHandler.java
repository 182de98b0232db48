package app.browser;

import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;

import app.task.TaskChain;
import app.util.DrawableHelper;
import app.util.TransformResult;
import app.util.Transformer;
import app.util.callback.Callback;

/**
 * Serves three callback interfaces and casts target differently in each. Use each one only with
 * the matching object type.
 */
public final class TabSelectionHandler implements com.google.android.material.tabs.c_2.b_2, Callback, SuccessContinuation {
    public final Object target;

    public TabSelectionHandler(Object obj) {
        this.target = obj;
    }


    /**
     * Ignores the previous result and starts the chain.
     */
    @Override
    public Task then(Object obj) {
        TaskChain taskChain = (TaskChain) this.target;
        Void ignored = (Void) obj;
        return taskChain.start();
    }


    @Override
    public void a(TabLayout.g_2 tab, int position) {
        DownloadTipsFragment downloadTipsFragment = (DownloadTipsFragment) this.target;
        // Only positions 0 and 1 are set up; later tabs are left untouched.
        if (position < 2 && position < 2) {
            // Source type 7 uses the alternate titles and clears the icon. Every other type gets
            // the regular title plus an icon.
            if (downloadTipsFragment.sourceType == 7) {
                // Text only, no icon
                int titleRes = DownloadTipsFragment.alternateTabTitles[position];
                View parent = tab.f;
                if (parent == null) {
                    throw new IllegalArgumentException("Tab not attached to a TabLayout");
                }
                CharSequence text = parent.getResources().getText(titleRes);
                // The title becomes the content description only when none was set.
                if (TextUtils.isEmpty(tab.c) && !TextUtils.isEmpty(text)) {
                    tab.g.setContentDescription(text);
                }
                tab.b = text;
                tab.c();
                tab.a = null;
                TabLayout tabLayout = tab.f;
                if (tabLayout.B == 1 || tabLayout.E == 2) {
                    tabLayout.p(true);
                }
                tab.c();
                return;
            }
            int titleRes = DownloadTipsFragment.tabTitles[position];
            View parent = tab.f;
            if (parent == null) {
                throw new IllegalArgumentException("Tab not attached to a TabLayout");
            }
            CharSequence text = parent.getResources().getText(titleRes);
            if (TextUtils.isEmpty(tab.c) && !TextUtils.isEmpty(text)) {
                tab.g.setContentDescription(text);
            }
            tab.b = text;
            tab.c();
            int iconRes = DownloadTipsFragment.tabIcons[position];
            View iconParent = tab.f;
            if (iconParent == null) {
                throw new IllegalArgumentException("Tab not attached to a TabLayout");
            }
            tab.a = DrawableHelper.getDrawable(iconRes, iconParent.getContext());
            TabLayout tabLayout = tab.f;
            if (tabLayout.B == 1 || tabLayout.E == 2) {
                tabLayout.p(true);
            }
            tab.c();
        }
    }

    /**
     * Returns the input unchanged.
     */
    @Override
    public Object apply(Object obj) {
        Transformer transformer = (Transformer) this.target;
        TransformResult result = (TransformResult) obj;
        return result;
    }
}
