/*
 * Shows the downloaded items of one album by hosting a DownloadedListFragment under a configured
 * title bar. onCreate reads the album id, name, display-mode string and sort type from the
 * launching intent and copies them into the fragment's arguments. It then builds the title bar
 * buttons from the album id and passes the id to the presenter. Later presenter callbacks rename
 * the title, leave selection mode or open an album picker; clearSelection and onSelectionChanged
 * return early once stateSaved is set. Back ends selection mode in the fragment before it closes
 * the activity.
 */
package com.drasavik.main.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.presenter.AlbumPresenter;

import app.config.AppConfig;
import app.download.view.SelectionView;
import app.download.view.TaskStatusView;
import app.ui.dialog.AlbumSelectDialog;
import app.ui.dialog.ChangeAlbumProgressDialog;
import mode.IconResolver;
import app.browser.DownloadedListFragment;
import app.ui.AppUiHelpers;
import app.listener.AlbumCallbacks;
import app.listener.AlbumSelectionResultListener;
import app.listener.FinishClickListener;
import app.listener.RenameFileListener;
import app.module.Logger;
import app.media2.LogHelper;
import model.AlbumSortParams;
import app.presenter.PresenterBinding;
import app.controller.AppSettings;
import app.util2.DensityUtil;

import java.util.ArrayList;

import social.media.downloader.video.picture.saver.R;

@PresenterBinding(AlbumPresenter.class)
public class AlbumActivity extends VDBaseActivity<TaskStatusView> implements SelectionView {
    public static final Logger LOG = new Logger("AlbumActivity");

    /**
     * Stays -1 when the intent has no album id. Positive ids get rename and sort buttons and
     * persist sorting through the presenter; -2 gets only the sort button and stores sorting in
     * preferences.
     */
    public long albumId = -1L;
    public String albumName;
    public int sortType = 0;
    public ArrayList titleBarItems;

    public String displayModeStr;
    /**
     * Filled from displayModeStr only when that string is non-empty; its mode is then resolved
     * into displayMode.
     */
    public final AlbumSortParams displayModeHolder = new AlbumSortParams();

    /**
     * Default used when the intent carries no display-mode string; it selects the display-mode
     * button icon.
     */
    public int displayMode = 3;
    public TitleBar titleBar;
    /**
     * Replaced by the fragment manager's instance on recreation, so it may be null if none was
     * restored.
     */
    public DownloadedListFragment downloadedListFragment;

