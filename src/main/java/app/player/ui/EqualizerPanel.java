/*
 * Builds the equalizer screen and binds it to one EqualizerHelper. It looks first on the cached
 * player, then on the controller of the video fragment, and otherwise creates a new one. The
 * constructor reads the equalizer's state into the views before it attaches the listeners, so the
 * initial switch state and tab selection write nothing back. After that, each user move of a band
 * slider writes that band's level straight to the equalizer and marks CUSTOM as the selected
 * preset. resetBandLevels copies the levels of the equalizer's preset back onto the sliders.
 */
package app.player.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;

import app.audio.EqualizerHelper;
import app.audio.ReverbMode;
import app.module.Logger;
import app.player.PlayerCache;
import app.player.VideoPlayerController;
import app.video.ClickDispatcher;
import app.videoview.ThVideoViewFragment;
import model.EqualizerPreset;

import social.media.downloader.video.picture.saver.R;

/**
 * The equalizer panel: an on/off switch, the presets as tabs, five band sliders for the user's own
 * levels, and the reverb choice. It works on the equalizer of the video that plays.
 */
public class EqualizerPanel extends LinearLayout {
    public static final Logger TAG = new Logger("EqualizerPanel");

    @Nullable
    public EqualizerHelper equalizer;
    public ReverbMode reverbMode = ReverbMode.NONE;
    public final SwitchCompat enableSwitch;
    public final TabLayout tabLayout;
    /** The cover that greys the controls out while the equalizer is off. */
    public final View contentView;
    public final View anchorView;
    public final TextView reverbText;
    /**
     * One slider per band, indexed like the equalizer's bands; resetBandLevels fills at most the
     * smaller of 5 and the preset's level count.
     */
    public final SeekBar[] bandSliders = new SeekBar[5];
    /**
     * Index into EqualizerPreset.values(), which matches the tab order built in the constructor.
     */
    public int selectedPreset;

    public EqualizerPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.th_view_equalizer_panel, this);
        enableSwitch = findViewById(R.id.switch_equalizer);
        tabLayout = findViewById(R.id.tab_equalizer_presets);
        contentView = findViewById(R.id.v_equalizer_disabled_mask);
        anchorView = findViewById(R.id.ll_reverb);
        reverbText = findViewById(R.id.tv_reverb);
        int[] ids = {R.id.sb_band_0, R.id.sb_band_1, R.id.sb_band_2, R.id.sb_band_3, R.id.sb_band_4};
        for (int i = 0; i < ids.length; i++) {
            bandSliders[i] = findViewById(ids[i]);
            // Effectively final copy of i, so the listener below can capture it.
            int band = i;
            // Progress 0..3000 maps to levels -1500..1500 by subtracting 1500; e.g. progress 2000
            // gives level 500, and the midpoint 1500 gives 0.
            bandSliders[i].setMax(3000);
            bandSliders[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags count, so setProgress calls from resetBandLevels neither
                    // write levels back nor switch the preset to CUSTOM.
                    if (fromUser && equalizer != null) {
                        equalizer.setBandLevel(band, progress - 1500);
                        setSelectedPreset(EqualizerPreset.CUSTOM.ordinal());
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
        // Tabs are added in enum order, so a tab's position equals its preset's ordinal, which the
        // tab lookups below rely on.
        for (EqualizerPreset preset : EqualizerPreset.values()) {
            tabLayout.addTab(tabLayout.newTab().setText(presetName(preset)));
        }
        VideoPlayerController controller = PlayerCache.get().player;
        // On the full-screen player the video plays on the screen's own controller.
        if (controller == null && context instanceof FragmentActivity
                && ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT") instanceof ThVideoViewFragment) {
            controller = ((ThVideoViewFragment) ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT")).getController();
        }
        equalizer = controller != null && controller.localPlayer != null ? controller.localPlayer.equalizer : null;
        if (equalizer == null) {
            equalizer = EqualizerHelper.create(context);
        }
        // equalizer is non-null here, either taken from the player or created just above, so the
        // calls below use it without a check.
        reverbMode = equalizer.getReverb();
        boolean enabled = equalizer.isEnabled();
        enableSwitch.setChecked(enabled);
        // The cover is shown only while the equalizer is off.
        contentView.setVisibility(enabled ? View.GONE : View.VISIBLE);
        enableSwitch.setOnCheckedChangeListener(new EqualizerSwitchListener(this));
        int preset = equalizer.getPreset().ordinal();
        // getTabAt returns null for an ordinal that has no tab, and then no tab is preselected.
        TabLayout.Tab tab = tabLayout.getTabAt(preset);
        if (tab != null) {
            tab.select();
        }
        // Attached after the preselection, so selecting the stored preset does not fire it.
        tabLayout.addOnTabSelectedListener(new EqualizerTabListener(this));
        anchorView.setOnClickListener(new ClickDispatcher(this, 2));
        setSelectedPreset(preset);
        // The sliders start at the stored preset's levels; for CUSTOM they read the equalizer's
        // own custom levels.
        resetBandLevels();
        refreshViews();
    }

    /**
     * Turns an enum name into a label: underscores become spaces, everything goes to lower case,
     * and the first letter goes to upper case; e.g. a name ABC_DEF becomes "Abc def".
     */
    public static String presetName(EqualizerPreset preset) {
        String name = preset.name().replace('_', ' ').toLowerCase();
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    /**
     * Stores the index at once; the TabScrollRunnable is posted, so it runs later on the UI thread
     * rather than inside this call.
     */
    public void setSelectedPreset(int index) {
        selectedPreset = index;
        post(new TabScrollRunnable(this, index));
    }

    /** The sliders show the levels of the preset chosen. */
    public void resetBandLevels() {
        // Returns quietly when no equalizer is bound.
        if (equalizer == null) {
            return;
        }
        EqualizerPreset preset = equalizer.getPreset();
        int[] levels = preset == EqualizerPreset.CUSTOM ? equalizer.customLevels() : preset.levels;
        for (int i = 0; i < bandSliders.length && i < levels.length; i++) {
            bandSliders[i].setProgress(levels[i] + 1500);
        }
    }

    public void refreshViews() {
        reverbText.setText(reverbName(reverbMode));
    }

    /**
     * The same conversion as presetName, applied to the reverb mode's enum name.
     */
    public static String reverbName(ReverbMode mode) {
        String name = mode.name().replace('_', ' ').toLowerCase();
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }
}
