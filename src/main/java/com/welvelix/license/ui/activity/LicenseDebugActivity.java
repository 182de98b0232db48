/*
 * Debug screen that lists license test actions. initDebugItems builds two operation items (ids 3
 * and 1) and two toggles (ids 2 and 4) whose starting states come from LicenseConfig.prefs, with
 * false when a key is unset. Every operation item shares the itemClickListener field and every
 * toggle shares the toggleClickListener field, and both listeners receive this activity.
 * initDebugItems clears the list and installs a new adapter, so calling it again rebuilds the rows
 * from the current preference values.
 */
package com.welvelix.license.ui.activity;

import android.os.Bundle;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ToggleListItem;
import com.welvelix.common.ui.view.TitleBar;

import config.LicenseConfig;

import events.NavigationClickListener;

import com.welvelix.common.ui.thinklist.ThinkListItem;
import com.welvelix.common.ui.thinklist.ThinkListAdapter;
import com.welvelix.common.ui.thinklist.OperationListItem;

import java.util.ArrayList;

import licenseui.DebugToggleListener;

import listeners.DebugItemClickListener;

import app.mvp.Presenter;

import app.prefs.PreferenceStore;

import social.media.downloader.video.picture.saver.R;

public class LicenseDebugActivity extends ThemedBaseActivity<Presenter> {
    /**
     * Created with the activity as its argument during construction, before onCreate, and shared
     * by both operation items.
     */
    public final DebugItemClickListener itemClickListener = new DebugItemClickListener(this);

    /**
     * One instance serves both toggles.
     */
    public final DebugToggleListener toggleClickListener = new DebugToggleListener(this);

    public LicenseDebugActivity() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_license_debug);
        TitleBar.Configure configure = ((TitleBar) findViewById(R.id.title_bar))
                .getConfigure();
        configure.setTitle("App License Debug");
        configure.setLeftButton(R.drawable.th_ic_vector_arrow_back, new NavigationClickListener(this, 1));
        configure.apply();
        initDebugItems();
    }

    public final void initDebugItems() {
        ArrayList items = new ArrayList<>();
        ThinkListItem funcItem = new OperationListItem(this, 3, "Open demo purchase page");
        funcItem.setThinkItemClickListener(this.itemClickListener);
        items.add(funcItem);
        funcItem = new OperationListItem(this, 1, "Consume all in app purchases");
        funcItem.setThinkItemClickListener(this.itemClickListener);
        items.add(funcItem);
        PreferenceStore configProxy;
        // The same preference store is kept in configProxy and reused for the "test_pro_license"
        // toggle below.
        ToggleListItem toggleItem = new ToggleListItem(this, 2, "Always Check Downgrade When Enter Main UI", (configProxy = LicenseConfig.prefs).getBoolean(this, "always_check_license_when_enter_main_ui ", false));
        toggleItem.setToggleButtonClickListener(this.toggleClickListener);
        items.add(toggleItem);
        toggleItem = new ToggleListItem(this, 4, "Test Pro", configProxy.getBoolean(this, "test_pro_license", false));
        toggleItem.setToggleButtonClickListener(this.toggleClickListener);
        items.add(toggleItem);

        ThinkList thinkList = (ThinkList)this.findViewById(R.id.tlv_data);
        // Existing rows are removed before the new adapter is set, so a rebuild replaces the list
        // rather than adding to it.
        thinkList.removeAllViews();
        thinkList.setAdapter(new ThinkListAdapter(items));
    }

    /** Holds the screen for the "consume all in-app purchases" flow. */
    public static final class ConsumeHandler {
        /**
         * Reference to the screen that this holder was created for, set once in the constructor.
         */
        public final LicenseDebugActivity activity;

        public ConsumeHandler(LicenseDebugActivity activity) {
            this.activity = activity;
        }
    }
}
