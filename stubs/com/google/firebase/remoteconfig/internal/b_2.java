package com.google.firebase.remoteconfig.internal;

/**
 * Stand-in for Firebase Remote Config's internal config container (Firebase is not served): the
 * project's code only hands it on to the config cache.
 */
public class b_2 {
}
