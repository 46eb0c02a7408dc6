/*
 * Stand-in for Firebase Remote Config. fetch() reads a properties document (key=value lines) from
 * the URL in the system property "remoteconfig.url", which points at a server on this machine;
 * with no such setting, or no answer, the fetch fails as it does offline. Fetched values are
 * returned by getString() once activateFetched() is called.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Properties;

public class FirebaseRemoteConfig {
    public static final String URL_PROPERTY = "remoteconfig.url";
    private static FirebaseRemoteConfig instance;
    private Properties fetched;
    private Properties active = new Properties();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    /**
     * Fetches on a background thread; the task completes when the document is read or fails.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        final String url = System.getProperty(URL_PROPERTY);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (url == null || url.isEmpty()) {
                    source.setException(new IOException("no remote config server is set"));
                    return;
                }
                Properties properties = new Properties();
                try (InputStream in = new URL(url).openStream()) {
                    properties.load(new InputStreamReader(in, "UTF-8"));
                } catch (IOException e) {
                    source.setException(e);
                    return;
                }
                synchronized (FirebaseRemoteConfig.this) {
                    fetched = properties;
                }
                source.setResult(null);
            }
        }).start();
        return source.getTask();
    }

    public synchronized boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    /**
     * Returns "" for a key that the active values lack.
     */
    public synchronized String getString(String key) {
        return active.getProperty(key, "");
    }
}
