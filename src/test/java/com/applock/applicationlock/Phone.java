package com.applock.applicationlock;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** Plays the phone's part for the tests and the start example: apps, sound player, start, screen. */
class Phone {
    static final List<MediaPlayer> players = new ArrayList<>();
    static PausedExecutorService background;

    /** Installs launchable apps, given as package, label, package, label, ... */
    static void install(String... apps) {
        for (int i = 0; i < apps.length; i += 2) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = apps[i];
            info.activityInfo.name = apps[i] + ".Main";
            info.nonLocalizedLabel = apps[i + 1];
            PackageInfo pkg = new PackageInfo();
            pkg.packageName = apps[i];
            ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
            pm.installPackage(pkg);
            pm.setApplicationIcon(apps[i], new ColorDrawable(0xFF00897B));
            pm.addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
        }
    }

    /** Starts the app as the launcher does, with a player that accepts the app's own sound. */
    static MainActivity start() {
        players.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        return idle(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    static <T> T idle(T any) {
        shadowOf(Looper.getMainLooper()).idle();
        return any;
    }

    /** The texts a user reads on each row of a list on screen. */
    static List<String> rows(ViewGroup list) {
        idle(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i)));
        }
        return rows;
    }

    /** The first text in a row. */
    static String text(View row) {
        if (row instanceof TextView) {
            return ((TextView) row).getText().toString();
        }
        for (int i = 0; row instanceof ViewGroup && i < ((ViewGroup) row).getChildCount(); i++) {
            String text = text(((ViewGroup) row).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    /** Taps option i of the menu. */
    static void tapOption(MainActivity app, int i) {
        ListView menu = app.findViewById(R.id.lvMenu);
        idle(menu).performItemClick(menu.getChildAt(i), i, i);
        idle(menu);
    }

    /** The first column of a query on one of the app's databases. */
    static List<String> column(String database, String sql) {
        List<String> column = new ArrayList<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath(database).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                column.add(cursor.getString(0));
            }
        }
        db.close();
        return column;
    }

    /** Taps row i of the lock list. */
    static void tapApp(MainActivity app, int i) {
        RecyclerView list = app.findViewById(R.id.rvApps);
        idle(list).getChildAt(i).findViewById(R.id.lout_app).performClick();
        idle(list);
    }
}
