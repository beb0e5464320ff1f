/*
 * Checks the rules that the lock list, locking, the adapters, wallpapers and sound rest on, with
 * one branch per test, each starting MainActivity through Phone.
 */
package com.applock.applicationlock;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.cytenia.adapter.AppLockedAdapter;
import com.cytenia.adapter.MenuOptionAdapter;
import com.cytenia.utils.DataBaseNew;
import com.cytenia.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;

/** The rules and branches that the lists, locking and wallpapers rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Test
    public void lockListSortsByCaseUnescapesAndLeavesOutTheLockAppAndEmptySections() {
        // The expected order puts Zoom before apps, so capitals sort first, and Bob's keeps its
        // apostrophe after the "^" escape.
        Phone.install("com.example.apps", "apps", "com.example.zoom", "Zoom", "com.example.bob", "Bob's");
        DataBaseNew db = new DataBaseNew(RuntimeEnvironment.getApplication()).open();
        // This package differs from the app's own only in case, yet the expected list leaves it
        // out; with nothing locked, no locked header appears either.
        db.insertAppList("COM.APPLOCK.APPLICATIONLOCK", "Self");
        db.close();
        MainActivity app = Phone.start();
        assertEquals(asList("3 Unlock Application", "Bob's", "Zoom", "apps"), Phone.rows(app.findViewById(R.id.rvApps)));
    }

    @Test
    public void unlockingKeepsOtherPackagesAndRelistingKeepsFlags() {
        Phone.install("com.example.maps", "Maps", "com.example.camera", "Camera");
        MainActivity app = Phone.start();
        // Locks Camera at row 1, then Maps at row 3 after regrouping, then unlocks Camera, which
        // is now row 1 under "2 Locked Application".
        Phone.tapApp(app, 1);
        Phone.tapApp(app, 3);
        Phone.tapApp(app, 1);
        assertEquals(asList("com.example.maps:1"), MainActivityTest.getapppackage());
        // Restarting relists every app, yet the Maps flag is kept because the insert ignores
        // packages already stored.
        app = Phone.start();
        assertEquals(asList("1 Locked Application", "Maps", "1 Unlock Application", "Camera"), Phone.rows(app.findViewById(R.id.rvApps)));
    }

    @Test
    public void adaptersTakeNullAsEmpty() {
        Phone.install("com.example.maps", "Maps");
        MainActivity app = Phone.start();
        Phone.tapApp(app, 1);
        Phone.tapOption(app, 1);
        AppLockedAdapter locked = (AppLockedAdapter) ((ListView) app.findViewById(R.id.lvLocked)).getAdapter();
        // Passing null to either adapter leaves it with no rows.
        locked.AddMydata(null);
        assertEquals(0, locked.getCount());
        MenuOptionAdapter menu = (MenuOptionAdapter) ((ListView) app.findViewById(R.id.lvMenu)).getAdapter();
        menu.addAll(null);
        assertEquals(0, menu.getCount());
    }

    @Test
    public void noSavesNothingAndTheAppsOwnThemeSavesNoPosition() {
        MainActivity app = Phone.start();
        // Sets the app's own package as the theme, which the expected null for "img" shows stops
        // the position from being saved.
        Utils.saveToUserDefaults(app, "theme_type", app.getPackageName());
        Phone.tapOption(app, 2);
        RecyclerView grid = app.findViewById(R.id.rvWallpaper);
        // First No, then Yes, on the ocean wallpaper at index 0; No must save no name and write no
        // file, while Yes saves ocean and writes digit_bg.png.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            grid.getChildAt(0).findViewById(R.id.ivWallpaper).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getButton(button).performClick();
            Phone.idle(dialog);
            // Runs queued work even after No, so an empty name cannot be work still waiting to
            // run.
            Phone.background.runAll();
            Phone.idle(dialog);
            assertFalse(dialog.isShowing());
            assertEquals(button == DialogInterface.BUTTON_POSITIVE ? "ocean" : "", Utils.getWallPaperName(app, "wallpapaer_name"));
            assertEquals(button == DialogInterface.BUTTON_POSITIVE, new File(app.getFilesDir(), "digit_bg.png").exists());
        }
        assertNull(Utils.getFromUserDefaults(app, "img"));
    }

    @Test
    public void soundPlaysOnLockAndUnlockOnlyWhenSwitchedOn() {
        Phone.install("com.example.maps", "Maps");
        MainActivity app = Phone.start();
        // The sound setting defaults to 0, so this lock tap creates no player.
        Phone.tapApp(app, 1);
        assertTrue(Phone.players.isEmpty());
        Utils.saveIntToUserDefaults(app, "param_valid_sound", 1);
        // With the setting at 1, the unlock tap plays the sound once.
        Phone.tapApp(app, 1);
        assertEquals(1, Phone.players.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(Phone.players.get(0)).getState());
    }
}
