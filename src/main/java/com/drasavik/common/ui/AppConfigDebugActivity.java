/*
 * Opens a debug screen that titles and styles its title bar, wires the back arrow to finish the
 * activity, and binds an adapter over an empty item list, so the diagnostic list shows no rows.
 */
package com.drasavik.common.ui;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ThinkListAdapter;
import com.welvelix.common.ui.thinklist.ThinkListItem;
import com.welvelix.common.ui.view.TitleBar;

import app.config.AppConfig;


import java.util.ArrayList;

import app.mvp.Presenter;

import social.media.downloader.video.picture.saver.R;

public class AppConfigDebugActivity extends ThemedBaseActivity<Presenter> {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_config_debug);
        // The next line walks from the title bar to mode_view and then to its title TextView to
        // set the default typeface; the casts fail if that layout changes these view types.
        TitleBar titleBar = findViewById(R.id.title_bar);
        ((TextView) ((RelativeLayout) titleBar.findViewById(R.id.mode_view)).findViewById(R.id.th_tv_title)).setTypeface(AppConfig.TypefaceHolder.DEFAULT);
        TitleBar.Configure titleConfig = titleBar.getConfigure();
        titleConfig.setTitle("App Profile Debug");
        titleConfig.setLeftButton(R.drawable.th_ic_vector_arrow_back, view -> finish());
        titleConfig.apply();
        ArrayList<ThinkListItem> thinkItems = new ArrayList<>();
        ((ThinkList) findViewById(R.id.tlv_diagnostic)).setAdapter(new ThinkListAdapter(thinkItems));
    }
}
