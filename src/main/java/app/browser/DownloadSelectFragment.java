/*
 * Shows downloaded tasks as a grid with selection mode always on, so the user can pick items and
 * confirm with the add button. The bound presenter is asked to refresh on every start and answers
 * through openLink. openLink swaps the new cursor into the adapter, toggles the empty view and
 * refreshes the selection title bar and button. The grid follows displayMode: restoreDisplayMode
 * reads it from serialized settings in preferences, setDisplayMode writes it back, and both end in
 * updateGridLayout, which sets the span count and the adapter's ad interval. onViewCreated must
 * run first, since it creates the recycler view, adapter, selection helper and title bar that the
 * other methods use.
 */
package app.browser;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import app.ui2.DownloadListAdapter;
import analytics.Analytics;
import app.mvp.BasePresenterFragment;
import app.presenter.PresenterBinding;
import callback.SortAndDisplayListener;
import tracking.AnalyticsTracker;
import app.selection.ItemTouchListener;
import app.controller.AppSettings;
import app.download.view.ActionHolder;
import contract.DisplayType;
import app.download.view.LinkView;
import app.download.view.RefreshView;
import download.cursor.DownloadedTaskCursor;
import database.Cursor2;
import app.listener.TabCallbacks;
import mode.IconResolver;
import model.AlbumSortParams;
import scroll.FastScroller;
import selection.SelectionAdListener;
import app.ui.AppUiHelpers;
import app.util2.ScreenUtils;
import app.ui.widget.TitleBarHelper;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.presenter.DownloadedSelectPresenter;

import java.util.HashMap;
import java.util.Objects;

import social.media.downloader.video.picture.saver.R;

@PresenterBinding(DownloadedSelectPresenter.class)
public class DownloadSelectFragment extends BasePresenterFragment<RefreshView> implements LinkView, SortAndDisplayListener {
    public DownloadListAdapter adapter;
    public Button addButton;
    public View emptyView;
    /**
     * Parsed from preferences only on the first restoreDisplayMode call. setDisplayMode writes
     * into it, so it relies on restoreDisplayMode having run, which onViewCreated ensures.
     */
    public AlbumSortParams displaySettings;
    /**
     * Raw layout mode: 1 gives two columns, 2 and 3 give one column, and any other value gives
     * three columns (see updateGridLayout).
     */
    public int displayMode;
    /**
     * True when the adapter holds more items than AppUiHelpers.getDialogPercent returns for the
     * current mode. It is recomputed after each mode change and each new cursor.
     */
    public boolean hasMoreItems;
    /**
     * Fixed to All, so each switch on its ordinal only ever takes All's branch, and the other
     * categories' slots keep the values they were loaded with.
     */
    public final DisplayType displayType = DisplayType.All;
    public ThinkRecyclerView recyclerView;
    /**
     * Only a long press has an effect: it starts drag selection from the pressed item, while plain
     * clicks and the more button do nothing.
     */
    public final DownloadListAdapter.OnItemActionListener selectionCallback = new DownloadListAdapter.OnItemActionListener() {
        @Override
        public final boolean onItemLongClick(int i) {
            ItemTouchListener mSelectedItemHelper = DownloadSelectFragment.this.selectionHelper;
            DownloadListAdapter adapter2 = DownloadSelectFragment.this.adapter;
            // The callback receives a cursor position, but the selection helper works in adapter
            // positions, so the position is converted first.
            int adapterPositionForCursorPosition = adapter2.toAdapterPosition(i);
            // Read the item id at the given position, then restore the cursor position
            Cursor cursor = adapter2.cursor.cursor;
            // The shared cursor is moved to read the id and then moved back, so its current
            // position is left as it was. With no wrapped cursor, the saved position is 0.
            int position = cursor == null ? 0 : cursor.getPosition();
            adapter2.cursor.moveToPosition(i);
            long id = adapter2.cursor.getId();
            adapter2.cursor.moveToPosition(position);
            mSelectedItemHelper.startSelect(adapterPositionForCursorPosition, adapter2.isSelected(id));
            return false;
        }

        @Override
        public final void onMoreClick(DownloadedTaskCursor downloadedTaskCursor) {
        }

        @Override
        public final void onItemClick(DownloadedTaskData downloadedTaskData) {
        }
    };

    public TitleBarHelper editModeTitleBar;
    public ItemTouchListener selectionHelper;

