/*
 * Toggles the security question dropdown under its owner view. A click while the popup is showing
 * dismisses it; otherwise a new popup is built and shown. Each open creates a fresh PopupWindow
 * and adapter, with the adapter marked at the owner's current selectedPosition. The window is
 * stored on the owner so item clicks and the next toggle can reach it.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.drasavik.main.ui.view.SecurityQuestionView;

import app.ui2.SecurityQuestionAdapter;
import app.util2.DensityUtil;

import social.media.downloader.video.picture.saver.R;

public final class QuestionPopupClickListener implements View.OnClickListener {

    public final SecurityQuestionView popupOwner;
    public final Context context;

    public QuestionPopupClickListener(SecurityQuestionView popupOwner, Context context) {
        this.popupOwner = popupOwner;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        SecurityQuestionView popupOwner = this.popupOwner;
        PopupWindow popupWindow = popupOwner.popupWindow;
        // A popup that exists but is not showing is replaced by a new one rather than reused.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupOwner.popupWindow.dismiss();
            return;
        }

        Context context = this.context;

        popupOwner.popupWindow = new PopupWindow(context);
        View popupView = LayoutInflater.from(context).inflate(R.layout.popup_security_qusetion, null);
        popupOwner.popupWindow.setContentView(popupView);
        popupOwner.popupWindow.setOutsideTouchable(true);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(popupOwner.getResources().getColor(R.color.background_for_dialog));
        drawable.setCornerRadius(12.0f);
        // Alpha 63 out of 255 makes the rounded dialog-colored background about a quarter opaque.
        drawable.setAlpha(63);
        popupOwner.popupWindow.setBackgroundDrawable(drawable);

        popupOwner.popupWindow.setElevation(32.0f);
        popupOwner.popupWindow.setWidth(popupOwner.popupWidth);
        // Being focusable lets the popup take key input such as back. With outside touch enabled
        // and a background set, a tap elsewhere closes it. Height -2 means wrap content.
        popupOwner.popupWindow.setFocusable(true);
        popupOwner.popupWindow.setHeight(-2);
        popupOwner.popupWindow.setOnDismissListener(new PopupDismissListener());

        SecurityQuestionAdapter adapter = new SecurityQuestionAdapter(context, R.layout.list_item_custom_security_question, popupOwner.questions);
        adapter.selectedPosition = popupOwner.selectedPosition;

        ListView listView = popupView.findViewById(R.id.questionListView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new QuestionItemClickListener(popupOwner));

        // Drops the popup 8dp below the owner, converted to pixels for the screen density.
        int marginPx = DensityUtil.dpToPx(8.0f);
        popupOwner.popupWindow.showAsDropDown(popupOwner, 0, marginPx);
    }
}
