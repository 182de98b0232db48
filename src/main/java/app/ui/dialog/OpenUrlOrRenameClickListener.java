/*
 * One click listener class serves two screens, chosen by the action code. Action 0 treats target
 * as an OpenAppConfirmDialogFragment and data as a URL string, starts the intent parsed from that
 * string and then dismisses the dialog. Any other code treats target as a bookmark view holder and
 * data as a Bookmark, and opens a rename dialog for it. The casts throw ClassCastException if
 * target or data do not match the code.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.applovin.impl.aa_2;


import app.module.Logger;
import app.player.model.Bookmark;
import app.player.ui.BookmarkRenameClickListener;
import app.player.ui.TextTintWatcher;
import app.ui.AppUiHelpers;
import app.util2.DensityUtil;

import com.welvelix.thvideoplayer.ui.view.BookmarkPopupView;

import social.media.downloader.video.picture.saver.R;

public final class OpenUrlOrRenameClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object data;

    public OpenUrlOrRenameClickListener(Object obj, Object serializable, int actionType) {
        action = actionType;
        target = obj;
        data = serializable;
    }

    public final void onClick(View view) {
        switch (action) {
            case 0:
                final OpenAppConfirmDialogFragment openAppConfirmDialogFragment = (OpenAppConfirmDialogFragment) target;
                String str = (String) data;
                Logger logger = OpenAppConfirmDialogFragment.logger;
                if (openAppConfirmDialogFragment.getActivity() != null) {
                    // A URL that does not parse gives null and nothing is started; the dialog is
                    // dismissed either way.
                    Intent parseIntentUri = AppUiHelpers.parseIntentUri(str);
                    if (parseIntentUri != null) {
                        parseIntentUri.setFlags(805306368);
                        // Launch failures, such as no activity being able to handle the intent,
                        // are logged instead of crashing the click.
                        try {
                            openAppConfirmDialogFragment.startActivity(parseIntentUri);
                        } catch (Exception e) {
                            OpenAppConfirmDialogFragment.logger.error((String) null, e);
                        }
                    }
                }
                openAppConfirmDialogFragment.dismissAllowingStateLoss();
                return;
            default:
                final BookmarkPopupView.BookmarkAdapter.BookmarkViewHolder bookmarkViewHolder = (BookmarkPopupView.BookmarkAdapter.BookmarkViewHolder) target;
                final Bookmark bookmark = (Bookmark) data;
                final BookmarkPopupView popupView = bookmarkViewHolder.adapter.popupView;
                View inflate = LayoutInflater.from(popupView.context).inflate(R.layout.th_dialog_bookmark_rename, (ViewGroup) null);
                final EditText editText = (EditText) inflate.findViewById(R.id.et_bookmark_name);
                View button = (Button) inflate.findViewById(R.id.btn_ok);
                View button2 = (Button) inflate.findViewById(R.id.btn_cancel);
                // The primary color tints the name field as the user types; the red list goes to
                // the OK handler.
                ColorStateList valueOf = ColorStateList.valueOf(popupView.context.getColor(R.color.primary_color));
                ColorStateList valueOf2 = ColorStateList.valueOf(popupView.context.getColor(R.color.red));
                final AlertDialog create = new AlertDialog.Builder(popupView.context).setView(inflate).create();
                editText.addTextChangedListener(new TextTintWatcher(editText, valueOf));
                // OK hands the field, the red tint, the bookmark and the dialog to
                // BookmarkRenameClickListener.
                button.setOnClickListener(new BookmarkRenameClickListener(popupView, editText, valueOf2, bookmark, create));
                button2.setOnClickListener(new aa_2(create, 6));
                if (create.getWindow() != null) {
                    // A transparent window background leaves only the inflated layout's own
                    // background visible, and the 24dp side padding keeps the dialog off the
                    // screen edges.
                    create.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    create.getWindow().getDecorView().setPadding(DensityUtil.dpToPx(24.0f), 0, DensityUtil.dpToPx(24.0f), 0);
                }
                // This cast requires the popup's context to be an Activity; otherwise it throws
                // ClassCastException.
                create.setOwnerActivity((Activity) popupView.context);
                create.show();
                return;
        }
    }
}
