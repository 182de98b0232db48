package com.welvelix.thvideoplayer.model;

/**
 * How subtitles are drawn: the text color (packed ARGB, white by default) and the text size in sp
 * of the first line (16 by default).
 */
public final class SubtitleStyle {
    public int textColor = -1;
    public float fontSize = 16.0f;
    /** Further style values that the style sheet carries over unchanged when it sets color and size. */
    public int c;
    public int d;
    public int f;
    public int g;
    public int h;
    public int i;
}
