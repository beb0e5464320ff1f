/*
 * Registers every launchable app in DataBaseNew, then builds three screens and the option menu
 * that switches between them. The menu's click listener passes the tapped row position to
 * openOption. For the first three options, openOption shows the screen at that index in screens
 * and refills it. For the fourth option it flips the stored sound setting. The lock list and the
 * locked-apps list both read their rows from DataBaseNew, so listInstalledApps runs before the
 * lock list is first filled. The screens array and the menu options share the same index order.
 */
package com.applock.applicationlock;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.cytenia.adapter.AppLockedAdapter;
import com.cytenia.adapter.MenuOptionAdapter;
import com.cytenia.adapter.MyAdapter;
import com.cytenia.adapter.NewWallPaperListAdapter;
import com.cytenia.object.AppData;
import com.cytenia.object.OptionMenu;
import com.cytenia.object.PackageInfoClass;
import com.cytenia.utils.DataBaseNew;
import com.cytenia.utils.Utils;

import java.util.ArrayList;

/**
 * The launcher screen: the option menu on top and, below it, one of three screens at a time:
 * the lock list, the locked apps and the wallpaper grid.
 */
public class MainActivity extends AppCompatActivity {
    MyAdapter myAdapter;
    AppLockedAdapter appLockedAdapter;
    /**
     * Indexed by menu position: 0 lock list, 1 locked apps, 2 wallpaper grid; openOption shows
     * exactly one of them.
     */
    View[] screens;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The lock list leaves this app itself out.
        Utils.saveToUserDefaults(this, "app_name", getPackageName());
        // Runs on every create, but rows already stored are left as they are, so lock flags
        // survive a restart.
        listInstalledApps();

        RecyclerView rvApps = findViewById(R.id.rvApps);
        rvApps.setLayoutManager(new LinearLayoutManager(this));
        myAdapter = new MyAdapter(this, new ArrayList<PackageInfoClass>(), 0, 0);
        rvApps.setAdapter(myAdapter);
        // Filled only after listInstalledApps has stored the installed apps.
        myAdapter.getappList(this);

        ListView lvLocked = findViewById(R.id.lvLocked);
        appLockedAdapter = new AppLockedAdapter(this);
        lvLocked.setAdapter(appLockedAdapter);

        RecyclerView rvWallpaper = findViewById(R.id.rvWallpaper);
        rvWallpaper.setLayoutManager(new GridLayoutManager(this, 3));
        ArrayList<AppData> wallpapers = new ArrayList<AppData>();
        wallpapers.add(new AppData("ocean", getResources().getDrawable(R.drawable.wallpaper_ocean)));
        wallpapers.add(new AppData("forest", getResources().getDrawable(R.drawable.wallpaper_forest)));
        wallpapers.add(new AppData("sunset", getResources().getDrawable(R.drawable.wallpaper_sunset)));
        rvWallpaper.setAdapter(new NewWallPaperListAdapter(this, wallpapers));

        // Same order as the first three menu options, since openOption compares each index with
        // the tapped position.
        screens = new View[]{rvApps, lvLocked, rvWallpaper};

        ArrayList<OptionMenu> options = new ArrayList<OptionMenu>();
        options.add(new OptionMenu("Apps", R.drawable.ic_apps));
        options.add(new OptionMenu("Locked Apps", R.drawable.ic_locked_apps));
        options.add(new OptionMenu("Wallpaper", R.drawable.ic_wallpaper));
        options.add(new OptionMenu("Sound", R.drawable.ic_sound));
        MenuOptionAdapter menuOptionAdapter = new MenuOptionAdapter(this);
        menuOptionAdapter.addAll(options);
        ListView lvMenu = findViewById(R.id.lvMenu);
        lvMenu.setAdapter(menuOptionAdapter);
        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openOption(position);
            }
        });
    }

    /** Every launchable app goes into DataBaseNew; one listed before keeps its flag. */
    void listInstalledApps() {
        PackageManager pm = getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        DataBaseNew db = new DataBaseNew(this);
        db.open();
        // Asks for activities answering ACTION_MAIN with CATEGORY_LAUNCHER, so only apps with a
        // launcher entry are listed.
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            db.insertAppList(info.activityInfo.packageName, info.loadLabel(pm).toString());
        }
        db.close();
    }

    /** Options 0-2 show their screen; option 3 switches the lock sound. */
    void openOption(int position) {
        if (position == 3) {
            // 1 - x flips 0 to 1 and 1 to 0; a setting never saved reads 0, so the first tap
            // stores 1 and shows "Sound on".
            int sound = 1 - Utils.getIntFromUserDefaults(this, "param_valid_sound");
            Utils.saveIntToUserDefaults(this, "param_valid_sound", sound);
            Toast.makeText(this, sound == 1 ? "Sound on" : "Sound off", Toast.LENGTH_SHORT).show();
            return;
        }
        for (int i = 0; i < screens.length; i++) {
            screens[i].setVisibility(i == position ? View.VISIBLE : View.GONE);
        }
        // Each time a list screen is shown it is rebuilt from the database, so locks made on
        // another screen appear.
        if (position == 0) {
            myAdapter.getappList(this);
        } else if (position == 1) {
            appLockedAdapter.AddMydata(lockedApps());
        }
    }

    /** DataBaseNew's locked apps, read as MyAdapter.getappList reads them. */
    ArrayList<PackageInfoClass> lockedApps() {
        ArrayList<PackageInfoClass> locked = new ArrayList<PackageInfoClass>();
        DataBaseNew db = new DataBaseNew(this);
        db.open();
        // The flag column is TEXT, so the string "1" matches the rows stored as locked.
        Cursor cursor = db.getPackageListUnique("1");
        while (cursor.moveToNext()) {
            PackageInfoClass packageinfo = new PackageInfoClass();
            // Column 3 holds the name with each apostrophe stored as "^", and the replace restores
            // it, e.g. Bob^s becomes Bob's; column 1, the package, serves as both package and icon
            // source.
            packageinfo.setAppname(cursor.getString(3).replace("^", "'"));
            packageinfo.setAppsPackagename(cursor.getString(1));
            packageinfo.setAppsIcon(cursor.getString(1));
            // Every row here was selected with flag "1", so each one is marked locked.
            packageinfo.setStatus(true);
            locked.add(packageinfo);
        }
        cursor.close();
        db.close();
        return locked;
    }
}
