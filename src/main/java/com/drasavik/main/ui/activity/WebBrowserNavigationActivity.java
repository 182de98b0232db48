/*
 * Runs a four-page guide in a ViewPager2. GuideAdapter creates one page per step and uses a
 * compact layout on screens shorter than 700 dp. PageChangeListener updates the dot indicator, the
 * next button's text and listener, and the close button's visibility for the selected page. A back
 * press sets RESULT_OK and finishes. The page listener is a field, so it exists before onCreate
 * registers it with the pager.
 */
package com.drasavik.main.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.drasavik.main.ui.view.NavigationDotView;

import analytics.Analytics;
import app.listener.AdClickRouter;
import app.listener.BookmarksClickListener;
import app.listener.BookmarksDeleteClickListener;
import app.listener.TabSwitchClickListener;
import app.listener.UpgradeClickListener;
import app.module.Logger;
import app.mvp.Presenter;
import app.util2.ScreenUtils;

import social.media.downloader.video.picture.saver.R;

public class WebBrowserNavigationActivity extends VDBaseActivity<Presenter> {
    public static final Logger LOGGER = Logger.create(WebBrowserNavigationActivity.class);
    /**
     * These views are found in onCreate and read by PageChangeListener, so they must be assigned
     * before the first page selection.
     */
    public View closeButton;
    public ViewPager2 viewPager;
    public NavigationDotView dotIndicator;
    public Button nextButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses go to this enabled callback, which reports RESULT_OK rather than a cancel
        // before finishing.
        this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                LOGGER.info("finish()");
                setResult(RESULT_OK);
                finish();
            }
        });

        setContentView(R.layout.activity_web_browser_navigation);
        // A height under 700 dp selects the small-screen layout: 640 dp gets the compact layout,
        // 720 dp the regular one.
        boolean smallScreen = ScreenUtils.getScreenSize(this).heightDp < 700.0f;
        dotIndicator = findViewById(R.id.view_navigation_view);
        // The indicator starts on the first dot before the pager reports any selection.
        dotIndicator.setCurrentIndex(0);

        viewPager = findViewById(R.id.view_pager);
        GuideAdapter adapter = new GuideAdapter(this, smallScreen);
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(pageChangeListener);

        nextButton = findViewById(R.id.btn_next);
        closeButton = findViewById(R.id.iv_close);
        // The close button's listener is set once here; its visibility is then toggled for each
        // page.
        closeButton.setOnClickListener(new UpgradeClickListener(this, 1));
        Analytics.getInstance().sendEvent("guide_page_enter", null);
    }

    public final int getAnalyticsId() {
        return 15;
    }

    public final ViewPager2.OnPageChangeCallback pageChangeListener = new PageChangeListener(this);

    /** Moves the dots and rebinds the buttons for each selected page; the buttons' listeners get it. */
    public static final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
        public final WebBrowserNavigationActivity outer;

        public PageChangeListener(WebBrowserNavigationActivity outer) {
            this.outer = outer;
        }

        @Override
        public void onPageSelected(int selectedItem) {
            WebBrowserNavigationActivity outer = this.outer;
            NavigationDotView dotIndicator = outer.dotIndicator;
            Button nextButton = outer.nextButton;
            View closeButton = outer.closeButton;
            // Each of the four pages sets its dot, the button label and a listener. Only page 3,
            // the last, labels the button OK and shows the close button. Any other position
            // changes nothing.
            switch (selectedItem) {
                case 0:
                    dotIndicator.setCurrentIndex(0);
                    nextButton.setText(outer.getString(R.string.next));
                    nextButton.setOnClickListener(new TabSwitchClickListener(this, 0));
                    closeButton.setVisibility(View.GONE);
                    break;
                case 1:
                    dotIndicator.setCurrentIndex(1);
                    nextButton.setText(outer.getString(R.string.next));
                    nextButton.setOnClickListener(new AdClickRouter(this, 0));
                    closeButton.setVisibility(View.GONE);
                    break;
                case 2:
                    dotIndicator.setCurrentIndex(2);
                    nextButton.setText(outer.getString(R.string.next));
                    nextButton.setOnClickListener(new BookmarksClickListener(this, 1));
                    closeButton.setVisibility(View.GONE);
                    break;
                case 3:
                    dotIndicator.setCurrentIndex(3);
                    nextButton.setText(outer.getString(R.string.ok));
                    nextButton.setOnClickListener(new BookmarksDeleteClickListener(this, 1));
                    closeButton.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Fixed four-page adapter that gives each position its own view type.
     */
    public static final class GuideAdapter extends RecyclerView.Adapter {
        public final boolean smallScreen;
        public final WebBrowserNavigationActivity activity;

        public GuideAdapter(WebBrowserNavigationActivity activity, boolean smallScreen) {
            this.activity = activity;
            this.smallScreen = smallScreen;
        }

        @Override
        public int getItemCount() {
            return 4;
        }

        @Override
        public int getItemViewType(int position) {
            switch (position) {
                case 1:
                    return 1;
                case 2:
                    return 2;
                case 3:
                    return 3;
                default:
                    return 0;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            GuideViewHolder viewHolder = (GuideViewHolder) holder;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The smallScreen flag picks the layout for the first three pages.
            View view;
            if (this.smallScreen) {
                view = LayoutInflater.from(this.activity).inflate(R.layout.view_web_browser_navigation_small_screen, parent, false);
            } else {
                view = LayoutInflater.from(this.activity).inflate(R.layout.view_web_browser_navigation, parent, false);
            }

            AppCompatTextView stepText = view.findViewById(R.id.tv_step);
            AppCompatTextView titleText = view.findViewById(R.id.tv_title);
            AppCompatImageView imageView = view.findViewById(R.id.img_content);
            switch (viewType) {
                case 0:
                    stepText.setText(R.string.first);
                    titleText.setText(R.string.visit_the_website);
                    imageView.setImageResource(R.drawable.pic_guide_a);
                    break;
                case 1:
                    stepText.setText(R.string.second);
                    titleText.setText(R.string.play_the_video);
                    imageView.setImageResource(R.drawable.pic_guide_b);
                    break;
                case 2:
                    stepText.setText(R.string.third);
                    titleText.setText(R.string.tap_to_download);
                    imageView.setImageResource(R.drawable.pic_guide_c);
                    break;
                // The last page replaces the inflated view with its own layout, so smallScreen has
                // no effect on it.
                case 3:
                    view = LayoutInflater.from(this.activity).inflate(R.layout.view_web_browser_navigation_last, parent, false);
                    break;
            }

            return new GuideViewHolder(view);
        }

        public static final class GuideViewHolder extends RecyclerView.ViewHolder {
            public GuideViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
