/*
 * Reads and writes one private preferences file named "settings", reached through the
 * MyApplication instance, so it only works after the application's onCreate. The runtime type of
 * the default, or of the new value, picks the typed getter or putter.
 */
package com.zaldabex.aoshang1996.net.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaldabex.aoshang1996.MyApplication;

public class SharePreferenceUtils {

    private static SharedPreferences preferences() {
        return MyApplication.getInstance().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * 按默认值的类型读取保存的值
     */
    public static Object get(String key, Object defaultValue) {
        // A Boolean default calls getBoolean. If the value stored under that key has another type,
        // the library throws ClassCastException.
        if (defaultValue instanceof Integer) {
            return preferences().getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return preferences().getBoolean(key, (Boolean) defaultValue);
        }
        // Any default that is not an Integer or a Boolean must be a String or null, or the cast
        // throws.
        return preferences().getString(key, (String) defaultValue);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        // apply updates memory at once and writes the file in the background.
        editor.apply();
    }
}
