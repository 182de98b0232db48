/*
 * A click listener for two targets. Kind 0 stops playback and leaves the web video screen. Any
 * other kind builds a subtitle language sheet by hand and shows it over the online subtitle search
 * sheet. The build inflates the layout and looks up its views. It fills a language adapter from a
 * fixed table plus the device language. It then applies the saved search language as the selection
 * and wires callbacks back to the search handler. If the search sheet has no callback, nothing is
 * built or shown.
 */
package app.cast2;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.SettingsCallbackHandler;

import app.module.Logger;

import app.player.CastBrowserHandler;

import app.ui.adapter.ClickHandler;
import app.ui.adapter.LanguageAdapter;

import app.video.ControlListener;

import app.video.OnlineSubtitleSearchCallback;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;
import com.welvelix.thvideoplayer.ui.view.BottomSheetTitleBar;
import com.welvelix.thvideoplayer.ui.view.SubtitleOnlineSearchSheetView;
import com.welvelix.thvideoplayer.ui.view.SubtitleLanguageSelectSheetView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

import sheet.PlayerSheetContract;

import social.media.downloader.video.picture.saver.R;

import vs.LocaleNames;

import app.settings.AppPreferences;
import app.settings.PlayerConfig;

public final class CastWebVideoClickListener implements View.OnClickListener {
    public final KeyEvent.Callback target;
    public final int kind;

