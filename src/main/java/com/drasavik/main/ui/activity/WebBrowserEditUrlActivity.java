/*
 * Lets the user type an address or search words, or pick a row from the history, the clipboard or
 * the page already open, and returns the resulting url to the caller as an activity result before
 * finishing. onCreate wires the edit field, the clear and bookmark buttons, the history list and a
 * search-engine popup. The bound presenter answers through the EmptyView callbacks, which swap the
 * adapter's history cursor and drive the clear-history progress dialog. Typed text and picked rows
 * both go through navigateToUrl, which turns plain text into an https address or a search url for
 * the engine stored in AppSettings. A back press returns RESULT_CANCELED instead.
 */
package com.drasavik.main.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui2.UrlEditListAdapter;
import ads.AdManager;
import analytics.Analytics;
import app.config.RemoteConfig;
import app.download.view.ClipboardView;
import app.download.view.EmptyView;
import database.Cursor2;
import history.HistoryCursor;
import app.listener.BrowserClickListener;
import app.listener.ClearAllClickListener;
import app.listener.EditUrlClickListener;
import app.listener.EditUrlDismissListener;
import app.listener.MultiActionClickListener3;
import app.listener.OverflowClickListener;
import app.listener.ToolbarClickListener;
import app.listener.TouchConsumeListener;
import app.listener.WebBrowserCallbackHandler;
import app.module.Logger;
import model.UrlItem;
import app.presenter.PresenterBinding;
import app.mvp.PresenterHolder;
import app.controller.AppSettings;
import app.ui.AppUiHelpers;

import com.welvelix.common.ui.dialog.ActivityAwareDialog;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.drasavik.main.ui.presenter.WebBrowserEditUrlPresenter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

import social.media.downloader.video.picture.saver.R;

@PresenterBinding(WebBrowserEditUrlPresenter.class)
public class WebBrowserEditUrlActivity extends VDBaseActivity<ClipboardView> implements EmptyView {

    public static final Logger LOG = new Logger("WebBrowserEditUrlActivity");
    public RelativeLayout searchBarLayout;
    public EditText urlEditText;
    public ImageButton clearButton;
    public View enterBookmarksView;
    public View disclaimerView;
    public View noHistoryView;
    public boolean autoFocusEnabled = true;
    public ThinkRecyclerView historyRecyclerView;
    public UrlEditListAdapter historyAdapter;
    public PopupWindow searchEnginePopup;
    public ImageView googleSearchChecked;
    public ImageView bingSearchChecked;
    public ImageView searchEngineIcon;
    public ImageView yahooSearchChecked;
    public ImageView duckSearchChecked;
    public LinearLayout searchEngineList;
    public View tabView;
    /**
     * Read from the is_show_tab extra; while it is false, setEmptyIcon hides the tab counter
     * whatever count arrives.
     */
    public boolean isShowTab = false;
    /**
     * Both launchers are registered at the end of onCreate, and their results go to the handler
     * objects passed there.
     */
    public ActivityResultLauncher<Intent> urlResultLauncher;
    public ActivityResultLauncher<Intent> bookmarkResultLauncher;

    /**
     * Handed to the history adapter, which calls it when a row is tapped.
     */
    public final UrlEditCallbacks urlEditCallbacks = new UrlEditCallbacks(this);

    /** Opens the url of the history row, bookmark or clipboard row that the user picked. */
    public static final class UrlEditCallbacks implements UrlEditListAdapter.UrlSelectListener {
        public final WebBrowserEditUrlActivity activity;

        public UrlEditCallbacks(WebBrowserEditUrlActivity activity) {
            this.activity = activity;
        }

        /**
         * Logs the pick with from=click_history, then opens the url in the current tab, since
         * isNewTab is false.
         */
        public final void onUrlSelected(String url) {
            com.bykv.vk.openvk.preload.geckox.c.j_2.c("from", "click_history", Analytics.getInstance(), "click_url_search_box");
            activity.navigateToUrl(url, false);
        }
    }

