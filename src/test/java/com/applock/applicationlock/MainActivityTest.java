/*
 * Drives MainActivity through the Phone helpers as a user would, then checks what appears on
 * screen, in the two databases and in the settings. Before each test three launchable apps are
 * installed. Each test then starts the activity itself, sometimes after seeding a database row or
 * a setting. Locking is checked in both stores: getapppackage in applock.db and the flag column of
 * applist in applist.db. Wallpaper work is queued on Phone.background and only runs when a test
 * calls runAll.
 */
package com.applock.applicationlock;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytenia.adapter.AppLockedAdapter;
import com.cytenia.utils.DataBaseNew;
import com.cytenia.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Each feature once, driven through MainActivity as a user would. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * With nothing locked, the list opens with one header counting the unlocked apps, followed by
     * their labels in order.
     */
    static final List<String> UNLOCKED = asList("3 Unlock Application", "Camera", "Maps", "Notes");
    MainActivity app;

    @Before
    public void install() {
        Phone.install("com.example.maps", "Maps", "com.example.camera", "Camera", "com.example.notes", "Notes");
    }

    List<String> lockList() {
        return Phone.rows(app.findViewById(R.id.rvApps));
    }

    /**
     * One "package:flag" string per row, e.g. com.example.camera:1.
     */
    static List<String> getapppackage() {
        return Phone.column("applock.db", "SELECT packagename || ':' || flag FROM getapppackage");
    }

    /**
     * The 1 is quoted because the flag column stores text.
     */
    static List<String> lockedInAppList() {
        return Phone.column("applist.db", "SELECT packagename FROM applist WHERE flag = '1'");
    }

    /** The done overlay's visibility on each wallpaper. */
    static List<Integer> doneOverlays(RecyclerView grid) {
        List<Integer> overlays = new ArrayList<>();
        // Idling first lets the grid lay out its children before they are counted.
        for (int i = 0; i < Phone.idle(grid).getChildCount(); i++) {
            overlays.add(grid.getChildAt(i).findViewById(R.id.layDone).getVisibility());
        }
        return overlays;
    }

    @Test
    public void startOpensOnMenuAndLockList() {
        app = Phone.start();
        assertEquals(asList("Apps", "Locked Apps", "Wallpaper", "Sound"), Phone.rows(app.findViewById(R.id.lvMenu)));
        assertEquals(VISIBLE, app.findViewById(R.id.rvApps).getVisibility());
        assertEquals(UNLOCKED, lockList());
    }

    @Test
    public void lockListShowsSectionsIconsAndOverlayOnLockedRows() {
        // Seeded before start, so listInstalledApps keeps this row's flag and Notes opens locked.
        DataBaseNew db = new DataBaseNew(RuntimeEnvironment.getApplication()).open();
        db.insertAppList("com.example.notes", "Notes");
        db.updateAppList("com.example.notes", "1");
        db.close();
        app = Phone.start();
        assertEquals(asList("1 Locked Application", "Notes", "2 Unlock Application", "Camera", "Maps"), lockList());
        RecyclerView list = app.findViewById(R.id.rvApps);
        // Rows 0 and 2 are headers; of the app rows only row 1, the locked Notes, shows the
        // overlay, and every app row has an icon.
        for (int row : new int[]{1, 3, 4}) {
            assertEquals(row == 1 ? VISIBLE : GONE, list.getChildAt(row).findViewById(R.id.layout).getVisibility());
            assertNotNull(((ImageView) list.getChildAt(row).findViewById(R.id.imgicon)).getDrawable());
        }
    }

    @Test
    public void tappingAnUnlockedRowLocksIt() {
        app = Phone.start();
        // Row 1 is Camera, the first app after the header.
        Phone.tapApp(app, 1);
        assertEquals(" Locked :Camera", ShadowToast.getTextOfLatestToast());
        assertEquals(asList("com.example.camera:1"), getapppackage());
        assertEquals(asList("com.example.camera"), lockedInAppList());
        assertEquals(asList("1 Locked Application", "Camera", "2 Unlock Application", "Maps", "Notes"), lockList());
    }

    @Test
    public void tappingALockedRowUnlocksIt() {
        app = Phone.start();
        Phone.tapApp(app, 1);
        // After the first tap Camera moves under the locked header but stays at row 1, so the
        // second tap unlocks it.
        Phone.tapApp(app, 1);
        assertEquals("Camera Unlocked", ShadowToast.getTextOfLatestToast());
        // Unlocking removes the getapppackage row rather than storing flag 0.
        assertEquals(emptyList(), getapppackage());
        assertEquals(emptyList(), lockedInAppList());
        assertEquals(UNLOCKED, lockList());
    }

    @Test
    public void menuOptionsShowTitleAndIconAndOpenTheirScreens() {
        app = Phone.start();
        ImageView icon = Phone.idle(app).findViewById(R.id.lvMenu).findViewById(R.id.ivIcon);
        assertEquals(R.drawable.ic_apps, shadowOf(icon.getDrawable()).getCreatedFromResId());
        int[] screens = {R.id.rvApps, R.id.lvLocked, R.id.rvWallpaper};
        // The order 1, 2, 0 makes each screen go from hidden to shown and back, ending on the lock
        // list.
        for (int option : new int[]{1, 2, 0}) {
            Phone.tapOption(app, option);
            for (int screen = 0; screen < 3; screen++) {
                assertEquals(screen == option ? VISIBLE : GONE, app.findViewById(screens[screen]).getVisibility());
            }
        }
    }

    @Test
    public void lockedAppsShowsTheLockedOnesWithTheSwitchOn() {
        app = Phone.start();
        Phone.tapApp(app, 1);
        // After Camera is locked the rows are header, Camera, header, Maps, Notes, so row 3 is
        // Maps.
        Phone.tapApp(app, 3);
        Phone.tapOption(app, 1);
        ListView locked = app.findViewById(R.id.lvLocked);
        assertEquals(asList("Maps", "Camera"), Phone.rows(locked));
        View row = locked.getChildAt(0);
        assertNotNull(((ImageView) row.findViewById(R.id.imgicon)).getDrawable());
        assertEquals(R.drawable.switch_on, shadowOf(row.findViewById(R.id.tgOnOff).getBackground()).getCreatedFromResId());
        AppLockedAdapter adapter = (AppLockedAdapter) locked.getAdapter();
        // Switching the first row off drops Maps from the adapter, leaving returndata with only
        // Camera.
        adapter.setSelected(0, false);
        assertEquals(asList("Camera"), Phone.rows(locked));
        assertEquals("com.example.camera", adapter.returndata().get(0).getAppsPackagename());
    }

    @Test
    public void wallpaperGridMarksTheSavedOne() {
        // Seeds the name under the key the wallpaper grid reads; forest is at index 1 of the grid
        // built in onCreate.
        Utils.saveWallPaperName(RuntimeEnvironment.getApplication(), "wallpapaer_name", "forest");
        app = Phone.start();
        Phone.tapOption(app, 2);
        RecyclerView grid = app.findViewById(R.id.rvWallpaper);
        assertEquals(asList(GONE, VISIBLE, GONE), doneOverlays(grid));
        assertNotNull(((ImageView) grid.getChildAt(0).findViewById(R.id.ivWallpaper)).getDrawable());
    }

    @Test
    public void yesAppliesTheWallpaper() {
        app = Phone.start();
        Phone.tapOption(app, 2);
        RecyclerView grid = app.findViewById(R.id.rvWallpaper);
        // Index 2 is sunset, and the tap asks for confirmation first.
        grid.getChildAt(2).findViewById(R.id.ivWallpaper).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("Are you sure!!"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idle(dialog);
        // Yes shows a progress dialog that stays up until the queued background work is run.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        Phone.background.runAll();
        assertEquals(asList(GONE, GONE, VISIBLE), doneOverlays(grid));
        assertFalse(loading.isShowing());
        assertEquals("sunset", Utils.getWallPaperName(app, "wallpapaer_name"));
        // The grid position of the chosen wallpaper, saved as a string.
        assertEquals("2", Utils.getFromUserDefaults(app, "img"));
        assertTrue(new File(app.getFilesDir(), "digit_bg.png").length() > 0);
        assertTrue(new File(app.getFilesDir(), "pattern_bg.png").length() > 0);
    }

    @Test
    public void soundOptionSwitchesTheLockSound() {
        app = Phone.start();
        // The sound setting was never saved, so this first tap turns it on.
        Phone.tapOption(app, 3);
        assertEquals("Sound on", ShadowToast.getTextOfLatestToast());
        Phone.tapApp(app, 1);
        assertEquals(1, Phone.players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(Phone.players.get(0)).getState());
        // Phone.start gives each sound a 200 ms length, so 200 ms of idling lets the player play
        // out and reach END.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(Phone.players.get(0)).getState());
        Phone.tapOption(app, 3);
        assertEquals("Sound off", ShadowToast.getTextOfLatestToast());
        // The second tap flips the stored value back to 0.
        assertEquals(0, Utils.getIntFromUserDefaults(app, "param_valid_sound"));
    }
}
