/*
 * Stand-in for Firebase Remote Config's settings. Developer mode only lifts the service's fetch
 * throttling, and the stand-in (see FirebaseRemoteConfig) has none, so nothing is kept.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    public static class Builder {
        public Builder setDeveloperModeEnabled(boolean enabled) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