    /**
     * One listener instance serves all four engine rows in the popup.
     */
    public final EditUrlClickListener searchEngineClickListener = new EditUrlClickListener(this, 0);

    public final MultiActionClickListener3 searchEngineIconClickListener = new MultiActionClickListener3(this, 0);


    /**
     * Handles both the soft keyboard's Done action and a hardware Enter key; returning true
     * consumes the event, so the field does not insert a newline.
     */
    public final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The KeyEvent is null when the action comes from the soft keyboard, so the key code
            // is read only after the null check.
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                com.bykv.vk.openvk.preload.geckox.c.j_2.c("from", "user_input", Analytics.getInstance(), "click_url_search_box");
                navigateToUrl(urlEditText.getText().toString(), false);
                return true;
            }
            return false;
        }
    };

    public final TextWatcher urlTextWatcher = new TextWatcher() {
        @Override
        public final void afterTextChanged(Editable s) {
            // Reads the whole field rather than the Editable argument; both hold the same text
            // here.
            String inputText = urlEditText.getText().toString();
            // The clear button and the bookmarks entry swap places: an empty field shows only the
            // bookmarks entry, and any text shows only the clear button.
            if ("".equals(inputText)) {
                clearButton.setVisibility(View.GONE);
                enterBookmarksView.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
                enterBookmarksView.setVisibility(View.GONE);
            }
            // Every edit, including one back to empty, is passed to the presenter so it can
            // refresh the clipboard row.
            presenterHolder.getPresenter().showClipboardUrl(inputText);
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the isFinishing check, so back always cancels and no url reaches the
        // caller.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        // When the base class is already finishing, the layout and fields are never set up; this
        // is why onDestroy checks historyAdapter for null.
        if (isFinishing()) {
            return;
        }

        setContentView(R.layout.activity_webbrowser_edit_url);

        if (getIntent() != null) {
            isShowTab = getIntent().getBooleanExtra("is_show_tab", false);
            boolean isFromHome = getIntent().getBooleanExtra("is_from_home", false);
            Analytics analytics = Analytics.getInstance();
            HashMap<String, Object> params = new HashMap<>();
            params.put("from", isFromHome ? "from_home" : "from web browser page");
            analytics.logEvent("enter_edit_url_page", params);
        }
        tabView = findViewById(R.id.tab_view);

        urlEditText = findViewById(R.id.et_url);
        urlEditText.setOnEditorActionListener(editorActionListener);
        urlEditText.addTextChangedListener(urlTextWatcher);

        clearButton = findViewById(R.id.ib_clear);
        clearButton.setOnClickListener(new ToolbarClickListener(this, 0));


        historyRecyclerView = findViewById(R.id.rv_history);
        historyRecyclerView.setHasFixedSize(true);
        View emptyView = findViewById(R.id.empty_view);
        historyRecyclerView.setEmptyView(emptyView);
        LinearLayoutManager dataLayout = new LinearLayoutManager(this);
        historyRecyclerView.setLayoutManager(dataLayout);

        // The page currently open in the browser is offered as the first entry
        Intent intent = getIntent();
        String currentUrl = intent.getStringExtra("url");
        String currentTitle = intent.getStringExtra("title");
        UrlItem currentUrlItem;
        // An empty url or about:blank gives no current-page row, and the adapter receives null
        // instead.
        if (currentUrl != null && !TextUtils.isEmpty(currentUrl) && !currentUrl.equals("about:blank")) {
            currentUrlItem = new UrlItem();
            currentUrlItem.url = currentUrl;
            currentUrlItem.title = TextUtils.isEmpty(currentTitle) ? "" : currentTitle;
        } else {
            currentUrlItem = null;
        }
        historyAdapter = new UrlEditListAdapter(this, urlEditCallbacks, currentUrlItem);
        // Stays true until showEmptyAction delivers the first history cursor and clears it.
        historyAdapter.suppressEmpty = true;
        historyRecyclerView.setAdapter(historyAdapter);

        enterBookmarksView = findViewById(R.id.iv_enter_bookmarks);
        enterBookmarksView.setOnClickListener(new OverflowClickListener(this, 0));
        TextView disclaimer_1 = findViewById(R.id.tv_disclaimer_1);
        disclaimer_1.setText(AppUiHelpers.formatColoredHtml(this, R.color.primary_color, getString(R.string.navigation_tips_1)));
        disclaimerView = findViewById(R.id.v_disclaimer);
        // The remote flag defaults to false, which hides the disclaimer; showEmptyAction reads the
        // same flag again once history arrives.
        boolean isShow = RemoteConfig.getInstance().getBoolean("vd", "ShowDisclaimOnEditUrlPage", false);
        if (!isShow) {
            disclaimerView.setVisibility(View.GONE);
        } else {
            disclaimerView.setVisibility(View.VISIBLE);
        }
        noHistoryView = findViewById(R.id.tv_no_history);

        tabView.setOnClickListener(new BrowserClickListener(this, 0));

        searchBarLayout = findViewById(R.id.rl_search);
        View searchEngineListLayout = View.inflate(this, R.layout.view_search_engin_list_popup_window_in_edit_url_list, null);
        // The last argument makes the popup focusable, and together with outside touch this lets a
        // tap outside close it; every dismissal goes to EditUrlDismissListener.
        searchEnginePopup = new PopupWindow(searchEngineListLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        searchEnginePopup.setTouchable(true);
        searchEnginePopup.setOutsideTouchable(true);
        searchEnginePopup.setOnDismissListener(new EditUrlDismissListener(this));
        searchEngineIcon = findViewById(R.id.img_search_engin);
        searchEngineIcon.setOnClickListener(searchEngineIconClickListener);

        searchEngineList = searchEngineListLayout.findViewById(R.id.ll_search_engin_list);
        searchEngineList.setOnTouchListener(new TouchConsumeListener());
        duckSearchChecked = searchEngineListLayout.findViewById(R.id.img_duck_search_engin_checked);
        googleSearchChecked = searchEngineListLayout.findViewById(R.id.img_google_search_engin_checked);
        bingSearchChecked = searchEngineListLayout.findViewById(R.id.img_bing_search_engin_checked);
        yahooSearchChecked = searchEngineListLayout.findViewById(R.id.img_yahoo_search_engin_checked);

        RelativeLayout duckSearchItem = searchEngineListLayout.findViewById(R.id.rl_duck);
        duckSearchItem.setOnClickListener(searchEngineClickListener);

        RelativeLayout googleSearchItem = searchEngineListLayout.findViewById(R.id.rl_google);
        googleSearchItem.setOnClickListener(searchEngineClickListener);

        RelativeLayout bingSearchItem = searchEngineListLayout.findViewById(R.id.rl_bing);
        bingSearchItem.setOnClickListener(searchEngineClickListener);

        RelativeLayout yahooSearchItem = searchEngineListLayout.findViewById(R.id.rl_yahoo);
        yahooSearchItem.setOnClickListener(searchEngineClickListener);

        // Must run after searchEngineIcon is found, since it sets that view's image.
        updateSearchEngineIcon();
        urlEditText.requestFocus();
        // Selecting all means the first keystroke replaces any text already in the field.
        urlEditText.selectAll();
        PresenterHolder<ClipboardView> presenterWrapper = presenterHolder;
        // Primes the presenter with empty input before the user types anything, then asks it to
        // check the clipboard.
        presenterWrapper.getPresenter().showClipboardUrl("");
        presenterWrapper.getPresenter().onClipboardCheck();
        // AndroidX requires result launchers to be registered before the activity is started, so
        // this cannot move out of onCreate.
        urlResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new WebBrowserCallbackHandler(this));
        bookmarkResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new com.applovin.impl.sdk.nativeAd.i_2(this));
    }

    /** Offers a link the user copied elsewhere as the list's clipboard row. */
    @Override
    public void onResume() {
        super.onResume();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        android.content.ClipData clip = clipboard != null ? clipboard.getPrimaryClip() : null;
        CharSequence text = clip != null && clip.getItemCount() > 0 ? clip.getItemAt(0).getText() : null;
        String link = text != null ? app.util2.FormatUtils.extractUrl(text.toString()) : null;
        if (historyAdapter != null && link != null && link.startsWith("http")) {
            historyAdapter.setInputText(link);
        }
    }

    @Override
    public final void onDestroy() {
        // Clears the input and the row listener, closes the cursor and drops the adapter's ads, so
        // no row keeps this activity alive after it is destroyed.
        if (null != historyAdapter) {
            historyAdapter.setInputText(null);
            Cursor2 cursor = historyAdapter.cursor;
            if (cursor != null) {
                // The cursor is nulled after closing, and the list is refreshed, so the adapter
                // never reads from a closed cursor.
                cursor.close();
                historyAdapter.cursor = null;
                historyAdapter.notifyDataSetChanged();
            }
            historyAdapter.listener = null;
            historyAdapter.clearAds();
        }
        super.onDestroy();
    }

    @Override
    public final void setEmptyIcon(int count) {
        // Sets the open-tab counter on the tab button, whatever the method name suggests. A count
        // of 0, or isShowTab false, hides the button. Counts of 100 or more show "···"; 7 shows
        // "7".
        if (isFinishing()) {
            return;
        }
        if (null != tabView) {
            TextView tabCountTextView = tabView.findViewById(R.id.tv_tab_count);
            if (count == 0 || !isShowTab) {
                tabView.setVisibility(View.GONE);
            } else {
                tabView.setVisibility(View.VISIBLE);
                tabCountTextView.setText(count >= 100
                        ? "···"
                        : String.format(Locale.getDefault(), "%d", count));
            }
        }
    }

    /**
     * An engine name that matches no case returns early and leaves the icon as the layout set it.
     */
    public final void updateSearchEngineIcon() {
        String engineName = AppSettings.getSearchEngine(this);
        switch (engineName) {
            default:
                return;
            case "DuckDuckGo":
                searchEngineIcon.setImageResource(R.drawable.ic_search_engin_duck);
                break;
            case "Google":
                searchEngineIcon.setImageResource(R.drawable.ic_search_engin_google);
                break;
            case "Bing":
                searchEngineIcon.setImageResource(R.drawable.ic_search_engin_bing);
                break;
            case "Yahoo":
                searchEngineIcon.setImageResource(R.drawable.ic_search_engin_yahoo);
                break;
        }
    }

    /**
     * Empty or null input logs a warning and returns without setting a result, so the page stays
     * open.
     */
    public final void navigateToUrl(String keyword, boolean isNewTab) {
        if (TextUtils.isEmpty(keyword)) {
            LOG.warn("Raw url is empty", null);
            return;
        }

        String finalUrl = keyword.trim();
        if (!Pattern.compile("^.+://[^/]+.*$").matcher(finalUrl).matches()
                && !finalUrl.toLowerCase(Locale.getDefault()).startsWith("file:///android_asset/")) {
            if (!finalUrl.contains("://") && finalUrl.contains(".")) {
                finalUrl = "https://" + finalUrl;
            } else {
                // Not an address: search for it with the selected engine
                String engineName = AppSettings.getSearchEngine(this);
                String searchPrefix;
                switch (engineName) {
                    case "Bing":
                        searchPrefix = "https://bing.com/search?q=";
                        break;
                    case "Yahoo":
                        searchPrefix = "https://search.yahoo.com/search;?p=";
                        break;
                    case "DuckDuckGo":
                        searchPrefix = "https://duckduckgo.com/?q=";
                        break;
                    case "Google":
                        searchPrefix = "https://www.google.com/search?q=";
                        break;
                    default:
                        searchPrefix = null;
                        break;
                }
                String searchUrl = null;
                try {
                    searchUrl = searchPrefix + URLEncoder.encode(finalUrl, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always supported
                }
                finalUrl = searchUrl;
            }
        }
        long currentTabId = AppSettings.getCurrentTabId(this);
        Intent intent = new Intent();
        intent.putExtra("url", finalUrl);
        // A tab id of 0 or below means no tab is current, so the caller is told to open a new one;
        // otherwise it is told which tab to load the url into.
        if (isNewTab || currentTabId <= 0) {
            intent.putExtra("new_tab", true);
        } else {
            intent.putExtra("select_tab_id", AppSettings.getCurrentTabId(this));
        }
        // The result must be set before finish() for the caller to receive it.
        setResult(RESULT_OK, intent);
        LOG.info("Navigate: " + finalUrl);
        finish();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void showEmptyState() {
        ProgressDialogFragment fragment = (ProgressDialogFragment) getSupportFragmentManager().findFragmentByTag("clear_history");
        if (fragment != null) {
            fragment.completeWithMessage(getString(R.string.history_cleared));
        }
    }

    @Override
    public final void showEmptyMessage(String msg) {
        Context applicationContext = getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = applicationContext.getString(R.string.clearing);
        // The dialog stays at least 500 ms before its button acts, so a fast clear does not flash.
        parameter.minDisplayTime = 500L;
        ProgressDialogFragment.Listener listener = new ProgressDialogFragment.Listener() {
            @Override
            public final void onDismissed() {
                // The interstitial probe runs once the finished dialog is closed.
                AdManager.getInstance().probe(WebBrowserEditUrlActivity.this, "I_ClearHistory", null);
            }
        };
        parameter.taskId = msg;
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("parameter", parameter);
        fragment.setArguments(bundle);
        fragment.listener = listener;
        fragment.show(getSupportFragmentManager(), "clear_history");
    }

    /**
     * Asks the user to confirm clearing the browsing history. The positive button goes to
     * ClearAllClickListener, and the negative button has no listener of its own.
     */
    public static class ClearHistoryDialog extends ActivityAwareDialog {
        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle bundle) {
            ActivityAwareDialog.Builder builder = new ActivityAwareDialog.Builder(getContext());
            builder.setTitle(R.string.msg_clear_browsing_history);
            builder.setMessage(R.string.confirm_clear_browsing_history);
            builder.setPositiveButton(R.string.clear, new ClearAllClickListener(this));
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }
    }

  
    @Override
    public final void showEmptyAction(HistoryCursor cursor) {
        if (null != historyAdapter) {
            historyAdapter.suppressEmpty = false;
            Cursor2 oldCursor = historyAdapter.cursor;
            if (oldCursor != cursor) {
                if (oldCursor != null) {
                    oldCursor.close();
                }
                historyAdapter.cursor = cursor;
                historyAdapter.notifyDataSetChanged();
            }
            historyRecyclerView.updateEmptyView();
            // With an empty field and the remote flag on, the disclaimer takes the place of the
            // no-history message; in every other case the two views are reversed.
            if (TextUtils.isEmpty(urlEditText.getText())
                    && RemoteConfig.getInstance().getBoolean("vd", "ShowDisclaimOnEditUrlPage", false)) {
                noHistoryView.setVisibility(View.GONE);
                disclaimerView.setVisibility(View.VISIBLE);
                return;
            }
            noHistoryView.setVisibility(View.VISIBLE);
            disclaimerView.setVisibility(View.GONE);
        }
    }

  
    @Override
    public final void finish() {
        // Every exit path ends here, including back and navigateToUrl, and passing zeros turns off
        // the closing animation.
        super.finish();
        overridePendingTransition(0, 0);
    }
}