    public CastWebVideoClickListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        int kindValue = kind;
        KeyEvent.Callback targetValue = target;
        switch (kindValue) {
            case 0:
                {
                    CastWebVideoActivity activity = (CastWebVideoActivity) targetValue;
                    Logger log = CastWebVideoActivity.logger;
                    activity.stopAndExit();
                    return;
                }
            default:
                {
                    SubtitleOnlineSearchSheetView view2 = (SubtitleOnlineSearchSheetView) targetValue;
                    SubtitleOnlineSearchSheetView.OnlineSearchCallback onlineSearchCallback = view2.onlineSearchCallback;
                    if (onlineSearchCallback != null) {
                        // The callback is cast to OnlineSubtitleSearchCallback, and its owner
                        // chain supplies the Context used for every view, resource and preference
                        // call below.
                        OnlineSubtitleSearchCallback searchHandler = (OnlineSubtitleSearchCallback) onlineSearchCallback;
                        Context context = searchHandler.owner.controller.context;
                        SubtitleLanguageSelectSheetView sheetView = new SubtitleLanguageSelectSheetView(context);
                        // Preset to en, so the empty check further down never replaces it. The
                        // saved choice reaches the sheet later, through the setSelectedLanguage
                        // call.
                        sheetView.selectedLanguage = "en";
                        sheetView.sheet = LayoutInflater.from(context).inflate(R.layout.th_view_subtitle_language_select_sheet, sheetView);
                        sheetView.panel = sheetView.sheet.findViewById(R.id.ll_subtitle_content);
                        // Kind 3 of CastImageClickListener falls to its default branch, which
                        // dismisses this sheet when the subtitle_mask view is tapped.
                        sheetView.sheet.findViewById(R.id.subtitle_mask).setOnClickListener(new CastImageClickListener(sheetView, 3));
                        sheetView.contentView = sheetView.sheet.findViewById(R.id.drag_handle);
                        BottomSheetTitleBar bottomSheetTitleBar = (BottomSheetTitleBar) sheetView.sheet.findViewById(com.ironsource.adqualitysdk.sdk.R.id.title_bar);
                        // The title bar may be missing from the inflated layout, so the title and
                        // back handling are set only when it is found.
                        if (bottomSheetTitleBar != null) {
                            bottomSheetTitleBar.setTitle(R.string.switch_language);
                            bottomSheetTitleBar.setOnBackClickListener(new SettingsCallbackHandler(sheetView));
                        }
                        sheetView.languageList = (RecyclerView) sheetView.sheet.findViewById(R.id.rv_language_list);
                        sheetView.confirmButton = (Button) sheetView.sheet.findViewById(R.id.btn_confirm);
                        sheetView.languageList.setLayoutManager(new LinearLayoutManager(context));
                        LanguageAdapter adapter = new LanguageAdapter();
                        adapter.languages = new ArrayList();
                        // Starts at -1, outside any row index, until selectLanguage sets a row.
                        adapter.selectedPosition = -1;
                        adapter.rightAligned = false;
                        sheetView.adapter = adapter;
                        sheetView.languageList.setAdapter(sheetView.adapter);
                        String defaultLangCode = null;
                        // The device language is offered only when a locale provider is
                        // configured. Otherwise defaultLangCode stays null, and both later
                        // fallbacks skip it because TextUtils.isEmpty treats null as empty.
                        if (PlayerConfig.INSTANCE.localeProvider != null) {
                            defaultLangCode = Locale.getDefault().getLanguage();
                        }
                        LanguageAdapter adapter2 = sheetView.adapter;
                        // The getClass call makes no change; it throws NullPointerException if the
                        // adapter were null.
                        adapter2.getClass();
                        ArrayList list = new ArrayList();
                        HashSet hashSet = new HashSet();
                        // Walks the first 38 entries of SUPPORTED_LANGUAGES in table order. The
                        // set drops repeated codes, so a table listing en twice yields a single en
                        // row.
                        for (int i = 0; i < 38; i++) {
                            String str = LocaleNames.SUPPORTED_LANGUAGES[i];
                            if (!hashSet.contains(str)) {
                                list.add(new LanguageAdapter.Language(str, LocaleNames.getLanguageDisplayName(str)));
                                hashSet.add(str);
                            }
                        }
                        // The device language is appended as the last row, and only when it is
                        // non-empty and not already in the table. For example, a device code
                        // absent from the table adds exactly one extra row.
                        if (!TextUtils.isEmpty(defaultLangCode) && !hashSet.contains(defaultLangCode)) {
                            list.add(new LanguageAdapter.Language(defaultLangCode, LocaleNames.getLanguageDisplayName(defaultLangCode)));
                        }
                        adapter2.languages = list;
                        if (context != null) {
                            // rightAligned becomes true only for right-to-left layout
                            // configurations; a null context leaves it false.
                            adapter2.rightAligned = context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                        }
                        // A full refresh is needed because both the language list and the
                        // alignment changed after the adapter was attached to the list.
                        adapter2.notifyDataSetChanged();
                        // The fallback chain is: the stored preference, then en when the key is
                        // missing, then the device language when the stored value is empty, then
                        // en again when that is empty too.
                        String savedLang = AppPreferences.PREFS.getString(context, "subtitle_search_language", "en");
                        if (TextUtils.isEmpty(savedLang)) {
                            savedLang = defaultLangCode;
                        }
                        if (TextUtils.isEmpty(savedLang)) {
                            savedLang = "en";
                        }
                        if (TextUtils.isEmpty(sheetView.selectedLanguage)) {
                            sheetView.selectedLanguage = savedLang;
                        }
                        sheetView.adapter.selectLanguage(sheetView.selectedLanguage);
                        // Row taps go to a CastBrowserHandler and the confirm button to a
                        // ClickHandler with code 1; both hold this sheet.
                        sheetView.adapter.callback = new CastBrowserHandler(sheetView);
                        sheetView.confirmButton.setOnClickListener(new ClickHandler(1, sheetView, context));
                        sheetView.context = context;
                        // Read again for setSelectedLanguage. Here an empty stored value falls
                        // back to the search sheet's current language rather than the device
                        // language.
                        String savedLanguage = AppPreferences.PREFS.getString(context, "subtitle_search_language", "en");
                        if (TextUtils.isEmpty(savedLanguage)) {
                            savedLanguage = searchHandler.sheet.getCurrentLanguage();
                        }
                        sheetView.setSelectedLanguage(savedLanguage);
                        // Language choices made in this sheet are reported through a
                        // ControlListener that wraps the search handler.
                        ControlListener controlListener = new ControlListener(searchHandler);
                        sheetView.setLanguageSelectCallback(controlListener);
                        // Shown through the PlayerSheetContract instance obtained for this
                        // context, and only after every field and callback above is set.
                        PlayerSheetContract.getInstance(context).show(sheetView);
                    }
                    return;
                }
        }
    }
}
