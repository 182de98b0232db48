/*
 * Shows a paged tips screen with one page per app type, opening on the page for the app type
 * passed in the intent. onCreate styles the TitleBar, wires the ViewPager2 adapter, the
 * page-change and tab-selection listeners and a TabLayoutMediator, then jumps to the matching
 * page. onRestart posts a task on the main looper 500 ms after the activity comes back.
 */
package com.drasavik.main.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;

import com.apm.insight.runtime.q_2;
import com.applovin.impl.vb_2;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.welvelix.common.ui.view.TitleBar;

import app.listener.DownloadAppTipsClickListener;
import app.listener.TabCallbacks;
import app.listener.PlayerActionClickListener;
import app.listener.DownloadTabsPagerAdapter;
import app.listener.DownloadTabPageChangeListener;
import app.listener.TabSelectionColorListener;

import app.mvp.Presenter;

import app.util2.ScreenUtils;

import ads.AdManager;
import app.config.AppConfig;

import social.media.downloader.video.picture.saver.R;

public class DownloadFromAppTipsActivity extends VDBaseActivity<Presenter> {
    /**
     * The index of an app type in this array is the page opened for it.
     */
    public static final int[] appTypes=new int[]{
            1,
            2,
            3,
            4,
            5,
            6,
            7,
            8
    };

    public TabLayout tipsTabLayout;
    public ViewPager2 tipsViewPager;
    public View appIconLayout;
    public AppCompatImageView appIconView;

    /**
     * Stays 1 when there is no intent; otherwise it is replaced by q_2.c of the "app_type" extra,
     * which defaults to 0.
     */
    public int appType=1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity may already be finishing after the base onCreate; it then returns before
        // any layout is set.
        if (isFinishing()) {
            return;
        }

        setContentView(R.layout.activity_download_from_app_tips);
        if(getIntent()!=null){
            appType=q_2.c(getIntent().getIntExtra("app_type",0));
        }
        appIconView=findViewById(R.id.iv_app_icon);
        tipsTabLayout=findViewById(R.id.tab_tips_icon);
        tipsViewPager=findViewById(R.id.tips_view_pager);
        appIconLayout=findViewById(R.id.ll_app_icon);

        TitleBar titleBar = findViewById(R.id.title_bar);
        ((TextView) ((RelativeLayout) titleBar.findViewById(R.id.mode_view)).findViewById(R.id.th_tv_title))
                .setTypeface(AppConfig.TypefaceHolder.typeface);
        titleBar.setTitleBackgroundColor(getColor(R.color.transparent));
        TitleBar.Configure t = titleBar.getConfigure();
        // The title bar configuration is reset, filled in, and only takes effect when apply() runs
        // below.
        t.reset();
        t.setTitle(R.string.tips);
        titleBar.titleTextColor = getColor(R.color.text_common_color_first);
        titleBar.iconColor = getColor(R.color.text_common_color_first);
        t.setLeftButton(R.drawable.ic_vector_arrow_back, new DownloadAppTipsClickListener(this, 0));
        titleBar.elevation = 0.0F;
        t.apply();

        DownloadTabsPagerAdapter adapter=new DownloadTabsPagerAdapter(this);
        tipsViewPager.setAdapter(adapter);
        tipsViewPager.registerOnPageChangeCallback(new DownloadTabPageChangeListener(this));
        tipsTabLayout.addOnTabSelectedListener(new TabSelectionColorListener(this));
        new TabLayoutMediator(tipsTabLayout, tipsViewPager, true, new TabCallbacks(this)).attach();
        int selectTab=0;
        // A linear scan sets selectTab to the index of a match, e.g. appType 5 opens page 4; with
        // no match page 0 opens.
        for(int i=0;i<appTypes.length;i++){
            if(appTypes[i]==appType){
                selectTab=i;
            }
        }
        // The false argument jumps to the page without a smooth-scroll animation.
        tipsViewPager.setCurrentItem(selectTab,false);
        appIconLayout.setOnClickListener(new PlayerActionClickListener(this, 0));

        // ScreenUtils.init runs only on a first creation, not when the activity is recreated from
        // saved state.
        if(savedInstanceState==null){
            ScreenUtils.init(this);
        }
        AdManager.getInstance().trackEvent(this, "I_EnterDownloadTips", null);
    }

    @Override
    public final void onRestart() {
        super.onRestart();

        new Handler(Looper.getMainLooper()).postDelayed(new vb_2(this, 1), 500L);
    }

    @Override
    public final int getContentViewId() {
        return 15;
    }
}
