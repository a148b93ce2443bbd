/*
 * Stores and reads typed values in private SharedPreferences files named by the caller, through
 * the application context.
 */
package com.qd.smreader.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.qd.smreader.ApplicationInit;

public final class PreferenceHelper
{
    private static SharedPreferences get(String file)
    {
        return ApplicationInit.getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void putValue(String file, String key, Object value, Class<?> type)
    {
        SharedPreferences.Editor editor = get(file).edit();
        // Only Integer is stored as an int and every other type as a string, so the value must
        // match the type or the cast throws ClassCastException.
        if (type == Integer.class)
        {
            editor.putInt(key, (Integer) value);
        }
        else
        {
            editor.putString(key, (String) value);
        }
        // apply writes asynchronously, but readers see the in-memory value at once.
        editor.apply();
    }

    public static Object getValue(String file, String key, Object defValue, Class<?> type)
    {
        SharedPreferences preferences = get(file);
        if (type == Integer.class)
        {
            // The default is unboxed, so an Integer lookup needs a non-null default.
            return preferences.getInt(key, (Integer) defValue);
        }
        return preferences.getString(key, (String) defValue);
    }

    public static void clear(String file)
    {
        get(file).edit().clear().apply();
    }
}
