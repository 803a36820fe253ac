package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import dev.brasano.tubecomment.SubExApplication;

/**
 * One SharedPreferences store behind put/putString and get/getString. A missing key reads as "",
 * and a null value removes the key.
 */
public final class Prefs {

    private static SharedPreferences store() {
        return SubExApplication.appContext.getSharedPreferences("tubecomment_prefs", Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        SharedPreferences.Editor editor = store().edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        editor.apply();
    }

    public static String get(String key) {
        return store().getString(key, "");
    }

    public static void putString(String key, String value) {
        put(key, value);
    }

    public static String getString(String key) {
        return get(key);
    }
}