    @Override
    public final void setDisplayMode(int displayMode) {
        // The stored and logged value is whatever this call returns for the given mode, while the
        // displayMode field keeps the argument itself. restoreDisplayMode turns stored values back
        // through IconResolver.resolve.
        int mapGvDisplayMode = androidx.datastore.preferences.protobuf.w_2.a(displayMode);
        switch (this.displayType.ordinal()) {
            case 0:
                this.displaySettings.allMode = mapGvDisplayMode;
                break;
            case 1:
                this.displaySettings.imageMode = mapGvDisplayMode;
                break;
            case 2:
                this.displaySettings.videoMode = mapGvDisplayMode;
                break;
            case 3:
                this.displaySettings.unreadMode = mapGvDisplayMode;
                break;
        }
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        DisplayType albumType = this.displayType;
        tracker.getClass();
        // The tracker instance is not used further. Events go straight through Analytics, one
        // event name per category, each with the stored value under mode_chosen.
        switch (albumType.ordinal()) {
            case 0:
                Analytics allAnalytics = Analytics.getInstance();
                HashMap allParams = new HashMap();
                allParams.put("mode_chosen", Integer.valueOf(mapGvDisplayMode));
                allAnalytics.logEvent("all_display_mode_chose", allParams);
                break;
            case 1:
                Analytics imageAnalytics = Analytics.getInstance();
                HashMap imageParams = new HashMap();
                imageParams.put("mode_chosen", Integer.valueOf(mapGvDisplayMode));
                imageAnalytics.logEvent("image_display_mode_chose", imageParams);
                break;
            case 2:
                Analytics videoAnalytics = Analytics.getInstance();
                HashMap videoParams = new HashMap();
                videoParams.put("mode_chosen", Integer.valueOf(mapGvDisplayMode));
                videoAnalytics.logEvent("video_display_mode_chose", videoParams);
                break;
            case 3:
                Analytics unreadAnalytics = Analytics.getInstance();
                HashMap unreadParams = new HashMap();
                unreadParams.put("mode_chosen", Integer.valueOf(mapGvDisplayMode));
                unreadAnalytics.logEvent("unread_display_mode_chose", unreadParams);
                break;
        }
        Context context = requireContext();
        // The whole settings object is serialized back under display_mode, so the other
        // categories' modes are saved unchanged alongside the new one.
        AppSettings.prefs.setString(context, "display_mode", this.displaySettings.serialize());
        this.displayMode = displayMode;
        // The grid is rebuilt before hasMoreItems is recomputed against the new mode.
        updateGridLayout();
        this.hasMoreItems = this.adapter.getItemCount() > AppUiHelpers.getDialogPercent(this.displayMode);
    }

    /**
     * Returns early once the fragment is detached, since both branches need a context. The enabled
     * state and the background drawable always change together.
     */
    public final void updateAddButton(boolean z) {
        if (isDetached()) {
            return;
        }
        if (z) {
            this.addButton.setEnabled(true);
            this.addButton.setBackground(requireContext().getDrawable(R.drawable.shape_bg_button_primary));
        } else {
            this.addButton.setEnabled(false);
            this.addButton.setBackground(requireContext().getDrawable(R.drawable.shape_bg_button_primary_disabled));
        }
    }

    public final void refreshDownloadedPanel() {
        int selectedCount = this.adapter.getSelectedCount();

        // With no content, nothing is updated; openLink already disables the button for an empty
        // cursor. Otherwise the button is enabled exactly when something is selected, e.g. 0 of 5
        // selected disables it and 2 of 5 enables it.
        if (this.adapter.getContentCount() != 0) {
            this.editModeTitleBar.updateSelectedCount(this.adapter.getContentCount(), requireContext(), this.adapter.getSelectedCount());
            boolean z = selectedCount != 0;
            updateAddButton(z);
        }
    }

    public final void restoreDisplayMode() {
        // Preferences are read only once per fragment instance. Later calls reuse the cached
        // object, which setDisplayMode keeps current.
        if (this.displaySettings == null) {
            this.displaySettings = new AlbumSortParams();
            this.displaySettings.parse(AppSettings.getDisplayMode(requireContext()));
        }
        switch (this.displayType.ordinal()) {
            case 0:
                this.displayMode = IconResolver.resolve(this.displaySettings.allMode);
                break;
            case 1:
                this.displayMode = IconResolver.resolve(this.displaySettings.imageMode);
                break;
            case 2:
                this.displayMode = IconResolver.resolve(this.displaySettings.videoMode);
                break;
            case 3:
                this.displayMode = IconResolver.resolve(this.displaySettings.unreadMode);
                break;
        }
        updateGridLayout();
    }