    @Nullable
    public final DownloadedListFragment getDownloadedListFragment() {
        // Looking up by tag returns the instance actually attached, including one restored after
        // recreation. It returns null before the add transaction has run, or when the tag holds
        // another type.
        Fragment f = getSupportFragmentManager().findFragmentByTag("DownloadedListFragment");
        if (f instanceof DownloadedListFragment) {
            return (DownloadedListFragment) f;
        }
        return null;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound to this activity's lifecycle and always enabled. While isSelectMode is true, Back
        // only turns off the fragment's edit mode, and does nothing if the fragment is missing;
        // otherwise it finishes.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (isSelectMode) {
                    DownloadedListFragment downloadedListFragment = getDownloadedListFragment();
                    if (downloadedListFragment != null) {
                        downloadedListFragment.setEditMode(/* inEditMode */ false);
                    }
                } else {
                    finish();
                }
            }
        });
        setContentView(R.layout.activity_album);
        Intent intent = getIntent();
        albumName = intent.getStringExtra("album_name");
        albumId = intent.getLongExtra("album_id", -1L);
        displayModeStr = intent.getStringExtra("album_display_mode_str");
        sortType = intent.getIntExtra("album_sort_type", 0);
        // A missing or empty string leaves displayMode at its default of 3.
        if (!TextUtils.isEmpty(displayModeStr)) {
            displayModeHolder.parse(displayModeStr);
            displayMode = IconResolver.resolve(displayModeHolder.mode);
        }

        // A fresh fragment is built on every create, but after recreation it is never added and is
        // swapped for the restored one below.
        downloadedListFragment = new DownloadedListFragment();
        Bundle fragmentArguments = new Bundle();
        fragmentArguments.putLong("album_id", albumId);
        fragmentArguments.putString("album_name", albumName);
        fragmentArguments.putString("album_display_mode_str", displayModeStr);
        fragmentArguments.putInt("album_sort_type", sortType);
        downloadedListFragment.setArguments(fragmentArguments);
        // Only on first creation: after recreation the fragment manager restores the fragment
        // itself, and adding again would attach a second list under the same tag.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.view_container, downloadedListFragment, "DownloadedListFragment");
            transaction.commit();
        } else {
            downloadedListFragment = getDownloadedListFragment();
        }

        titleBar = findViewById(R.id.title_bar);
        // The following lines give the title a 6 dp start margin and pin the right-hand button
        // container to the end edge with a 6 dp end margin.
        @SuppressLint("ResourceType") RelativeLayout titleBarMode = titleBar.findViewById(R.id.mode_view);
        TextView title2 = titleBarMode.findViewById(R.id.th_tv_title);
        title2.setTypeface(AppConfig.TypefaceHolder.typeface);
        titleBar.setTitleBackgroundColor(getColor(R.color.transparent));
        LinearLayout rightButtonContainer = titleBarMode.findViewById(R.id.ll_right_button_container);
        LinearLayout.LayoutParams valueLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        valueLp.setMarginStart(DensityUtil.dpToPx(6.0F));
        title2.setLayoutParams(valueLp);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setMarginEnd(DensityUtil.dpToPx(6.0F));
        lp.addRule(RelativeLayout.ALIGN_PARENT_END);
        rightButtonContainer.setLayoutParams(lp);
        titleBarItems = new ArrayList();
        titleBarItems.add(
                new TitleBar.ButtonItem(
                        new TitleBar.ButtonIcon(AppUiHelpers.getViewModeIcon(displayMode)),
                        new TitleBar.ButtonText(getString(R.string.display_mode)),
                        new AlbumCallbacks(this)));

        // Album id -2 can be sorted but not renamed
        if (albumId == -2L || albumId > 0) {
            // For album 5 the list ends as display mode, rename, sort; for -2 as display mode,
            // sort; for -1 only the display-mode button remains.
            if (albumId != -2L) {
                titleBarItems.add(
                        new TitleBar.ButtonItem(
                                new TitleBar.ButtonIcon(R.drawable.ic_vector_rename),
                                new TitleBar.ButtonText(getString(R.string.rename)),
                                new RenameFileListener(this)
                        ));
            }

            titleBarItems.add(
                    new TitleBar.ButtonItem(
                            new TitleBar.ButtonIcon(R.drawable.ic_vector_sort),
                            new TitleBar.ButtonText(getString(R.string.sort)),
                            new com.facebook.internal.f_2(this)
                            ));
        }

        TitleBar.Configure titleBarBuilder = titleBar.getConfigure();
        // reset clears any earlier configuration; nothing set below takes effect until apply runs.
        titleBarBuilder.reset();
        // The configurator writes its settings into this title bar
        TitleBar bar = titleBar;
        bar.popupMenuBackground = getDrawable(R.drawable.shape_bg_titlebar_popup_menu_browser_home);
        bar.elevation = 0.0F;
        titleBarBuilder.setTitle(albumName);
        bar.titleTextColor = getColor(R.color.text_common_color_first);
        bar.iconColor = getColor(R.color.text_common_color_first);
        bar.viewButtons = titleBarItems;
        titleBarBuilder.setVisibleButtonCount(1);
        titleBarBuilder.setLeftButton(R.drawable.ic_vector_backward_enabled, new FinishClickListener(this, 0));

        titleBarBuilder.apply();


        // Runs after the title bar is applied and hands the presenter this album's id.
        presenterHolder.getPresenter()
            .onTaskPaused(this.albumId);
        LogHelper.appendAndLog(new StringBuilder("Open AlbumActivity, mAlbumName: ").append(albumName).append(", mAlbumId: "), this.albumId, LOG);
    }

    @Override
    public final int getContentViewId() {
        return 15;
    }

    @Override
    public final void onKeywordSet(String keyword) {
        albumName = keyword;
        if (titleBar != null) {
            TitleBar.Configure titleBarBuilder = titleBar.getConfigure();
            titleBarBuilder.setTitle(albumName);
            titleBarBuilder.apply();
        }
    }

    @Override
    public final void clearSelection() {
        // Skips all fragment work once stateSaved is set, since fragment state changes after the
        // state is saved are not allowed.
        if (stateSaved) {
            return;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("ChangeAlbumDialogFragment");
        // A running album-change progress dialog is marked as no longer view-ready, and if it has
        // already finished it is told to show its result.
        if (fragment instanceof ChangeAlbumProgressDialog) {
            ChangeAlbumProgressDialog f2 = (ChangeAlbumProgressDialog) fragment;
            f2.viewReady = false;
            if (f2.finished) {
                f2.showResult();
            }
        }

        DownloadedListFragment downloadedListFragment1 = getDownloadedListFragment();
        if (downloadedListFragment1 != null) {
            // The list fragment saves its state before its edit mode is turned off.
            downloadedListFragment1.saveState();
            downloadedListFragment1.setEditMode(/* inEditMode */ false);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only an OK result whose intent carries the URL key finishes this activity, forwarding
        // the URL to its own caller as open_url; super is called in every case.
        if (resultCode == RESULT_OK && data != null) {
            String url = data.getStringExtra("fragment_result_bundle_key_start_open_browser");
            if (url != null) {
                Intent intent = new Intent();
                intent.putExtra("open_url", url);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Read by the Back callback to choose between leaving selection mode and finishing.
     */
    public boolean isSelectMode;

    /**
     * Positive album ids send the sort type and id to the presenter, and -2 stores the type in
     * preferences under sort_type. Any other id, such as the default -1, only updates the field.
     */
    public final void setSortType(int sortType) {
        this.sortType = sortType;
        if (albumId > 0) {
            presenterHolder.getPresenter()
                .onSpeedChanged(sortType, albumId);
        } else if (albumId == -2L) {
            AppSettings.prefs.putInt(this, sortType, "sort_type");
        }
    }

    @Override
    public final void onSelectionChanged(long[] selection, ArrayList checkedIds, int size) {
        // Returns early after the state is saved, so no dialog is shown then.
        if (stateSaved) {
            return;
        }

        AlbumSelectDialog dialog = AlbumSelectDialog.newInstance(checkedIds);
        // The result listener is registered before the dialog is shown, keyed to the dialog's
        // result key and tied to this activity's lifecycle. It carries the selection array to act
        // on.
        getSupportFragmentManager().setFragmentResultListener("select_album_dialog_fragment", this, new AlbumSelectionResultListener(this, selection));
        showDialogFragment(dialog, "SelectAlbumDialogFragment");

    }

    @Override
    public final Context getContext() {
        return this;
    }
}
