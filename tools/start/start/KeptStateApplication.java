package start;

import android.app.Application;
import android.content.SharedPreferences;

import com.cynenix.imagecompressor.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Map;
import java.util.Set;

/**
 * The start command's app (the manifest's MyApplication, through Robolectric's @Config): as on a device,
 * the preferences kept in target/start-state/ by the last run are there before the app starts, so what
 * MyApplication.onCreate reads of them (the saved language) is a later run's.
 */
public class KeptStateApplication extends MyApplication {
    public static final File STATE = new File("target/start-state/prefs.ser");

    @Override
    public void onCreate() {
        try {
            restorePrefs(this);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    @SuppressWarnings("unchecked")
    private static void restorePrefs(Application app) throws Exception {
        if (!STATE.exists()) return;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(STATE))) {
            Map<String, Map<String, Object>> files = (Map<String, Map<String, Object>>) in.readObject();
            for (Map.Entry<String, Map<String, Object>> file : files.entrySet()) {
                SharedPreferences.Editor editor = app.getSharedPreferences(file.getKey(), 0).edit();
                for (Map.Entry<String, Object> e : file.getValue().entrySet()) {
                    Object v = e.getValue();
                    if (v instanceof Boolean) editor.putBoolean(e.getKey(), (Boolean) v);
                    else if (v instanceof Integer) editor.putInt(e.getKey(), (Integer) v);
                    else if (v instanceof Long) editor.putLong(e.getKey(), (Long) v);
                    else if (v instanceof Float) editor.putFloat(e.getKey(), (Float) v);
                    else if (v instanceof String) editor.putString(e.getKey(), (String) v);
                    else if (v instanceof Set) editor.putStringSet(e.getKey(), (Set<String>) v);
                }
                editor.commit();
            }
        }
    }
}
