/*
 * A DialogFragment base that guards its own showing and dismissing, plus an alert builder. Every
 * show path, on the dialog or on its ShowHelper, ends in showSafely. showSafely checks the host (a
 * live activity, or an added fragment) and passes a fragment manager to showIn, which skips the
 * call if state is saved or the tag is taken. Builder collects fields, and create turns them into
 * an AlertDialog, choosing between paired fields such as items and listItems.
 */
package com.welvelix.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * The app's dialog base: shows and dismisses itself only while its host can take a fragment
 * transaction (not finishing, state not saved), and builds its alert dialogs with Builder.
 */
public class ActivityAwareDialog extends AppCompatDialogFragment {
    /**
     * One helper per dialog; its methods only forward to the outer showSafely.
     */
    public final ShowHelper showHelper = new ShowHelper();

    /** Shows this dialog from a screen or a fragment, where it may be shown now. */
    public final class ShowHelper {
        public void show(FragmentActivity activity, String tag) {
            showSafely(activity, tag);
        }

        public void show(Fragment host, String tag) {
            showSafely(host, tag);
        }

        public void showSafely(FragmentActivity activity, String tag) {
            ActivityAwareDialog.this.showSafely(activity, tag);
        }

        public void showSafely(Fragment host, String tag) {
            ActivityAwareDialog.this.showSafely(host, tag);
        }

        public void showDialog(FragmentActivity activity, String tag) {
            showSafely(activity, tag);
        }

        public void showDialog(Fragment host, String tag) {
            showSafely(host, tag);
        }
    }

    /**
     * Skips a show whose commit would throw after onSaveInstanceState, and a second dialog under a
     * tag already in use, so repeated calls show it once.
     */
    private void showIn(FragmentManager manager, String tag) {
        if (manager.isStateSaved() || manager.findFragmentByTag(tag) != null) {
            return;
        }
        show(manager, tag);
    }

    public void showSafely(FragmentActivity activity, String tag) {
        // A null, finishing or destroyed activity drops the show silently; the caller is not told.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        showIn(activity.getSupportFragmentManager(), tag);
    }

    /** Shows the dialog as a child of the fragment. */
    public void showSafely(Fragment host, String tag) {
        // A fragment that is not added has no usable child manager, so nothing is shown.
        if (host == null || !host.isAdded()) {
            return;
        }
        showIn(host.getChildFragmentManager(), tag);
    }

    public void showDialog(FragmentActivity activity, String tag) {
        showSafely(activity, tag);
    }

    /** Shows the dialog on the screen, where it may be shown now. */
    public void show(FragmentActivity activity, String tag) {
        showSafely(activity, tag);
    }

