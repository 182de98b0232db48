/*
 * Lets the user choose which player toolbar actions are shown and in what order, and stores the
 * choice as a JSON array of action ids under "toolbar_actions". onCreate loads the stored actions
 * into allItems, copies them (optionally without FAVORITE) into displayedItems, and snapshots that
 * copy into savedItems. The first grid shows displayedItems and lets them be reordered by drag.
 * The second grid lists every available action except FAVORITE and dims those already displayed.
 * Back compares displayedItems with savedItems and opens UnsavedChangesBottomSheet on any
 * difference; its callbacks either save through saveToolbarActions or finish without writing.
 */
package com.welvelix.thvideoplayer.ui.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ironsource.wh_2;
import com.welvelix.common.activity.ThinkActivity;

import app.listener.AdsDebugListener;
import app.listener.FinishClickListener;

import analytics.Analytics;

import app.update.ClickHandler;

import app.util2.ScreenUtils;

import app.cast2.AddItemClickListener;
import app.cast2.ItemMoveCallback;
import app.cast2.RemoveItemClickListener;
import app.cast2.ToolbarLongClickListener;

import app.ui.dialog2.UnsavedChangesBottomSheet;

import java.util.ArrayList;
import java.util.List;

import app.model.ToolbarAction;

import androidx.core.view.WindowInsetsControllerCompat;

import org.json.JSONArray;

import social.media.downloader.video.picture.saver.R;

import vs.ThVideoPlayerUtils;

import app.settings.PlayerConfig;

import resources.ToolbarActionResources;

public class CustomToolbarActivity extends ThinkActivity implements UnsavedChangesBottomSheet.UnsavedChangesListener {

    public static final int INITIAL_INDEX;

    static {
        INITIAL_INDEX = 0;
    }

    /**
     * Working list the user edits. It is the same list object the activity passes to both
     * adapters, so a change made here is seen by either adapter the next time it binds.
     */
    public final ArrayList<ToolbarAction> displayedItems = new ArrayList<ToolbarAction>();
    /**
     * Snapshot of displayedItems taken once in onCreate. confirmDiscardOrExit compares against it
     * to decide whether there is anything to lose.
     */
    public final ArrayList<ToolbarAction> savedItems = new ArrayList<ToolbarAction>();
    /**
     * Actions exactly as loaded from storage, FAVORITE included. It is never edited, so
     * saveToolbarActions can read FAVORITE's original position from it.
     */
    public final ArrayList<ToolbarAction> allItems = new ArrayList<ToolbarAction>();

    public DisplayedAdapter displayedAdapter;
    public AllItemsAdapter allItemsAdapter;
    public ItemTouchHelper dragTouchHelper;
    public RecyclerView displayedRecyclerView;
    public RecyclerView allRecyclerView;
    /**
     * True when the launching intent asked to hide FAVORITE. FAVORITE is then left out of editing
     * and put back in when saving.
     */
    public boolean suppressFavorite;

    @Override
    public final void attachBaseContext(Context newBase) {
        Configuration config = new Configuration(newBase.getResources().getConfiguration());
        // Clears the night bits and sets UI_MODE_NIGHT_YES, so this screen always resolves
        // night-qualified resources whatever the system setting is.
        config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | Configuration.UI_MODE_NIGHT_YES;
        super.attachBaseContext(newBase.createConfigurationContext(config));
    }


