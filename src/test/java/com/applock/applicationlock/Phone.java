package com.applock.applicationlock;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** Plays the phone's part for the tests and the start example: apps, sound player, start, screen. */
class Phone {
    static final List<MediaPlayer> players = new ArrayList<>();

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
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pkg);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
        }
    }

    /** Starts the app as the launcher does, with a player that accepts the app's own sound. */
    static MainActivity start() {
        players.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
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
            View row = list.getChildAt(i);
            TextView text = row instanceof TextView ? (TextView) row : (TextView) row.findViewById(R.id.txtappname);
            rows.add(text.getText().toString());
        }
        return rows;
    }

    /** Taps row i of the lock list. */
    static void tapApp(MainActivity app, int i) {
        RecyclerView list = app.findViewById(R.id.rvApps);
        idle(list).getChildAt(i).findViewById(R.id.lout_app).performClick();
        idle(list);
    }
}