    public void dismissSafely(FragmentActivity activity) {
        // Also needs isAdded, since a dialog never shown has nothing to dismiss;
        // dismissAllowingStateLoss then works even after state is saved.
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded()) {
            return;
        }
        dismissAllowingStateLoss();
    }

    /** A dialog with nothing in it, for a dialog that lacks what it should show; it closes itself. */
    @NonNull
    public Dialog buildEmptyDialog() {
        // The dismissal is requested before the blank Dialog is returned, so the fragment closes
        // instead of staying up empty.
        dismissAllowingStateLoss();
        return new Dialog(requireContext());
    }

    /** A line of a list dialog. */
    public static class ListItem {
        public final CharSequence text;

        public ListItem(CharSequence text) {
            this.text = text;
        }

        @NonNull
        @Override
        public String toString() {
            // String.valueOf turns a null text into the word null instead of throwing.
            return String.valueOf(text);
        }
    }

    public static class ChoiceItem extends ListItem {
        public ChoiceItem(CharSequence text) {
            super(text);
        }
    }

    /**
     * Builds the app's alert dialogs: title, message (or a list, or a custom view) and up to two
     * buttons. Callers set the fields or use the setters.
     */
    public static class Builder {
        public final Context context;
        public CharSequence title;
        /**
         * Any value but View.VISIBLE hides the title even when one is set.
         */
        public int titleVisibility = View.VISIBLE;
        public CharSequence message;
        /**
         * messageText and detail back up message: create uses messageText only when message is
         * null, and appends detail after a blank line.
         */
        public CharSequence messageText;
        public CharSequence detail;
        public boolean messageSelectable;
        public View customView;
        public View contentView;
        public CharSequence positiveButtonText;
        public DialogInterface.OnClickListener positiveButtonListener;
        public boolean highlightPositiveButton;
        public CharSequence negativeButtonText;
        public DialogInterface.OnClickListener negativeButtonListener;
        public List<? extends ListItem> listItems;
        /**
         * items wins over listItems, and itemClickListener over listItemClickListener, each
         * whenever it is non-null.
         */
        public List<? extends ListItem> items;
        public DialogInterface.OnClickListener listItemClickListener;
        public DialogInterface.OnClickListener itemClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int resId) {
            title = context.getString(resId);
            return this;
        }

        public Builder setMessage(int resId) {
            message = context.getString(resId);
            return this;
        }

        public Builder setMessage(CharSequence text) {
            message = text;
            return this;
        }

        public Builder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
            positiveButtonText = context.getString(resId);
            positiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
            negativeButtonText = context.getString(resId);
            negativeButtonListener = listener;
            return this;
        }

        public AlertDialog create() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (titleVisibility == View.VISIBLE && title != null) {
                builder.setTitle(title);
            }
            // Example: message "Saved" and detail "Path: x" give "Saved\n\nPath: x"; with no
            // message and no messageText, the detail alone is used.
            CharSequence text = message != null ? message : messageText;
            if (detail != null) {
                text = text == null ? detail : text + "\n\n" + detail;
            }
            List<? extends ListItem> lines = items != null ? items : listItems;
            // When list lines exist, the text, however it was built, is never set, so only the
            // list shows.
            if (lines != null) {
                CharSequence[] texts = new CharSequence[lines.size()];
                for (int i = 0; i < texts.length; i++) {
                    texts[i] = lines.get(i).text;
                }
                // Each line shows its text, and a tap calls the chosen listener with the line's
                // index.
                builder.setItems(texts, itemClickListener != null ? itemClickListener : listItemClickListener);
            } else if (text != null) {
                builder.setMessage(text);
            }
            // customView wins over contentView; the view sits alongside the message or list.
            View view = customView != null ? customView : contentView;
            if (view != null) {
                builder.setView(view);
            }
            // A button appears only when its text was set; a null listener still closes the dialog
            // on tap.
            if (positiveButtonText != null) {
                builder.setPositiveButton(positiveButtonText, positiveButtonListener);
            }
            if (negativeButtonText != null) {
                builder.setNegativeButton(negativeButtonText, negativeButtonListener);
            }
            AlertDialog dialog = builder.create();
            // The message view and buttons exist only once the dialog is shown, so these tweaks
            // wait for a show listener. That listener is installed only when one of the two flags
            // is set.
            if (messageSelectable || highlightPositiveButton) {
                dialog.setOnShowListener(shown -> {
                    if (messageSelectable) {
                        android.widget.TextView messageView = dialog.findViewById(android.R.id.message);
                        if (messageView != null) {
                            messageView.setTextIsSelectable(true);
                        }
                    }
                    if (highlightPositiveButton) {
                        android.widget.Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        if (button != null) {
                            button.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
                        }
                    }
                });
            }
            return dialog;
        }

        public AlertDialog build() {
            return create();
        }
    }

    public static class ThinkDialogBuilder extends Builder {
        public ThinkDialogBuilder(Context context) {
            super(context);
        }
    }

    /** A dialog that belongs to a screen of type A. */
    public static class BaseDialogFragment<A> extends ActivityAwareDialog {
        /** A plain dialog for when what the dialog should show is missing; it closes itself. */
        @NonNull
        public Dialog createDefaultDialog() {
            return buildEmptyDialog();
        }
    }

    public static class HostDialogFragment<A> extends BaseDialogFragment<A> {
    }

    public static class HostedDialog<A> extends BaseDialogFragment<A> {
    }
}
