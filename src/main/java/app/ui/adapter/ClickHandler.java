package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.settings.AppPreferences;
import app.player.CastBrowserHandler;
import vs.LocaleNames;
import app.video.ControlListener;

import com.welvelix.thvideoplayer.ui.view.SubtitleLanguageSelectSheetView;

/**
 * One click listener serving two subtitle-language actions, chosen by kind: 0 is a tap on a row of
 * LanguageAdapter, and any other value is the confirm button of the language sheet. The meaning of
 * target and extra depends on kind, so callers must pass the matching pair: the adapter and the
 * row holder for 0, the sheet view and a Context otherwise.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public ClickHandler(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // A language row was tapped: move the selection to it
                LanguageAdapter adapter = (LanguageAdapter) this.target;
                LanguageAdapter.LanguageViewHolder holder = (LanguageAdapter.LanguageViewHolder) this.extra;
                // The position is read at tap time, so it follows rows that moved since they were
                // bound.
                int newPos = holder.getAdapterPosition();
                // A holder no longer bound to an item reports -1, and then the tap is ignored.
                if (newPos != -1) {
                    int oldPos = adapter.selectedPosition;
                    adapter.selectedPosition = newPos;
                    // A negative old position has no row to redraw; both the old and new rows are
                    // redrawn so only one shows the check mark.
                    if (oldPos >= 0) {
                        adapter.notifyItemChanged(oldPos);
                    }
                    adapter.notifyItemChanged(adapter.selectedPosition);
                    // The bounds check keeps a position past the list end from reaching get.
                    if (adapter.callback != null && newPos < adapter.languages.size()) {
                        LanguageAdapter.Language language = adapter.languages.get(newPos);
                        CastBrowserHandler callback = adapter.callback;
                        ((SubtitleLanguageSelectSheetView) callback.target).selectedLanguage = language.code;
                    }
                }
                break;
            }
            default: {
                // The confirm button: store and report the selected language
                SubtitleLanguageSelectSheetView sheetView = (SubtitleLanguageSelectSheetView) this.target;
                Context ctx = (Context) this.extra;
                LanguageAdapter adapter = sheetView.adapter;
                String langCode = null;
                // A selection outside 0 to size minus one leaves langCode null.
                if (adapter.selectedPosition >= 0 && adapter.selectedPosition < adapter.languages.size()) {
                    LanguageAdapter.Language selected = adapter.languages.get(adapter.selectedPosition);
                    langCode = selected.code;
                }
                // With no usable code nothing is saved and the sheet stays open, so the user can
                // still pick a row.
                if (!TextUtils.isEmpty(langCode)) {
                    // Saved before the callback runs, so the owner can already read the new value
                    // from preferences.
                    AppPreferences.config.setString(ctx, "subtitle_search_language", langCode);
                    String display = LocaleNames.getLanguageDisplayName(langCode);
                    SubtitleLanguageSelectSheetView.LanguageSelectCallback owner = sheetView.callback;
                    if (owner != null) {
                        ControlListener callback = (ControlListener) owner;
                        callback.controller.onLanguageSelected(langCode, display);
                    }
                    // Dismissed only after saving and notifying.
                    sheetView.dismiss();
                }
            }
        }
    }
}