    @Override
    @Nullable
    public final View getContentView2() {
        return findViewById(android.R.id.content);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets content draw behind the system bars; light-status-bar icons are turned off next so
        // they stay visible on the black background.
        ScreenUtils.setDecorFitsSystemWindows(getWindow(), false);
        Window window = getWindow();
        View decorView = window.getDecorView();
        new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        setContentView(R.layout.th_activity_custom_toolbar);
        Analytics.getInstance().sendEvent("click_custom_toolbars", null);

        // Missing extra defaults to false, which shows FAVORITE like any other action.
        suppressFavorite = getIntent().getBooleanExtra("suppress_favorite_in_custom_toolbar", false);
        allItems.clear();
        allItems.addAll(ThVideoPlayerUtils.getToolbarActions(this));
        displayedItems.clear();
        // Example: loaded [A, FAVORITE, B] with suppression on gives displayedItems [A, B], and
        // savedItems gets the same two items.
        if (suppressFavorite) {
            for (ToolbarAction item : allItems) {
                if (item != ToolbarAction.FAVORITE) {
                    displayedItems.add(item);
                }
            }
        } else {
            displayedItems.addAll(allItems);
        }
        savedItems.clear();
        // Taken after the FAVORITE filter, so hiding FAVORITE alone never counts as an unsaved
        // change.
        savedItems.addAll(displayedItems);

        // Registered with this activity as lifecycle owner, so back (including system back) always
        // goes through the unsaved-changes check instead of finishing at once.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                confirmDiscardOrExit();
            }
        });

        findViewById(R.id.btn_back).setOnClickListener(new FinishClickListener(this, 2));
        findViewById(R.id.btn_save).setOnClickListener(new ClickHandler(this, 1));

        displayedRecyclerView = (RecyclerView) findViewById(R.id.rv_displayed);
        allRecyclerView = (RecyclerView) findViewById(R.id.rv_all);

        // Four columns. Drag directions below include left and right because a grid item can move
        // sideways as well as up and down.
        GridLayoutManager displayedLayoutManager = new GridLayoutManager(this, 4);
        displayedRecyclerView.setLayoutManager(displayedLayoutManager);

        AdsDebugListener listener = new AdsDebugListener(this);
        ItemMoveCallback itemMoveCallback = new ItemMoveCallback(this);
        // Receives the activity's own displayedItems list, not a copy, so onMove's edits and the
        // adapter's data are one list.
        displayedAdapter = new DisplayedAdapter(displayedItems, listener, itemMoveCallback);
        displayedRecyclerView.setAdapter(displayedAdapter);

        final int DRAG_FLAGS =
                ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.START | ItemTouchHelper.END;
        // Swipe directions are 0, so only dragging is handled and onSwiped never has work to do.
        ItemTouchHelper.SimpleCallback dragCallback = new ItemTouchHelper.SimpleCallback(DRAG_FLAGS, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView rv,
                                  @NonNull RecyclerView.ViewHolder vh,
                                  @NonNull RecyclerView.ViewHolder target) {
                int from = vh.getAdapterPosition();
                int to = target.getAdapterPosition();
                // getAdapterPosition returns a negative value (NO_POSITION) while a holder is not
                // bound to an adapter position, and the move is then refused rather than indexing
                // the list.
                if (from < 0 || to < 0 || from >= displayedItems.size() || to >= displayedItems.size()) {
                    return false;
                }
                // Remove then insert shifts the items in between. For example [A, B, C] with from
                // 0 and to 2 becomes [B, C] and then [B, C, A], which matches what notifyItemMoved
                // animates.
                ToolbarAction moved = displayedItems.remove(from);
                displayedItems.add(to, moved);
                displayedAdapter.notifyItemMoved(from, to);
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder vh, int direction) {
                // Not used
            }

            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView rv,
                                    @NonNull RecyclerView.ViewHolder vh,
                                    float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // Keep the dragged item inside the vertical padding bounds of the list
                int rvHeight = rv.getHeight();
                int pt = rv.getPaddingTop();
                int pb = rv.getPaddingBottom();
                int itemTop = vh.itemView.getTop();
                int itemBottom = vh.itemView.getBottom();
                // Worked example: height 1000, padding 20 and 20, item spanning 50 to 250, dY -60
                // gives topOverflow 20 - (50 - 60) = 30, so dY becomes -30 and the item top stops
                // at 20. With dY 800 the bottom overflow is 1050 - 980 = 70, so dY becomes 730.
                float topOverflow = pt - (itemTop + dY);
                float bottomOverflow = (itemBottom + dY) - (rvHeight - pb);
                if (topOverflow > 0) {
                    dY += topOverflow;
                } else if (bottomOverflow > 0) {
                    dY -= bottomOverflow;
                }
                // Only the drawn offset is clamped. Positions are still changed by onMove.
                super.onChildDraw(c, rv, vh, dX, dY, actionState, isCurrentlyActive);
            }
        };
        dragTouchHelper = new ItemTouchHelper(dragCallback);
        dragTouchHelper.attachToRecyclerView(displayedRecyclerView);

        GridLayoutManager allLayoutManager = new GridLayoutManager(this, 4);
        allRecyclerView.setLayoutManager(allLayoutManager);

        // Only actions whose available flag is set can be offered for adding.
        ArrayList<ToolbarAction> selectable = new ArrayList<ToolbarAction>();
        for (ToolbarAction action : ToolbarAction.values()) {
            if (action.available) {
                selectable.add(action);
            }
        }
        ArrayList<ToolbarAction> allFiltered = new ArrayList<ToolbarAction>(selectable);
        // FAVORITE is removed from the choices whether or not suppressFavorite is set, so it can
        // never be added from this grid.
        allFiltered.remove(ToolbarAction.FAVORITE);
        allItemsAdapter = new AllItemsAdapter(allFiltered, displayedItems, new wh_2(this));
        allRecyclerView.setAdapter(allItemsAdapter);
    }


    @Override
    public final int getContentViewId() {
        return 15;
    }


    /**
     * Builds the final order from displayedItems, adds FAVORITE back if it was hidden, writes the
     * ids, and closes with RESULT_OK. Nothing is stored before this runs.
     */
    public final void saveToolbarActions() {
        Analytics.getInstance().sendEvent("save_custom_toolbars", null);

        ArrayList<ToolbarAction> result;
        if (suppressFavorite) {
            // Splice FAVORITE back into the list at its original position, derived from allItems.
            // Count how many of the slots before FAVORITE in allItems are non-FAVORITE actions —
            // that is where FAVORITE should be inserted (as long as that slot still exists in result).
            ToolbarAction FAVORITE = ToolbarAction.FAVORITE;
            // indexOf returns the first match, so every entry before favoriteIdx is non-FAVORITE
            // and the count below comes out equal to favoriteIdx.
            int favoriteIdx = allItems.indexOf(FAVORITE);
            // Negative when the stored list had no FAVORITE, and then none is added.
            if (favoriteIdx < 0) {
                result = new ArrayList<>(displayedItems);
            } else {
                int slotsBeforeFavorite = 0;
                for (int i = 0; i < favoriteIdx; i++) {
                    if (allItems.get(i) != FAVORITE) slotsBeforeFavorite++;
                }
                result = new ArrayList<>(displayedItems);
                // Example: allItems [A, FAVORITE, B] gives slot 1, and an edited list [B, A]
                // becomes [B, FAVORITE, A]. If the user left only [C], the index is clamped to 1
                // and the result is [C, FAVORITE]. An empty list gives [FAVORITE].
                result.add(Math.min(slotsBeforeFavorite, result.size()), FAVORITE);
            }
        } else {
            result = new ArrayList<>(displayedItems);
        }

        JSONArray array = new JSONArray();
        for (ToolbarAction action : result) {
            // Only available, non-null actions are written, so FAVORITE reaches the stored JSON
            // only if its available flag is set.
            if (action != null && action.available) {
                array.put(action.id);
            }
        }
        String json = array.toString();
        // Written as a whole, replacing the previous stored list. An empty selection stores "[]".
        PlayerConfig.instance.putString(this, "toolbar_actions", json == null ? "" : json);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Called from the back dispatcher. It finishes directly only when displayedItems matches
     * savedItems element by element in the same order; otherwise the sheet decides.
     */
    public final void confirmDiscardOrExit() {
        // Size is checked first, so the indexed loop below never reads past the end of savedItems.
        if (displayedItems.size() != savedItems.size()) {
            UnsavedChangesBottomSheet sheet = new UnsavedChangesBottomSheet();
            FragmentManager fm = getSupportFragmentManager();
            sheet.show(fm, "UnsavedChangesBottomSheet");
            return;
        }
        boolean hasChanges = false;
        for (int i = 0; i < displayedItems.size(); i++) {
            // Identity comparison on enum constants. Same items in a new order count as a change,
            // for example [A, B] against [B, A].
            if (displayedItems.get(i) != savedItems.get(i)) {
                hasChanges = true;
                break;
            }
        }
        if (hasChanges) {
            UnsavedChangesBottomSheet sheet = new UnsavedChangesBottomSheet();
            FragmentManager fm = getSupportFragmentManager();
            sheet.show(fm, "UnsavedChangesBottomSheet");
        } else {
            finish();
        }
    }

    @Override
    public final void onSaveRequested() {
        saveToolbarActions();
    }

    @Override
    public final void onDiscardConfirmed() {
        finish();
    }


    /**
     * Binds the editable list. Each cell shows the action's name and icon plus a remove badge, and
     * a long-press listener that receives this adapter and the holder.
     */
    public static final class DisplayedAdapter extends RecyclerView.Adapter<DisplayedAdapter.DisplayedViewHolder> {
        public final List<ToolbarAction> items;
        public final AdsDebugListener clickListener;
        public final ItemMoveCallback dragListener;

        public DisplayedAdapter(ArrayList<ToolbarAction> items, AdsDebugListener clickListener, ItemMoveCallback dragListener) {
            this.items = items;
            this.clickListener = clickListener;
            this.dragListener = dragListener;
        }


        @Override
        @NonNull
        public final DisplayedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = androidx.mediarouter.app.m_2.b(parent, R.layout.th_item_custom_toolbar, parent, false);
            return new DisplayedViewHolder(view);
        }


        @Override
        public final void onBindViewHolder(@NonNull DisplayedViewHolder holder, int position) {
            // Reads the shared list live, so position must be current. After onMove the
            // notifyItemMoved call keeps the two in step.
            ToolbarAction action = items.get(position);
            ImageView iconView = holder.iconView;
            TextView speedTextView = holder.speedTextView;
            TextView nameTextView = holder.nameTextView;
            ImageView addRemoveButton = holder.addRemoveButton;

            int nameRes = ToolbarActionResources.getNameRes(action);
            Context ctx = holder.itemView.getContext();
            // A name resource of 0 means no label is defined, and the text is blanked so a
            // recycled cell keeps no stale name.
            nameTextView.setText(nameRes != 0 ? ctx.getString(nameRes) : "");

            int iconRes = ToolbarActionResources.getIconRes(action);
            // SPEED shows a fixed "1X" text instead of an icon. Both branches set both
            // visibilities because holders are recycled between SPEED and other actions.
            if (action == ToolbarAction.SPEED) {
                iconView.setVisibility(View.GONE);
                speedTextView.setVisibility(View.VISIBLE);
                speedTextView.setText("1X");
            } else {
                iconView.setVisibility(View.VISIBLE);
                speedTextView.setVisibility(View.GONE);
                if (iconRes != 0) {
                    iconView.setImageResource(iconRes);
                }
            }

            // Every displayed cell gets the remove badge, and its click listener is given this
            // adapter and the bound action.
            addRemoveButton.setImageResource(R.drawable.ic_vector_superscript_remove);
            Context context = holder.itemView.getContext();
            addRemoveButton.setContentDescription(context.getString(R.string.remove));
            addRemoveButton.setOnClickListener(new RemoveItemClickListener(this, action));

            holder.itemView.setOnLongClickListener(new ToolbarLongClickListener(this, holder));
        }


        @Override
        public final int getItemCount() {
            return items.size();
        }

        public static final class DisplayedViewHolder extends RecyclerView.ViewHolder {
            public final ImageView iconView;
            public final TextView speedTextView;
            public final TextView nameTextView;
            public final ImageView addRemoveButton;

            public DisplayedViewHolder(View itemView) {
                super(itemView);
                iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
                speedTextView = (TextView) itemView.findViewById(R.id.tv_speed_text);
                nameTextView = (TextView) itemView.findViewById(R.id.tv_name);
                addRemoveButton = (ImageView) itemView.findViewById(R.id.btn_add_remove);
            }
        }
    }


    /**
     * Binds the list of addable actions. Its displayedItems field is the activity's working list,
     * used only to mark which actions are already shown.
     */
    public static final class AllItemsAdapter extends RecyclerView.Adapter<AllItemsAdapter.AllItemsViewHolder> {
        public final ArrayList<ToolbarAction> allItems;
        public final List<ToolbarAction> displayedItems;
        public final wh_2 listener;

        public AllItemsAdapter(ArrayList<ToolbarAction> allItems, ArrayList<ToolbarAction> displayedItems, wh_2 listener) {
            this.allItems = allItems;
            this.displayedItems = displayedItems;
            this.listener = listener;
        }


        @Override
        @NonNull
        public final AllItemsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = androidx.mediarouter.app.m_2.b(parent, R.layout.th_item_custom_toolbar, parent, false);
            return new AllItemsViewHolder(view);
        }


        @Override
        public final void onBindViewHolder(@NonNull AllItemsViewHolder holder, int position) {
            // Indexes the filtered choices list, not the activity's allItems field of the same
            // name.
            ToolbarAction action = allItems.get(position);
            ImageView iconView = holder.iconView;
            TextView speedTextView = holder.speedTextView;
            TextView nameTextView = holder.nameTextView;
            ImageView addRemoveButton = holder.addRemoveButton;

            int nameRes = ToolbarActionResources.getNameRes(action);
            Context ctx = holder.itemView.getContext();
            nameTextView.setText(nameRes != 0 ? ctx.getString(nameRes) : "");

            int iconRes = ToolbarActionResources.getIconRes(action);
            if (action == ToolbarAction.SPEED) {
                iconView.setVisibility(View.GONE);
                speedTextView.setVisibility(View.VISIBLE);
                speedTextView.setText("1X");
            } else {
                iconView.setVisibility(View.VISIBLE);
                speedTextView.setVisibility(View.GONE);
                if (iconRes != 0) {
                    iconView.setImageResource(iconRes);
                }
            }

            // List contains check on each bind, linear in the displayed count. It reflects edits
            // only after this adapter rebinds the cell.
            boolean isDisplayed = displayedItems.contains(action);
            if (isDisplayed) {
                // Already-shown actions are dimmed to half opacity and lose the add badge, so the
                // same action cannot be offered twice from one cell.
                holder.itemView.setAlpha(0.5f);
                addRemoveButton.setVisibility(View.GONE);
            } else {
                // Alpha and visibility are reset here because a recycled holder may come from a
                // dimmed cell.
                holder.itemView.setAlpha(1.0f);
                addRemoveButton.setVisibility(View.VISIBLE);
                addRemoveButton.setImageResource(R.drawable.ic_vector_superscript_add);
                addRemoveButton.setContentDescription(ctx.getString(R.string.add));
                addRemoveButton.setOnClickListener(new AddItemClickListener(this, action));
            }
        }


        @Override
        public final int getItemCount() {
            return allItems.size();
        }

        public static final class AllItemsViewHolder extends RecyclerView.ViewHolder {
            public final ImageView iconView;
            public final TextView speedTextView;
            public final TextView nameTextView;
            public final ImageView addRemoveButton;

            public AllItemsViewHolder(View itemView) {
                super(itemView);
                iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
                speedTextView = (TextView) itemView.findViewById(R.id.tv_speed_text);
                nameTextView = (TextView) itemView.findViewById(R.id.tv_name);
                addRemoveButton = (ImageView) itemView.findViewById(R.id.btn_add_remove);
            }
        }
    }
}
