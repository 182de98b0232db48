package app.player.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

import app.module.Logger;
import app.player.menu.SubtitleMenuItem;
import app.ui.adapter.SubtitleMenuAdapter;
import sheet.PlayerSheetContract;
import subtitle2.SubtitleController;

import social.media.downloader.video.picture.saver.R;

/**
 * The player's subtitle settings sheet: shows the current subtitle file and a menu to turn
 * subtitles on or off, pick a local file, search online, and, with subtitles on, sync and style
 * them. Its views are inflated into it by the player; it slides up from the bottom, and when
 * drag is on, pulling the handle down far enough dismisses it.
 */
public final class SubtitleOffsetDialog extends FrameLayout implements PlayerSheetContract.SheetView {
    public static final Logger LOG = new Logger("SubtitleOffsetDialog");

    /** Marks the player's side that the menu's actions open their sheets from. */
    public interface OffsetListener {
    }

    public FragmentActivity activity;
    public View rootView;
    public View contentView;
    public View dragHandle;
    public TextView titleText;
    public TextView fileNameText;
    public SubtitleMenuAdapter adapter;
    public SubtitleController subtitleController;
    public OffsetListener callback;
    /** Path of the subtitle file in use, or null. */
    public String subtitleKey;
    public boolean subtitleEnabled;
    public boolean dragEnabled;
    public PlayerSheetContract.OnDismissListener dismissListener;
    private float dragStartY;

    public SubtitleOffsetDialog(Context context) {
        super(context);
    }

    public void setSubtitleController(SubtitleController subtitleController) {
        this.subtitleController = subtitleController;
    }

    public void setSubtitleSheetCallback(OffsetListener callback) {
        this.callback = callback;
    }

    /** Shows path (null for none) as the subtitle in use, and whether it is on. */
    public void setSubtitle(String path, boolean enabled) {
        subtitleKey = path;
        subtitleEnabled = path != null && enabled;
        if (fileNameText != null) {
            fileNameText.setText(path == null ? "" : new File(path).getName());
            fileNameText.setVisibility(path == null ? View.GONE : View.VISIBLE);
        }
        refreshMenu();
    }

    /** Rebuilds the menu from the subtitle in use and its on or off state. */
    @SuppressLint("NotifyDataSetChanged")
    public void refreshMenu() {
        if (adapter == null) {
            return;
        }
        Context context = getContext();
        adapter.items.clear();
        if (subtitleKey != null) {
            adapter.items.add(new SubtitleMenuItem(context.getString(subtitleEnabled ? R.string.subtitle_hide : R.string.subtitle_show),
                    0, SubtitleMenuItem.Type.Toggle));
        }
        adapter.items.add(new SubtitleMenuItem(context.getString(R.string.subtitle_select_file), 0, SubtitleMenuItem.Type.LocalFile));
        adapter.items.add(new SubtitleMenuItem(context.getString(R.string.subtitle_online), 0, SubtitleMenuItem.Type.OnlineSearch));
        if (subtitleKey != null && subtitleEnabled) {
            adapter.items.add(new SubtitleMenuItem(context.getString(R.string.subtitle_sync), 0, SubtitleMenuItem.Type.Sync));
            adapter.items.add(new SubtitleMenuItem(context.getString(R.string.subtitle_style), 0, SubtitleMenuItem.Type.Style));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void show() {
        ViewGroup content = ((android.app.Activity) getContext()).findViewById(android.R.id.content);
        if (getParent() == null) {
            content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        setVisibility(View.VISIBLE);
        refreshMenu();
        if (contentView != null) {
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new DialogLayoutListener(this));
            contentView.setTranslationY(content.getHeight());
            contentView.animate().translationY(0).setDuration(250).start();
        }
        if (dragEnabled && dragHandle != null && contentView != null) {
            dragHandle.setOnTouchListener((v, event) -> onDrag(event));
        }
    }

    private boolean onDrag(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragStartY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                contentView.setTranslationY(Math.max(0, event.getRawY() - dragStartY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Pulled down by more than a third of its height: dismiss; else it springs back.
                if (contentView.getTranslationY() > contentView.getHeight() / 3f) {
                    dismiss();
                } else {
                    contentView.animate().translationY(0).setDuration(150).start();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public void dismiss() {
        Runnable remove = () -> {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(this);
            }
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        };
        if (contentView != null && contentView.getHeight() > 0) {
            contentView.animate().translationY(contentView.getHeight()).setDuration(200).withEndAction(remove).start();
        } else {
            remove.run();
        }
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void makeVisible() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void setOnDismissListener(PlayerSheetContract.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches outside the panel stop here rather than reach the player below.
        return true;
    }
}
