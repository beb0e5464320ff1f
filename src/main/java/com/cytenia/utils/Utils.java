package com.cytenia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's settings, all in one SharedPreferences file, and the bitmaps it saves.
 */
public class Utils {
    static final String PREFS = "applock_settings";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getFromUserDefaults(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void saveToUserDefaults(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** 0 when the setting was never saved. */
    public static int getIntFromUserDefaults(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void saveIntToUserDefaults(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static String getWallPaperName(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void saveWallPaperName(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** Never null: "" when no theme was saved. */
    public static String getThemeType(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void savePosition(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Writes the bitmap as a PNG file named key + ".png" in the app's own files.
     */
    public static void saveBitmap(Context context, String key, Bitmap bitmap) {
        try (FileOutputStream out = context.openFileOutput(key + ".png", Context.MODE_PRIVATE)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
