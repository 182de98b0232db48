package com.chartboost.sdk.impl;

/**
 * Stand-in for a Chartboost SDK view whose touches the app's shared touch listener
 * (app.listener.TouchDispatchListener) hands to the SDK; the SDK is not rebuilt.
 */
public final class hh_2 {
}
