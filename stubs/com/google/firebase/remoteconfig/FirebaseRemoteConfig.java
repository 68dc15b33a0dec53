/* Stand-in for Firebase Remote Config: only the members the project calls. fetchAndActivate fetches the
 * config (a JSON object of key: value) from the config server at the system property "remote.config.url"
 * (set by server.AppDataServer) on a background thread and makes its values the active ones, in place of
 * the last ones; the task's listeners run on the main thread. A failed fetch keeps the active values. A
 * key with no active value answers false / 0. */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Map<String, Object> active = new ConcurrentHashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(command -> new Thread(command, "remote-config").start(), () -> {
            String url = System.getProperty("remote.config.url");
            if (url == null) throw new IOException("No remote config server");
            JSONObject config;
            try (InputStream in = new URL(url).openStream()) {
                config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            Map<String, Object> fetched = new HashMap<>();
            for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
                String key = keys.next();
                fetched.put(key, config.get(key));
            }
            // the fetched config replaces the active one: a key no longer served is unset again
            active.keySet().retainAll(fetched.keySet());
            active.putAll(fetched);
            return true;
        });
    }

    public boolean getBoolean(String key) {
        Object v = active.get(key);
        return v != null && Boolean.parseBoolean(v.toString());
    }

    public long getLong(String key) {
        Object v = active.get(key);
        return v == null ? 0L : Long.parseLong(v.toString());
    }
}
