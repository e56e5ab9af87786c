// Stand-in for the Firebase Remote Config SDK and server, which are not served here.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    // The server's side: what the console has published, empty unless a run fills it.
    public static final Map<String, String> PUBLISHED = new HashMap<>();
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> defaults = new HashMap<>(), fetched = new HashMap<>(), active = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores the settings, unlike the SDK.
     */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    public void setDefaults(int resourceId) {
        try (XmlResourceParser parser = FirebaseApp.getApplicationContext().getResources().getXml(resourceId)) {
            String tag = null, key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) tag = parser.getName();
                else if (event == XmlPullParser.END_TAG) tag = null;
                else if (event == XmlPullParser.TEXT && "key".equals(tag)) key = parser.getText();
                else if (event == XmlPullParser.TEXT && "value".equals(tag)) defaults.put(key, parser.getText());
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    // Completes later on the main looper, as the real fetch does.
    public Task<Void> fetch(long cacheExpirationSeconds) {
        // The cache expiry is ignored: each fetch copies what is published now, where the SDK may
        // return cached values.
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            fetched.clear();
            fetched.putAll(PUBLISHED);
            source.setResult(null);
        });
        return source.getTask();
    }

    public void activateFetched() {
        active.clear();
        active.putAll(fetched);
    }

    public String getString(String key) {
        return active.containsKey(key) ? active.get(key) : defaults.getOrDefault(key, "");
    }

    public boolean getBoolean(String key) {
        // Only "true", in any case, counts as true here; the SDK also accepts values such as 1,
        // yes and on.
        return Boolean.parseBoolean(getString(key));
    }
}
