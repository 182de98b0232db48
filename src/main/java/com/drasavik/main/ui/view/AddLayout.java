/*
 * A row that moves between an add state and a result state by toggling the visibility of its
 * inflated children. In the add state, which resetLayout restores, only the add button shows and
 * both text fields are empty. In the result state, which setContent sets, only the result row and
 * its text show. Each button and the edit box get their own click, focus or key listener, and most
 * are built with this view so the listener can reach these public fields. getText reads the result
 * text back.
 */
package com.drasavik.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callbacks.ConfirmClickListener;
import app.listener.BrowserClickListener;
import app.listener.ClickDispatcher;
import app.listener.ToolbarClickListener;
import app.ui.widget.FocusKeyboardListener;
import app.ui.widget.ImeHideOnEnterListener;

import listeners.ViewClickListener;

import social.media.downloader.video.picture.saver.R;

public class AddLayout extends LinearLayout {
    public static final int DEFAULT_MODE = 0;
    public final RelativeLayout contentLayout;
    public final EditText contentEditText;
    public final ImageView addButton;
    public final ImageView confirmButton;
    public final RelativeLayout resultLayout;
    public final TextView resultText;
    public final ImageView clearResultButton;


    public AddLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated views become children of this layout and every
        // lookup below searches them.
        View view = LayoutInflater.from(context).inflate(R.layout.view_add_layout, this, true);

        contentLayout = view.findViewById(R.id.content_layout);
        contentEditText = view.findViewById(R.id.edt_content);

        // The clear button is only a local, because nothing after construction needs it beyond the
        // listener set on it below.
        ImageView clearButton = view.findViewById(R.id.clear_btn);
        addButton = view.findViewById(R.id.iv_add_button);
        confirmButton = view.findViewById(R.id.iv_confirm_button);
        resultLayout = view.findViewById(R.id.rl_result);
        resultText = view.findViewById(R.id.tv_result);
        clearResultButton = view.findViewById(R.id.btn_clear_result);

        clearButton.setOnClickListener(new ClickDispatcher(this, 1));
        addButton.setOnClickListener(new ViewClickListener(this, 1));
        confirmButton.setOnClickListener(new ConfirmClickListener(this, 1));

        // The edit box gets separate focus, click and key handlers; only the click handler is
        // given this view.
        contentEditText.setOnFocusChangeListener(new FocusKeyboardListener());
        contentEditText.setOnClickListener(new ToolbarClickListener(this, 2));
        contentEditText.setOnKeyListener(new ImeHideOnEnterListener());

        clearResultButton.setOnClickListener(new BrowserClickListener(this, 1));
    }


    // 将布局全部重置
    public final void resetLayout() {
        // Only contentLayout is null-checked; the other views come from the same inflation and are
        // used as if present. The reset hides the input row, confirm button and result row,
        // empties both text fields, and leaves the add button as the one visible control.
        if (contentLayout != null) {
            contentLayout.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
            resultLayout.setVisibility(View.GONE);
            contentEditText.setText("");
            resultText.setText("");
            addButton.setVisibility(View.VISIBLE);
        }
    }

    @Nullable
    public String getText() {
        // The check reads the visibility of the text view itself, which neither resetLayout nor
        // setContent changes. Hiding resultLayout leaves the check unchanged, so after a reset
        // this returns the cleared empty string unless the text view is hidden some other way.
        if (resultText != null && resultText.getVisibility() == View.VISIBLE) {
            return resultText.getText().toString();
        } else {
            return null;
        }
    }


    // 通过传入的字符串，设置resultLayout中的内容
    public void setContent(@NonNull String s) {
        // Moves to the result state. The result row shows s, while the input row, the confirm
        // button and the add button all go GONE, so they also take no space. For example,
        // setContent("abc") leaves only the row reading abc on screen.
        resultLayout.setVisibility(VISIBLE);
        resultText.setText(s);
        contentLayout.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
        addButton.setVisibility(GONE);
    }

}
