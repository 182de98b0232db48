package com.google.firebase.remoteconfig;

/** Stand-in for a Firebase Remote Config value (Firebase is not served): the value as text. */
public class FirebaseRemoteConfigValue {
    private final String value;

    public FirebaseRemoteConfigValue(String value) {
        this.value = value;
    }

    public String asString() {
        return value;
    }
}
