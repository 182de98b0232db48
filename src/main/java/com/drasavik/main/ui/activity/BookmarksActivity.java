/*
 * Lists the user's bookmarks with drag reordering, an edit mode for selecting and deleting, and an
 * optional native ad. onCreate builds the title bar, the recycler view with its empty view and the
 * drag helper, then asks the presenter to load. The presenter answers through showAlbums, which
 * fills the adapter and sets up the ad once. setEditMode swaps the normal title bar for the edit
 * and bottom bars, turns drag and selection on, and hides the ad, restoring its earlier visibility
 * on exit. onAlbumSelected opens the bookmark editor.
 */
package com.drasavik.main.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.applovin.impl.wd_2;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.presenter.BookmarksPresenter;

import app.ui2.BookmarksAdapter;
import adformat.AdFormat2;
import ads.AdManager;
import app.config.AppConfig;
import app.download.view.AlbumListView;
import app.download.view.FavoriteView;
import app.browser.BookmarkEditFragment;
import license.refresh.LicenseManager;
import app.listener.BookmarksBackListener;
import app.listener.BookmarksCallback;
import app.listener.BookmarksClickListener;
import app.listener.BookmarksDeleteClickListener;
import app.listener.BookmarksHolder;
import app.listener.BookmarksTitleListener;
import app.listener.BottomSheetDismisser;
import app.listener.NativeAdCallbacks;
import app.listener.NativeAdLoadListener;
import app.module.Logger;
import app.data.Bookmark;
import app.presenter.PresenterBinding;
import touch.DragCallback;
import app.util2.ScreenUtils;
import app.ui.widget.TitleBarHelper;

import java.util.ArrayList;
import java.util.List;

import social.media.downloader.video.picture.saver.R;

@PresenterBinding(BookmarksPresenter.class)
public class BookmarksActivity extends VDBaseActivity<FavoriteView> implements AlbumListView {
    public static final Logger LOG = Logger.create(BookmarksActivity.class);

    public TitleBar titleBar;
    public BookmarksAdapter bookmarksAdapter;
    public ViewGroup adContainer;

    /**
     * Its dragEnabled flag is switched by setEditMode, so rows move only in edit mode.
     */
    public DragCallback itemTouchCallback;

