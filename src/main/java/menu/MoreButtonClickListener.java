/*
 * Builds a new popup on each click: a vertical list with the title bar's shared header, if it has
 * one, then one text row per button from firstIndex to the end. Clicking a row calls
 * titleBar.dismissPopup and then the button's action. Before showing, the title bar's earlier
 * popup is dismissed and the new one is stored in titleBar.popupWindow, which lets dismissPopup
 * from a row close this menu. The title bar's popupMenuListener, when set, hears the show and the
 * dismiss.
 */
package menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.welvelix.common.ui.view.TitleBar;

import app.util2.DensityUtil;

import java.util.List;

/**
 * The "more" button of a TitleBar: shows the buttons from firstIndex on in a popup menu under it; a
 * click on a row closes the menu and runs that button's action.
 */
public final class MoreButtonClickListener implements View.OnClickListener {
    public final TitleBar titleBar;
    public final List<TitleBar.ButtonItem> items;
    public final int firstIndex;

    public MoreButtonClickListener(TitleBar titleBar, List<TitleBar.ButtonItem> items, int firstIndex) {
        this.titleBar = titleBar;
        this.items = items;
        this.firstIndex = firstIndex;
    }

    @Override
    public void onClick(View anchor) {
        Context context = anchor.getContext();
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View header = titleBar.popupHeaderView;
        if (header != null) {
            // The header is kept across menus, so it leaves the last one's list first.
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            list.addView(header);
        }
        // If firstIndex is at or past the end, no rows are added and the popup holds only the
        // header, if there is one.
        for (int i = firstIndex; i < items.size(); i++) {
            TitleBar.ButtonItem item = items.get(i);
            TextView row = new TextView(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // Rows are at least 48 dp tall, with 16 dp padding at the start, 24 dp at the end and
            // 12 dp between icon and text.
            row.setMinHeight(DensityUtil.dpToPx(48.0f));
            row.setPadding(DensityUtil.dpToPx(16.0f), 0, DensityUtil.dpToPx(24.0f), 0);
            row.setCompoundDrawablePadding(DensityUtil.dpToPx(12.0f));
            if (item.text != null) {
                row.setText(item.text.getText(context));
            }
            // A colour resource of 0 means none was set, so the text falls back to black.
            row.setTextColor(item.textColorRes != 0 ? context.getColor(item.textColorRes) : Color.BLACK);
            // A missing icon or a resource id of 0 leaves the row without an icon.
            if (item.icon != null && item.icon.resId != 0) {
                Drawable icon = AppCompatResources.getDrawable(context, item.icon.resId);
                row.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
            }
            // A disabled row is still listed, but its click listener does not fire.
            row.setEnabled(!item.disabled);
            row.setOnClickListener(view -> {
                // The menu is closed before the action runs, so an action that opens another
                // screen or popup does not have this one left over it.
                titleBar.dismissPopup();
                if (item.action != null) {
                    item.action.onButtonClick(view);
                }
            });
            list.addView(row);
        }
        popup.setBackgroundDrawable(titleBar.popupMenuBackground != null ? titleBar.popupMenuBackground : new ColorDrawable(Color.WHITE));
        popup.setElevation(DensityUtil.dpToPx(4.0f));
        // Only one popup reference is kept, so any earlier menu is closed before it is replaced;
        // otherwise it would stay open with nothing left to close it.
        titleBar.dismissPopup();
        titleBar.popupWindow = popup;
        TitleBar.PopupMenuListener menuListener = titleBar.popupMenuListener;
        if (menuListener != null) {
            // The dismiss callback is wired only when a menu listener exists.
            popup.setOnDismissListener(menuListener::onDismiss);
            menuListener.onShow();
        }
        popup.showAsDropDown(anchor);
    }
}
