package com.cytenia.object;

import android.graphics.drawable.Drawable;

/**
 * One wallpaper: its name, saved when it is applied, and its image, a BitmapDrawable.
 */
public class AppData {
    public String name;
    Drawable url;

    public AppData(String name, Drawable url) {
        this.name = name;
        this.url = url;
    }

    public Drawable getUrl() {
        return url;
    }
}
