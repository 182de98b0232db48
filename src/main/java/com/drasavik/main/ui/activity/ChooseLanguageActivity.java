/*
 * Shows a list of language entries and highlights the one stored under the "language" preference.
 * Each list item's id is its index in languageCodes, and every item sends clicks to one shared
 * ChooseLanguageListener. When debug mode is on, each label gets its code appended. If nothing is
 * stored, or the stored code is not in the array, the first entry is the one marked.
 */
package com.drasavik.main.ui.activity;

import android.os.Bundle;

import com.welvelix.common.ui.thinklist.TextListItem;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ThinkListAdapter;
import com.welvelix.common.ui.thinklist.ThinkListItem;
import com.welvelix.common.ui.view.TitleBar;

import app.controller.AppSettings;
import app.ui.AppUiHelpers;
import app.listener.ChooseLanguageListener;
import app.listener.DialogButtonClickListener;

import app.module.Logger;


import java.util.ArrayList;
import java.util.List;

import social.media.downloader.video.picture.saver.R;

public class ChooseLanguageActivity extends VDBaseActivity {
    public static final Logger LOG = Logger.create(ChooseLanguageActivity.class);

    /**
     * Index 0 holds null rather than a code, and the item ids depend on this order, so inserting
     * or reordering codes changes which id maps to which language.
     */
    public final String[] languageCodes = new String[]{
            null,
            "en", "ar", "be", "bg", "cs", "da", "de", "el", "es", "fr", "fi", "he", "hi", "hu",
            "in", "it", "ja", "ko", "ms", "my", "nl", "no", "pl", "pt", "ro", "ru", "sk", "sl",
            "sr", "sv", "th", "tr", "uk", "ur", "vi", "zh", "zh_HK", "zh_TW"};
    /**
     * One listener instance is shared by every row.
     */
    public final ChooseLanguageListener itemClickListener = new ChooseLanguageListener(this, 0);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_language);
        TitleBar.Configure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.setTitle(R.string.change_language);

        DialogButtonClickListener dialogButtonClickListener = new DialogButtonClickListener(this, 0);
        configure.setLeftButton(R.drawable.th_ic_vector_arrow_back, dialogButtonClickListener);

        int color = getColor(R.color.text_common_color_first);

        TitleBar titleBar = configure.titleBar;
        titleBar.titleTextColor = color;
        titleBar.iconColor = getColor(R.color.text_common_color_first);
        titleBar.elevation = 0.0f;
        titleBar.setTitleBackgroundColor(getColor(R.color.background_for_table));
        // The title colours, elevation and background are set as fields first and only take effect
        // through this apply call.
        configure.apply();

        List<ThinkListItem> thinkListItems = new ArrayList<>();
        for (int i = 0; i < languageCodes.length; i++) {
            String languageName = AppUiHelpers.getLanguageDisplayName(languageCodes[i]);
            // In debug mode the code is added to the visible name, for example "pt" is shown with
            // " {pt}" at the end. The null entry never gets a suffix.
            if (AppSettings.isDebugEnabled(this) && languageCodes[i] != null) {
                languageName = languageName + " {" + languageCodes[i] + "}";
            }

            TextListItem item = new TextListItem(this, i, languageName);
            item.setThinkItemClickListener(itemClickListener);
            thinkListItems.add(item);
        }

        ThinkList languageThinkList = (ThinkList) findViewById(R.id.tlv_language);
        // The selection defaults to index 0 when no language is stored or the stored value matches
        // no code.
        int selected = 0;
        String selectedLang = AppSettings.prefs.getString(this, "language", null);
        if (selectedLang != null) {
            // The search starts at 1 so the null entry is never compared. Calling equals on it
            // would throw. For example, a stored "fr" stops the loop at index 10.
            for (int i = 1; i < languageCodes.length; i++) {
                if (languageCodes[i].equals(selectedLang)) {
                    selected = i;
                    break;
                }
            }
        }

        ThinkListAdapter thinkListAdapter = new ThinkListAdapter(thinkListItems);
        thinkListAdapter.selectedIndex = selected;
        languageThinkList.setAdapter(thinkListAdapter);
    }
}
