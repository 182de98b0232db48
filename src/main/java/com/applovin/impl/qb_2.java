package com.applovin.impl;

/** A step the cast device detect manager runs when a detection starts. */
public interface qb_2 extends Runnable {
}
