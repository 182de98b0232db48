package com.welvelix.thvideoplayer.model;

/**
 * The subtitle settings saved for one video: the chosen subtitle file, whether it shows, its style
 * and its sync offset in seconds (positive delays the subtitle).
 */
public final class SubtitleSettingsInfo {
    public String videoPath;
    public String subtitlePath;
    public boolean enabled = true;
    public SubtitleStyle style;
    public float syncOffsetSeconds;
}
