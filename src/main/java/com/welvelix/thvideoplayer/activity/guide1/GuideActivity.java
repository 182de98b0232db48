/*
 * Shows a swipeable guide: a ViewPager2 filled by GuidePagerAdapter, with a CircleIndicator3 whose
 * dots follow the current page. The layout must be inflated before the views are looked up. The
 * adapter is created once and is shared by the pager and the Next handler. Next moves forward one
 * page and stops at the last one, while Done and Close both end the activity.
 */
package com.welvelix.thvideoplayer.activity.guide1;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.welvelix.common.activity.ThinkActivity;

import guide.GuidePageChangeCallback;
import guide.GuidePagerAdapter;

import me.relex.circleindicator.CircleIndicator3;

import social.media.downloader.video.picture.saver.R;

import systemui.SystemBarUtils;

public class GuideActivity extends ThinkActivity {

    public static final int FIRST_PAGE = 0;

    public ViewPager2 guidePager;
    public CircleIndicator3 pagerIndicator;

    public ImageButton closeButton;
    public Button nextButton;
    public Button doneButton;

    @Override
    public final int getFeatureId() {
        return 15;
    }

    @Nullable
    @Override
    public final View getRootView() {
        // Looked up in the layout inflated by onCreate, so this is null until setContentView has
        // run.
        return findViewById(R.id.guide_root_view);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.th_activity_guide);

        Window window = getWindow();
        SystemBarUtils.setLightStatusBar(window, false);
        SystemBarUtils.setLightNavigationBar(window, false);

        nextButton = findViewById(R.id.btn_guide_next);
        doneButton = findViewById(R.id.btn_guide_done);
        closeButton = findViewById(R.id.btn_guide_close);
        pagerIndicator = findViewById(R.id.pager_indicator);
        guidePager = findViewById(R.id.pager_guide);

        // Also captured by the Next listener below, which reads the page count from it on each
        // click.
        GuidePagerAdapter guideFragmentAdapter = new GuidePagerAdapter(this);
        guidePager.setAdapter(guideFragmentAdapter);
        // Bound after setAdapter so the indicator is attached to a pager that already has its
        // pages.
        pagerIndicator.setViewPager(guidePager);
        guidePager.a(new GuidePageChangeCallback(this));

        nextButton.setOnClickListener(v -> {
            int currentItem = GuideActivity.this.guidePager.getCurrentItem();
            // Example: with 4 pages, getItemCount() - 1 is 3, so a click on page 2 moves to page
            // 3, and a click on page 3 does nothing.
            if (currentItem < guideFragmentAdapter.getItemCount() - 1) {
                GuideActivity.this.guidePager.setCurrentItem(currentItem + 1);
            }
        });

        // Done and Close act the same way: each only finishes the activity.
        doneButton.setOnClickListener(v -> GuideActivity.this.finish());

        closeButton.setOnClickListener(v -> GuideActivity.this.finish());
    }
}
