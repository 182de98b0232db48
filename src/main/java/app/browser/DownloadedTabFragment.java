/*
 * Tab fragment for downloaded content inside MainActivity. Its view holds one child
 * DownloadedParentListFragment, added under a fixed tag in onViewCreated; onActive and onDeActive
 * look that child up by the same tag to refresh it or mark it inactive. Becoming active also hides
 * the activity's downloaded tips, clears the stored unread-task list and zeroes the
 * download-complete-not-checked count. Children report back through fragment results on the child
 * fragment manager, and those listeners are registered before the child is added.
 */
package app.browser;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.controller.AppSettings;
import app.module.Logger;
import app.mvp.Presenter;
import app.prefs.PreferenceStore;
import app.ui.base.TitleBarFragment;
import com.ironsource.pi_2;
import com.drasavik.common.ui.OpenAdsActivity;
import com.drasavik.main.ui.activity.MainActivity;

import social.media.downloader.video.picture.saver.R;

public class DownloadedTabFragment extends TitleBarFragment<Presenter> {
    public static final Logger logger = new Logger("DownloadedTabFragment");

    @Override
    public final void onActive() {
        this.isActive = true;
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.showMainPage();
            // Whenever the tab becomes active, the tips layout is hidden and the tips-shown flag
            // is reset together, so the flag matches what is on screen.
            mainActivity.downloadedTipsShown = false;
            mainActivity.downloadedTipsLayout.setVisibility(View.GONE);
            Context context = getContext();
            AppSettings.logger.info("clearNewUnreadTaskList");
            PreferenceStore prefs = AppSettings.prefs;
            // Writes null to "new_unread_task_list" and 0 to
            // "download_complete_not_checked_count", resetting both stored unread values each time
            // the tab becomes active.
            prefs.setString(context, "new_unread_task_list", null);
            prefs.setInt(mainActivity, 0, "download_complete_not_checked_count");
        }
        Fragment entityFragment = getChildFragmentManager().findFragmentByTag("DownloadedParentListFragment");
        // findFragmentByTag returns null until the child's transaction has executed, and the
        // instanceof check also covers that case, so an early onActive skips the child refresh.
        if (entityFragment instanceof DownloadedParentListFragment) {
            DownloadedParentListFragment parentListFragment = (DownloadedParentListFragment) entityFragment;
            DownloadedParentListFragment.log.info("onActive, currentFragment:" + parentListFragment.getCurrentFragment());
            parentListFragment.refreshAlbumRedDotStatus();
            // new Handler() binds to the current thread's looper, so the posted runnable runs on a
            // later pass, after the red-dot refresh above has finished.
            new Handler().post(new pi_2(parentListFragment, 1));
        }
    }

    @Override
    public final void onDeActive() {
        isActive = false;
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.showMainPage();
        }
        Fragment entityFragment = getChildFragmentManager().findFragmentByTag("DownloadedParentListFragment");
        if (entityFragment instanceof DownloadedParentListFragment) {
            DownloadedParentListFragment parentListFragment = (DownloadedParentListFragment) entityFragment;
            // Only a child that is currently added is asked for its current fragment.
            if (parentListFragment.isAdded()) {
                Fragment currentFragment = parentListFragment.getCurrentFragment();
                if (currentFragment instanceof DownloadedListFragment) {
                    ((DownloadedListFragment) currentFragment).isActive = false;
                    DownloadedListFragment.LOG.info("onDeActive");
                    return;
                }
                if (currentFragment instanceof DownloadedAlbumListFragment) {
                    DownloadedAlbumListFragment.LOG.info("onDeActive");
                }
            }
        }
    }

    @Override
    public final void onTabSelected() {
        OpenAdsActivity.showAdForResult(this, "I_SwitchMainPageTab", 0);
        if (AppSettings.getNewUnreadTaskCount(getContext()) > 0) {
            AppSettings.getNewHighlightAlbumCount(getActivity());
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_downloaded_tab, container, false);
        return view;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All four listeners are registered on the child fragment manager and bound to this
        // fragment's lifecycle. Only results that children set through their parent fragment
        // manager reach them, and only while this fragment is at least started.
        getChildFragmentManager().setFragmentResultListener("request_key_jump_to_ main_page", this, new com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.a_2(this));
        getChildFragmentManager().setFragmentResultListener("request_key_file_read", this, new FileReadResultListener(this));
        getChildFragmentManager().setFragmentResultListener("request_key_change_edit_mode", this, new com.google.ads.mediation.unity.i_2(this, 1));
        getChildFragmentManager().setFragmentResultListener("request_key_start_open_browser", this, new com.google.ads.mediation.unity.j_2(this));
        // The child gets an empty arguments bundle and goes into R.id.fragment_container under the
        // tag that onActive and onDeActive look up. Changing the tag here without changing it
        // there breaks both lookups.
        Bundle arguments = new Bundle();
        Fragment child = new DownloadedParentListFragment();
        child.setArguments(arguments);
        FragmentManager childFragmentManager = getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, child, "DownloadedParentListFragment");
        // commit is asynchronous, so the child cannot be found by tag until the transaction runs
        // on the main thread.
        transaction.commit();
    }
}
