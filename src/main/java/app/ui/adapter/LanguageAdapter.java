package app.ui.adapter;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.mediarouter.app.m_2;
import androidx.recyclerview.widget.RecyclerView;

import app.player.CastBrowserHandler;

import java.util.ArrayList;

import social.media.downloader.video.picture.saver.R;

/**
 * Lists subtitle languages with a check icon on the row at selectedPosition. Taps on rows go to
 * ClickHandler with kind 0, which moves selectedPosition and passes the code to callback;
 * selectLanguage lets code set the selection from a language code. languages has to be assigned
 * before the adapter is shown, since counting and binding read it directly.
 */
public final class LanguageAdapter extends RecyclerView.Adapter {
    /**
     * When set, ClickHandler writes each tapped language into this handler's target; when null,
     * taps only move the mark.
     */
    public CastBrowserHandler callback;
    /**
     * When true, names are aligned to the right of the row instead of the left.
     */
    public boolean rightAligned;
    public ArrayList<Language> languages;
    /**
     * Defaults to 0 as an int field, so the first row is checked until something else is chosen.
     */
    public int selectedPosition;

    public final void selectLanguage(String code) {
        // Linear search by exact code; with no match nothing changes and no row is redrawn.
        for (int i = 0; i < languages.size(); i++) {
            if ((languages.get(i)).code.equals(code)) {
                int oldPosition = selectedPosition;
                selectedPosition = i;
                // A negative old value has no row to redraw; both rows are redrawn so the mark
                // moves without a full refresh.
                if (oldPosition >= 0) {
                    notifyItemChanged(oldPosition);
                }
                notifyItemChanged(selectedPosition);
                // Stops at the first match, so with duplicate codes the earlier row wins.
                return;
            }
        }
    }

    @Override
    public final int getItemCount() {
        return languages.size();
    }

    @Override
    @SuppressLint("RtlHardcoded")
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LanguageViewHolder vh = (LanguageViewHolder) holder;
        Language language = languages.get(position);
        TextView nameView = vh.nameView;
        nameView.setText(language.name);
        ImageView checkView = vh.checkView;
        // The check icon is drawn per bind from selectedPosition, which is why selection changes
        // only need notifyItemChanged on the affected rows.
        checkView.setImageResource(position == selectedPosition
                ? R.drawable.ic_vector_choose_h
                : R.drawable.ic_vector_choose);

        if (rightAligned) {
            nameView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        } else {
            nameView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }

        // The check view's layout parameters are reset on every bind: pinned to the end, 16 pixels
        // before it and none after.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) checkView.getLayoutParams();
        params.gravity = Gravity.END;
        params.setMarginStart(16);
        params.setMarginEnd(0);
        checkView.setLayoutParams(params);
        // The holder is passed instead of the position so the click reads the current adapter
        // position.
        vh.itemView.setOnClickListener(new ClickHandler(0, this, vh));
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = m_2.b(parent, R.layout.th_list_item_subtitle_language, parent, false);
        return new LanguageViewHolder(view);
    }

    /**
     * One language entry: the code that is stored and passed on, and the name shown in the row.
     */
    public static final class Language {
        public final String code;
        public final String name;

        public Language(String code, String name) {
            this.code = code;
            this.name = name;
        }
    }

    public static final class LanguageViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final ImageView checkView;

        public LanguageViewHolder(@NonNull View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.tv_language_name);
            this.checkView = itemView.findViewById(R.id.iv_selected);
        }
    }
}