    public boolean isEditMode;
    public TitleBarHelper editModeBar;
    public LinearLayout bottomBar;
    public ImageView editButton;
    /**
     * Set by the first ad load; while it is non-null, showAlbums never starts another load.
     */
    public AdManager.AdLoader2 adView;
    /**
     * Ad container visibility saved on entering edit mode and restored on leaving it; GONE until
     * edit mode has been entered once.
     */
    private int adVisibilityBeforeEdit = View.GONE;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bookmarks);

        titleBar = findViewById(R.id.title_bar);
        RelativeLayout titleBarMode = titleBar.findViewById(R.id.mode_view);
        TextView title2 = titleBarMode.findViewById(R.id.th_tv_title);
        title2.setTypeface(AppConfig.TypefaceHolder.typeface);
        titleBar.setTitleBackgroundColor(getColor(R.color.transparent));


        TitleBar.Configure titleBarBuilder = titleBar.getConfigure();
        titleBarBuilder.reset();
        titleBarBuilder.setLeftButton(R.drawable.th_ic_vector_arrow_back, new BookmarksBackListener(this));
        int color = getColor(R.color.text_common_color_first);
        // The configurator writes its settings into this title bar
        TitleBar bar = titleBar;
        bar.iconColor = color;
        bar.elevation = 0; // remove elevation
        bar.titleTextColor = getColor(R.color.text_common_color_first);
        titleBarBuilder.setTitle(getString(R.string.bookmarks));
        // The modify button is appended to the bar's existing button list rather than replacing
        // it, and apply then commits the configuration.
        TitleBar.ButtonItem item = new TitleBar.ButtonItem();
        item.icon = new TitleBar.ButtonIcon(R.drawable.ic_vector_title_button_modify);
        item.action = new BookmarksTitleListener(this);
        bar.viewButtons.add(item);
        titleBarBuilder.apply();

        View editModeTitleBar = findViewById(R.id.edit_mode_title_bar);
        editModeBar = new TitleBarHelper(this, editModeTitleBar);
        editModeBar.listener = new BookmarksCallback(this);
        bookmarksAdapter = new BookmarksAdapter(this);
        final ThinkRecyclerView recyclerView = findViewById(R.id.rv_bookmarks);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(bookmarksAdapter);

        View emptyView = findViewById(R.id.tv_empty_view);
        // The recycler view shows emptyView when the adapter has no items, with no loading view,
        // and checkIfEmpty sets that state right away.
        recyclerView.loadingView = null;
        recyclerView.emptyView = emptyView;
        recyclerView.checkIfEmpty();

        // The adapter gets this activity's ad provider and native-ad callbacks; onDestroy clears
        // the provider again.
        bookmarksAdapter.adProvider = new BookmarksHolder(this);
        bookmarksAdapter.listener = new NativeAdCallbacks(this);

        // Dragging goes through DragCallback on the same adapter, and the touch helper is also
        // handed to the adapter wrapped in BottomSheetDismisser.
        itemTouchCallback = new DragCallback(bookmarksAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(itemTouchCallback);
        touchHelper.attachToRecyclerView(recyclerView);

        bookmarksAdapter.adLoader = new BottomSheetDismisser(touchHelper);
        bottomBar = findViewById(R.id.ll_bottom_bar);

        editButton = findViewById(R.id.img_edit);
        ImageView deleteButton = findViewById(R.id.img_delete);

        editButton.setOnClickListener(new BookmarksClickListener(this, 0));
        deleteButton.setOnClickListener(new BookmarksDeleteClickListener(this, 0));

        adContainer = findViewById(R.id.ll_ads);

        // The first load is requested only if the activity is not already finishing.
        if (!isFinishing()) {
            presenterHolder.getPresenter()
                .onFavoriteEmpty();
        }

        ScreenUtils.applyWindowInsets(7, findViewById(R.id.edit_mode_title_bar));
        // Bound to the activity's lifecycle: in edit mode Back only leaves edit mode, otherwise it
        // finishes.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (isEditMode) {
                    setEditMode(/* isEditMode */ false);
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void showAlbums(List<Bookmark> albums) {
        // An empty list hides the ad container. Otherwise, while no ad exists yet, a non-pro user
        // whose N_BookmarkList native placement is allowed gets a placeholder view and an ad load,
        // and anyone else gets the container hidden. Once an ad exists, the container is left as
        // it is. albums must be non-null.
        if (bookmarksAdapter != null && albums.isEmpty()) {
            adContainer.setVisibility(View.GONE);
        } else if (adContainer != null && adView == null) {
            if (!LicenseManager.getInstance().isPro() &&
                    AdManager.getInstance().shouldShow(AdFormat2.Native, "N_BookmarkList")
            ) {
                View adPlaceholder = View.inflate(this, R.layout.view_ads_native_3_placeholder, null);
                adContainer.addView(adPlaceholder, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ));
                adContainer.setVisibility(View.VISIBLE);
                adView = AdManager.getInstance().loadNative(new NativeAdLoadListener(this));
            } else {
                adContainer.setVisibility(View.GONE);
            }
        }

        // The adapter's list is refilled in place rather than reassigned, then fully redrawn; this
        // is skipped while finishing.
        if (!isFinishing()) {
            ArrayList items = bookmarksAdapter.items;
            items.clear();
            items.addAll(albums);
            bookmarksAdapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void showAlbumEmpty() {
        // Only redraws; the adapter's items are left unchanged.
        if (bookmarksAdapter != null) {
            bookmarksAdapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void onAlbumRefresh() {
        // Reloads bookmarks through the same presenter call used in onCreate.
        if (!isFinishing() && !isFinishing()) {
            presenterHolder.getPresenter()
                    .onFavoriteEmpty();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setEditMode(boolean editMode) {
        // A repeated call with the current mode changes nothing, so a second enter cannot
        // overwrite the saved ad visibility with GONE.
        if (editMode == isEditMode) {
            return;
        }

        // With no bookmarks, entering edit mode is refused and a "no content" toast is
        // shown.
        if (editMode && bookmarksAdapter != null && new ArrayList<>(bookmarksAdapter.items).isEmpty()) {
            Toast.makeText(this, getString(R.string.no_content), Toast.LENGTH_SHORT).show();
            return;
        }

        isEditMode = editMode;
        // Entering turns drag and selection on, replaces the title bar with the edit bar, shows
        // the bottom bar and seeds the selected count from the adapter. The ad container's
        // visibility is saved before it is hidden.
        if (isEditMode) {
            itemTouchCallback.dragEnabled = true;
            bookmarksAdapter.selectionMode = isEditMode;
            bookmarksAdapter.notifyDataSetChanged();

            editModeBar.show();
            titleBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.VISIBLE);

            if (isEditMode) {
                editModeBar.updateSelectedCount(bookmarksAdapter.getContentCount(), this, bookmarksAdapter.getSelectedCount());
            }
            adVisibilityBeforeEdit = adContainer.getVisibility();
            adContainer.setVisibility(View.GONE);
        } else {
            itemTouchCallback.dragEnabled = false;
            bookmarksAdapter.selectionMode = false;
            // When the adapter's loaded flag is set, it is cleared and a copy of the current item
            // list goes to the presenter's showFavorites, so the presenter works on a snapshot
            // rather than the live list.
            if (bookmarksAdapter.loaded) {
                bookmarksAdapter.loaded = false;
                presenterHolder.getPresenter()
                        .showFavorites(new ArrayList<>(bookmarksAdapter.items));
            }
            bookmarksAdapter.clearSelection();
            bookmarksAdapter.notifyDataSetChanged();

            editModeBar.views.root.setVisibility(View.GONE);
            bookmarksAdapter.clearSelection();

            titleBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.GONE);

            // Restores what the container showed before edit mode, for example VISIBLE if an ad
            // was on screen.
            adContainer.setVisibility(adVisibilityBeforeEdit);
        }
    }

    @Override
    public final void onDestroy() {
        // The adapter's ad loader and provider, which were built from this activity's touch helper
        // and the activity itself, are cleared before super runs.
        if (bookmarksAdapter != null) {
            bookmarksAdapter.adLoader = null;
            bookmarksAdapter.adProvider = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onAlbumSelected(Bookmark album) {
        if (!isFinishing()) {
            BookmarkEditFragment fragment = new BookmarkEditFragment();
            Bundle args = new Bundle();
            args.putString("name", album.name);
            args.putString("url", album.url);
            args.putLong("bookmark_id", album.id);
            fragment.setArguments(args);
            getSupportFragmentManager().setFragmentResultListener("edit", this,
                    new wd_2(this));
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.edit_container, fragment, "BookmarkEditFragment");
            transaction.commit();
        }

    }

}
