/*
 * Shows an overlay sheet where the user types a subtitle query, then hands the search off to a
 * separate result sheet. show() re-attaches the view to the activity's content view, lays the
 * panel out for the current orientation and plays a slide-in animation. In portrait it also
 * switches the window to adjust-resize, saving the previous soft-input mode once. dismiss()
 * reverses this in order: it hides the keyboard, drops the layout listener, restores the saved
 * mode and padding, then slides out, detaches and notifies the dismiss listener.
 * startOnlineSearch() reads the query, builds and shows a SubtitleSearchResultSheetView, and
 * starts the search on a new thread that writes into that sheet.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.player.DeferredAction;

import com.applovin.impl.adview.g0_2;
import com.ironsource.kh_2;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import app.listener.ClickDispatcher;

import app.module.Logger;

import app.video.FullScreenVideoWidgetController;
import app.video.OnlineSubtitleSearchCallback;
import app.video.PlayManagerCallbackImpl;
import video.SearchResultCallbackImpl;
import app.video.SubtitleSearchTask;

import app.browser.SortSubtitleClickListener;

import callbacks.RetryClickListener;

import app.ui.adapter.SubtitleLanguageAdapter;

import subtitles.SubtitleSource;

import analytics.Analytics;

import app.settings.AppPreferences;

import sheet.PlayerSheetContract;

import social.media.downloader.video.picture.saver.R;

import app.player.ui.BackKeyListener;
import ui.KeyboardLayoutListener;
import app.player.ui.ViewHeightClampListener;

import app.util2.DensityUtil;

import vs.ThVideoPlayerUtils;

public final class SubtitleOnlineSearchSheetView extends FrameLayout implements PlayerSheetContract.SheetView {
    /**
     * Shared logger for this view; it is written to when a keyboard layout listener is attached.
     */
    public static final Logger LOG = new Logger("SubtitleOnlineSearchSheetView");
    public Context context;
    public View rootView;
    /**
     * Set through setOnlineSearchSheetCallback, and the search is skipped while it is null.
     * startOnlineSearch casts it to OnlineSubtitleSearchCallback, so it must be that type.
     */
    public OnlineSearchCallback onlineSearchCallback;
    /**
     * Global-layout listener registered on rootView. It is non-null only between
     * addKeyboardListener and removeKeyboardListener, which also nulls it.
     */
    public KeyboardLayoutListener keyboardListener;
    public View panel;
    public View container;
    public View dragHandle;
    public EditText searchInput;
    public TextView languageLabel;
    public ImageView icon;
    public PlayerSheetContract.OnDismissListener dismissListener;
    public android.view.View.OnKeyListener keyListener;
    public Uri videoUri;
    /**
     * Bottom padding chosen by applyLayoutForOrientation (56dp portrait, 24dp landscape).
     * dismiss() puts the panel back to this value.
     */
    public int savedBottomPadding;
    /**
     * Keyboard-related offset, reset to 0 whenever a keyboard listener is attached and again on
     * dismiss.
     */
    public int keyboardOffset;
    /**
     * -1 means no mode is saved. show() fills it only while it is -1, and dismiss() restores it
     * and sets it back to -1, so each show/dismiss pair saves and restores exactly once.
     */
    public int savedSoftInputMode = -1;
    /**
     * The file name and language are captured by startOnlineSearch and passed to the background
     * search task; language is changed through setLanguage.
     */
    public String fileName;
    public String language;

    public SubtitleOnlineSearchSheetView(Context context) {
        super(context);
    }

    /**
     * Has no methods; startOnlineSearch only uses an instance after casting it to
     * OnlineSubtitleSearchCallback.
     */
    public interface OnlineSearchCallback {
    }





    /**
     * Makes both this view and the inner panel visible, so a sheet earlier set to GONE by hide()
     * comes back without being re-added.
     */
    @Override
    public final void makeVisible() {
        setVisibility(View.VISIBLE);
        if (panel != null) {
            panel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Portrait gives a full-width, wrap-height panel pinned to the bottom, with a visible drag
     * handle, 56dp bottom padding and a height listener. Landscape gives a 400dp-wide, full-height
     * column on the end edge with no handle and 24dp padding. It does nothing until the panel has
     * been bound.
     */
    public final void applyLayoutForOrientation() {
        if (panel == null || getContext() == null) {
            return;
        }

        int orientation = getContext().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Builds the bottom-aligned params through a helper with the match-parent width,
            // wrap-content height and ALIGN_PARENT_BOTTOM rule.
            RelativeLayout.LayoutParams params = g0_2.a(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_BOTTOM);
            panel.setLayoutParams(params);
            panel.setBackgroundResource(R.drawable.bg_subtitle_bottom_sheet);
            if (dragHandle != null) {
                dragHandle.setVisibility(View.VISIBLE);
                dragHandle.post(new DeferredAction(this, 4));
            }
            int portraitPaddingBottom = DensityUtil.dpToPx(56.0f);
            panel.setPadding(panel.getPaddingLeft(), panel.getPaddingTop(), panel.getPaddingRight(), portraitPaddingBottom);
            // Recorded so that dismiss() can reset the panel to the padding that matches the
            // orientation it was shown in.
            savedBottomPadding = portraitPaddingBottom;

            // A new height listener is attached on each portrait layout; it receives this sheet.
            panel.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewHeightClampListener(this));
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(400.0f), LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            panel.setLayoutParams(params);
            // ARGB color with alpha CC, about 80% opaque black, so the video stays faintly visible
            // behind the side panel.
            panel.setBackgroundColor(Color.parseColor("#CC000000"));
            if (dragHandle != null) {
                dragHandle.setVisibility(View.GONE);
            }
            int landscapePaddingBottom = DensityUtil.dpToPx(24.0f);
            panel.setPadding(panel.getPaddingLeft(), panel.getPaddingTop(), panel.getPaddingRight(), landscapePaddingBottom);
            savedBottomPadding = landscapePaddingBottom;
        }
    }

    /**
     * Uses the search field's window token, so nothing happens until searchInput is bound; a
     * missing context or input manager also makes this a no-op.
     */
    public final void hideKeyboard() {
        if (getContext() == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        if (searchInput != null) {
            inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
    }

    /**
     * True only if the field has focus and the input method manager reports it as the active
     * target. It asks the input system about the field and does not measure the keyboard on
     * screen.
     */
    public final boolean isKeyboardVisible() {
        if (getContext() == null || searchInput == null) {
            return false;
        }
        InputMethodManager inputMethodManager = (InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        return inputMethodManager != null
                && searchInput.hasFocus()
                && inputMethodManager.isActive(searchInput);
    }

    @Override
    public final void dismiss() {
        // The keyboard and its layout listener are cleared before anything else, so no keyboard
        // callback can change padding while the exit animation runs.
        hideKeyboard();
        removeKeyboardListener();

        // Restores the mode only if show() saved one; when the context is not an Activity the
        // window is left untouched.
        if (savedSoftInputMode != -1 && getContext() instanceof Activity) {
            Window window = ((Activity) getContext()).getWindow();
            if (window != null) {
                window.setSoftInputMode(savedSoftInputMode);
                savedSoftInputMode = -1;
            }
        }

        // Undoes any padding change made while the keyboard was up, returning the panel to the
        // orientation's base padding.
        if (panel != null) {
            panel.setPadding(panel.getPaddingLeft(), panel.getPaddingTop(), panel.getPaddingRight(), savedBottomPadding);
        }
        keyboardOffset = 0;
        if (getContext() == null) {
            return;
        }
        
        Animation exitAnimation = null;
        int orientation = getContext().getResources().getConfiguration().orientation;
        if (ThVideoPlayerUtils.LOG != null) {
        }
        
        // The exit direction mirrors the entry in show(): down in portrait, off to the right in
        // landscape.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            exitAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_down);
        } else {
            exitAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_right);
        }
        
        // Stops any entrance animation still running, so the exit starts from the current
        // position.
        container.clearAnimation();
        if (exitAnimation != null) {
            container.startAnimation(exitAnimation);
            exitAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (getContext() == null) {
                        return;
                    }
                    ViewGroup parent = (ViewGroup) getParent();
                    if (parent == null) {
                        if (dismissListener != null) {
                            dismissListener.onDismiss();
                        }
                    } else if (getContext() instanceof Activity) {
                        Window window = ((Activity) getContext()).getWindow();
                        if (window != null) {
                            ViewGroup decorView = window.findViewById(android.R.id.content);
                            if (decorView != null) {
                                if (getParent() != null) {
                                    decorView.removeView(SubtitleOnlineSearchSheetView.this);
                                }
                                if (dismissListener != null) {
                                    dismissListener.onDismiss();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // No-op
                }
            });
        } else {
            // Same teardown as the animation-end path but done at once, and here the dismiss
            // listener is notified in every case.
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null && getContext() instanceof Activity) {
                Window window = ((Activity) getContext()).getWindow();
                if (window != null) {
                    ViewGroup decorView = window.findViewById(android.R.id.content);
                    if (decorView != null && getParent() != null) {
                        decorView.removeView(this);
                    }
                }
            }
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    }

    /**
     * Keeps the view attached and only sets it to GONE; clearing focus keeps the field from
     * pulling the keyboard back up.
     */
    @Override
    public final void hide() {
        hideKeyboard();
        if (searchInput != null) {
            searchInput.clearFocus();
        }
        setVisibility(GONE);
    }

    /**
     * The query is trimmed, so "  Movie  " becomes "Movie", and an empty or all-space query
     * returns without hiding the keyboard or starting anything.
     */
    public final void startOnlineSearch() {
        String query = "";
        if (searchInput.getText() != null) {
            query = searchInput.getText().toString().trim();
        }
        
        if (TextUtils.isEmpty(query)) {
            return;
        }
        
        hideKeyboard();
        
        if (searchInput != null) {
            searchInput.clearFocus();
        }
        
        if (onlineSearchCallback != null) {
            // Snapshots the language, URI and file name so the search works with the values
            // current at tap time.
            String currentLanguage = language;
            Uri currentVideoUri = videoUri;
            String currentFileName = fileName;

            // Gets the subtitle source and the owning player controller from the callback; the
            // controller's context hosts the result sheet.
            OnlineSubtitleSearchCallback callbackImpl = (OnlineSubtitleSearchCallback) onlineSearchCallback;
            SubtitleSource subtitleSource = callbackImpl.subtitleSource;
            FullScreenVideoWidgetController fragment = callbackImpl.owner.controller;
            Context hostContext = fragment.context;

            // Build the search result sheet and wire up its views
            SubtitleSearchResultSheetView resultSheet = new SubtitleSearchResultSheetView(hostContext);
            resultSheet.container = LayoutInflater.from(hostContext).inflate(R.layout.th_view_subtitle_search_result_sheet, resultSheet);
            resultSheet.panel = resultSheet.container.findViewById(R.id.ll_subtitle_content);
            resultSheet.container.findViewById(R.id.subtitle_mask).setOnClickListener(new ClickDispatcher(resultSheet, 3));
            resultSheet.dragHandle = resultSheet.container.findViewById(R.id.drag_handle);
            BottomSheetTitleBar titleBar = (BottomSheetTitleBar) resultSheet.container.findViewById(R.id.title_bar);
            resultSheet.titleBar = titleBar;
            if (titleBar != null) {
                titleBar.setTitle(R.string.search_results);
                resultSheet.titleBar.setOnBackClickListener(new com.applovin.impl.sdk.nativeAd.g_2(resultSheet));
            }
            resultSheet.resultList = (ThinkRecyclerView) resultSheet.container.findViewById(R.id.rv_search_result);
            resultSheet.downloadButton = (Button) resultSheet.container.findViewById(R.id.btn_download);
            resultSheet.resultList.setLayoutManager(new LinearLayoutManager(hostContext));
            SubtitleLanguageAdapter adapter = resultSheet.resultAdapter = new SubtitleLanguageAdapter();
            resultSheet.resultList.setAdapter(adapter);
            View emptyView = resultSheet.emptyView = resultSheet.findViewById(R.id.empty_view);
            // The recycler shows this empty view on its own whenever the adapter has no items.
            resultSheet.resultList.setEmptyView(emptyView);
            ((Button) resultSheet.emptyView.findViewById(R.id.btn_retry)).setOnClickListener(new RetryClickListener(resultSheet, 2));
            resultSheet.loadingView = (ViewGroup) resultSheet.container.findViewById(R.id.loading_view);
            resultSheet.downloadButton.setOnClickListener(new SortSubtitleClickListener(resultSheet, 1));
            resultSheet.resultAdapter.callback = new com.applovin.impl.sdk.nativeAd.j_2(resultSheet);
            resultSheet.context = hostContext;
            // The result sheet only stores the URI; it later uses it to choose where a downloaded
            // subtitle is written.
            resultSheet.setVideoPath(currentVideoUri);
            PlayManagerCallbackImpl playerCallback = fragment.callbacks;
            // Passes the player's subtitle controller when player callbacks exist, otherwise null.
            resultSheet.setSubtitleController(playerCallback != null ? playerCallback.manager.subtitleController : null);
            resultSheet.setOpenSubtitleController(subtitleSource);
            // Switched to loading before show(), so the spinner is visible until results arrive.
            resultSheet.setLoading(true);
            resultSheet.setSearchResultSheetCallback(new SearchResultCallbackImpl());
            PlayerSheetContract.getInstance(fragment.context).show(resultSheet);
            // The search runs on a plain new thread with the query, language, file name and the
            // result sheet it reports into. The call returns at once.
            new Thread(new SubtitleSearchTask(subtitleSource, query, currentLanguage, currentFileName, resultSheet)).start();
            // Logs a start-of-search analytics event carrying the chosen language.
            com.bykv.vk.openvk.preload.geckox.c.j_2.c("language", currentLanguage, Analytics.get(), "start_search_online_subtitle");
        }
    }


    /**
     * Returning true consumes every touch that reaches this full-screen view, so taps do not fall
     * through to the player underneath.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public void setOnlineSearchSheetCallback(OnlineSearchCallback callback) {
        onlineSearchCallback = callback;
    }

    @Override
    public void setOnDismissListener(PlayerSheetContract.OnDismissListener listener) {
        dismissListener = listener;
    }

    /**
     * The caller's listener is kept in keyListener, and the framework is given a BackKeyListener
     * built around this view instead.
     */
    @Override
    public void setOnKeyListener(android.view.View.OnKeyListener listener) {
        keyListener = listener;
        super.setOnKeyListener(new BackKeyListener(this));
    }



    /**
     * Stores the URI and fills the search field with the file name minus its extension.
     * "/sdcard/Movies/My.Film.mkv" gives "My.Film". A path ending in "/" is kept whole, and
     * ".hidden" keeps its leading dot because lastDot must be greater than 0. The field is filled
     * only if searchInput is already bound.
     */
    public void setVideoPath(Uri uri) {
        videoUri = uri;
        if (uri != null) {
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path)) {
                String filename = "";
                if (!TextUtils.isEmpty(path)) {
                    int lastSlash = path.lastIndexOf('/');
                    if (lastSlash >= 0 && lastSlash < path.length() - 1) {
                        filename = path.substring(lastSlash + 1);
                    } else {
                        filename = path;
                    }
                }

                int lastDot = filename.lastIndexOf('.');
                if (lastDot > 0) {
                    filename = filename.substring(0, lastDot);
                }
                
                if (searchInput != null) {
                    searchInput.setText(filename);
                }
            }
        }
    }

    /**
     * The field is cleared even if the observer is no longer alive, so a stale listener is never
     * removed twice or reused.
     */
    public final void removeKeyboardListener() {
        if (rootView != null && keyboardListener != null) {
            ViewTreeObserver observer = rootView.getViewTreeObserver();
            if (observer.isAlive()) {
                observer.removeOnGlobalLayoutListener(keyboardListener);
            }
            keyboardListener = null;
        }
    }

    /**
     * Requires an Activity context. The view is removed from the content view and added back so
     * that repeated calls do not fail on an existing parent. The layout is applied in between, so
     * the view is attached with params for the current orientation.
     */
    @Override
    public final void show() {
        Activity activity;
        activity = (Activity) getContext();
        ViewGroup decorView = activity.getWindow().findViewById(android.R.id.content);
        decorView.removeView(this);
        applyLayoutForOrientation();
        decorView.addView(this);
        
        int orientation = getContext().getResources().getConfiguration().orientation;
        
        Animation animation = null;
        if (ThVideoPlayerUtils.LOG != null) {
        }
        
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            animation = AnimationUtils.loadAnimation(context, R.anim.slide_up);
        } else {
            animation = AnimationUtils.loadAnimation(context, R.anim.slide_left);
        }
        
        container.clearAnimation();
        if (animation != null) {
            container.startAnimation(animation);
        }
        // Only in portrait does the window switch to adjust-resize so the keyboard shrinks the
        // layout. The original mode is saved once, so a second show() does not record
        // ADJUST_RESIZE as the mode to restore.
        if (orientation == Configuration.ORIENTATION_PORTRAIT
                && getContext() instanceof Activity) {
            Window window = ((Activity) getContext()).getWindow();
            if (window != null) {
                android.view.WindowManager.LayoutParams params = window.getAttributes();
                if (savedSoftInputMode == -1) {
                    savedSoftInputMode = params.softInputMode;
                }
                window.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            // Posted, so it runs after this attach and layout pass.
            post(new kh_2(this, 3));
        }
    }

    /**
     * Needs rootView and panel. Any earlier listener is removed first so only one is registered,
     * and the offset restarts at 0.
     */
    public final void addKeyboardListener() {
        if (rootView == null || panel == null) {
            return;
        }
        removeKeyboardListener();
        keyboardOffset = 0;
        keyboardListener = new KeyboardLayoutListener(this);
        ViewTreeObserver observer = rootView.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.addOnGlobalLayoutListener(keyboardListener);
            LOG.debug("Keyboard listener added to root view");
        }
    }

    public String getCurrentLanguage() {
        return language;
    }

    /**
     * Stores the code and shows the display name fully underlined. The code is also saved under
     * "subtitle_search_language" whenever a context exists, even if no label is bound.
     */
    public final void setLanguage(String languageCode, String displayName) {
        language = languageCode;
        if (languageLabel != null) {
            SpannableString content = new SpannableString(displayName);
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            languageLabel.setText(content);
        }
        if (getContext() != null) {
            AppPreferences.instance.putString(getContext(), "subtitle_search_language", languageCode);
        }
    }

}