    /**
     * i is the span count and i2 becomes the adapter's ad interval. The span lookup is
     * installed again on every call.
     */
    public final void configureGrid(GridLayoutManager gridLayoutManager, int i, int i2) {
        gridLayoutManager.setSpanCount(i);
        gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(this, gridLayoutManager));
        this.adapter.adInterval = i2;
    }

    public final void updateGridLayout() {
        // A fresh recycler view first gets a one-column grid, so the branch below has a grid to
        // configure. A layout manager of another type is left alone and no grid settings apply to
        // it.
        if (this.recyclerView.getLayoutManager() == null) {
            this.recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 1));
        }
        if (this.recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) this.recyclerView.getLayoutManager();
            int i = this.displayMode;
            // Example: mode 1 gives two columns with ad interval 41, mode 2 one column with 21,
            // and mode 3 one column with 31. Any other mode, including the default 0, gives three
            // columns with 91.
            if (i == 1) {
                configureGrid(gridLayoutManager, 2, 41);
            } else if (i == 2) {
                configureGrid(gridLayoutManager, 1, 21);
            } else if (i == 3) {
                configureGrid(gridLayoutManager, 1, 31);
            } else {
                configureGrid(gridLayoutManager, 3, 91);
            }
            // The adapter gets the same mode and a full rebind, so every item is bound again under
            // the new mode.
            this.adapter.displayMode = this.displayMode;
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_download_select, viewGroup, false);
        // A clickable root consumes touches, so taps on empty areas do not reach views behind this
        // fragment.
        inflate.setClickable(true);
        return inflate;
    }

    @Override
    public final void onDestroy() {
        if (this.adapter != null) {
            // Detaches the cursor from the adapter on destroy. The adapter is null if no view was
            // ever created.
            this.adapter.swapCursor(null);
        }
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Every start reloads the list, and the presenter's result arrives later in openLink.
        presenterHolder.getPresenter().onRefresh();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);

        ((RelativeLayout) view.findViewById(R.id.rl_how_to_download)).setVisibility(View.GONE);
        ThinkRecyclerView recyclerView = this.recyclerView = (ThinkRecyclerView) view.findViewById(R.id.rv_downloaded);
        recyclerView.setHasFixedSize(true);
        // The adapter must exist before restoreDisplayMode, because updateGridLayout writes the
        // adapter's mode and ad interval. It starts with the field's current mode and is corrected
        // there.
        this.adapter = new DownloadListAdapter(getContext(), this.displayMode);
        restoreDisplayMode();
        updateGridLayout();
        FastScroller fastScroller = new FastScroller(this.recyclerView);
        Drawable drawable = requireContext().getDrawable(R.drawable.bg_fast_scroll_handle);
        // Throws NullPointerException right away if the handle drawable cannot be loaded, rather
        // than handing null to the scroller.
        Objects.requireNonNull(drawable);
        fastScroller.handleDrawable = drawable;
        fastScroller.alwaysShow = false;
        fastScroller.callback = new ControlCallback(this);
        fastScroller.attach();
        DownloadListAdapter downloadListAdapter = this.adapter;
        downloadListAdapter.listener2 = this.selectionCallback;
        downloadListAdapter.listener = new SelectionAdListener(this);
        this.emptyView = view.findViewById(R.id.empty_view);
        Button button = (Button) view.findViewById(R.id.btn_add);
        this.addButton = button;
        button.setOnClickListener(new ActionClickListener5(this, 0));
        ThinkRecyclerView recyclerView2 = this.recyclerView;
        recyclerView2.setAdapter(this.adapter);
        // The selection helper is created here, and selectionCallback's long press depends on it.
        this.selectionHelper = new ItemTouchListener(new TabCallbacks(this));
        this.recyclerView.addOnItemTouchListener(this.selectionHelper);
        TitleBarHelper titleBarHelper = new TitleBarHelper(requireContext(), view.findViewById(R.id.edit_mode_title_bar));
        this.editModeTitleBar = titleBarHelper;
        titleBarHelper.listener = new ActionCallbackImpl(this);
        ScreenUtils.applyInsets(15, view.findViewById(social.media.downloader.video.picture.saver.R.id.root_view));
    }

    @Override
    public final void openLink(ActionHolder actionHolder) {
        // A null holder is ignored. If the fragment was detached in the meantime, the cursor is
        // closed here because it is never handed to the adapter.
        if (actionHolder == null) {
            return;
        }
        if (isDetached()) {
            Cursor2 cursor2 = actionHolder.action;
            if (cursor2 != null) {
                cursor2.close();
                return;
            }
            return;
        }
        // A null or empty cursor shows the empty view and disables the add button. The cursor is
        // still swapped in below.
        if (actionHolder.action == null || actionHolder.action.getCount() == 0) {
            this.emptyView.setVisibility(View.VISIBLE);
            updateAddButton(false);
        } else {
            this.emptyView.setVisibility(View.GONE);
        }

        this.adapter.swapCursor(actionHolder.action);
        // The display mode is restored after the swap, so the grid and the adapter's mode are
        // rebuilt over the new data.
        restoreDisplayMode();
        this.editModeTitleBar.show();
        this.editModeTitleBar.updateSelectedCount(this.adapter.getContentCount(), requireContext(), this.adapter.getSelectedCount());
        this.adapter.setSelectionMode(true);
        refreshDownloadedPanel();

        this.hasMoreItems = this.adapter.getItemCount() > AppUiHelpers.getDialogPercent(this.displayMode);
    }
}
