/*
 * Lists subtitle search results. Each row shows the file name, an English language name derived
 * from the item's language code, and a chosen or unchosen icon depending on selectedPosition. A
 * click is handed to a MultiClickHandler built with this adapter and the row's holder.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.browser.MultiClickHandler;

import java.util.ArrayList;
import java.util.Locale;

import subtitle.SubtitleSearchItem;

import social.media.downloader.video.picture.saver.R;

public final class SubtitleLanguageAdapter extends RecyclerView.Adapter {
    /**
     * -1 means no row shows the chosen icon.
     */
    public int selectedPosition = -1;
    public com.applovin.impl.sdk.nativeAd.j_2 callback;
    /**
     * Elements must be SubtitleSearchItem, because binding casts them without checking.
     */
    public final ArrayList items = new ArrayList();

    public static final class LanguageViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView info;
        public final ImageView selectedIcon;

        public LanguageViewHolder(@NonNull View view) {
            super(view);
            this.name = (TextView) view.findViewById(R.id.tv_file_name);
            this.info = (TextView) view.findViewById(R.id.tv_file_info);
            this.selectedIcon = (ImageView) view.findViewById(R.id.iv_selected);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        String langCode;
        Locale locale;
        LanguageViewHolder holder = (LanguageViewHolder) viewHolder;
        final SubtitleSearchItem item = (SubtitleSearchItem) this.items.get(position);
        String fileName = item.fileName;
        TextView name = holder.name;
        // A null file name is shown as empty text.
        name.setText(fileName != null ? fileName : "");

        StringBuilder infoBuilder = new StringBuilder();
        String lang = item.language;
        if (lang == null) {
            lang = "";
        }

        // Turn the language code into an English display name
        if (!TextUtils.isEmpty(lang)) {
            if (TextUtils.isEmpty(lang)) {
                langCode = lang;
            } else if ("zh".equals(lang)) {
                langCode = "Chinese(simplified)";
            } else if (lang != null && lang.equals("zh_TW")) {
                langCode = "Chinese(traditional)";
            } else if (lang != null && lang.equals("zh-Hant")) {
                langCode = "Chinese(traditional)";
            } else if ("zh_HK".equals(lang)) {
                langCode = "Chinese(Hong Kong)";
            } else {
                try {
                    // Splits on a hyphen or underscore. "pt_BR" becomes Locale("pt", "BR") and
                    // "fr" becomes Locale("fr"). Only the language part shapes the English display
                    // name, so "pt_BR" yields "Portuguese".
                    String[] split = lang.split("[-_]");
                    if (split.length >= 2) {
                        locale = new Locale(split[0], split[1]);
                    } else {
                        locale = new Locale(split[0]);
                    }
                    langCode = locale.getDisplayLanguage(Locale.ENGLISH);
                    // The first letter is upper-cased. If Locale yields an empty name, or any step
                    // throws, the raw code is shown instead.
                    if (!TextUtils.isEmpty(langCode)) {
                        char firstChar = Character.toUpperCase(langCode.charAt(0));
                        langCode = firstChar + langCode.substring(1);
                    } else {
                        langCode = lang;
                    }
                } catch (Exception e) {
                    langCode = lang;
                }
            }
            infoBuilder.append(langCode);
        }

        // Setting the text even when it is empty stops a recycled row from keeping a previous
        // row's language.
        holder.info.setText(infoBuilder.toString());

        holder.selectedIcon.setImageResource(position == this.selectedPosition ? R.drawable.ic_vector_choose_h : R.drawable.ic_vector_choose);

        // A new handler is built on every bind, so it always refers to the holder being bound now.
        holder.itemView.setOnClickListener(new app.browser.MultiClickHandler(1, this, holder));
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LanguageViewHolder(androidx.mediarouter.app.m_2.b(parent, R.layout.th_list_item_subtitle_search_result, parent, false));
    }
}
