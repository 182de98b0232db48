package com.mbridge.msdk.advanced.manager;

/**
 * The ad placement of a cast slideshow, handed to its presenter with the pictures; it carries
 * nothing the presenter reads.
 */
public final class e_2 {
}
