/*
 * Drives a RecyclerView that lists installed apps in two sections, locked then unlocked, each led
 * by a header row, and lets a tap on an app flip its lock state. getappList reads both groups from
 * DataBaseNew, sorts them by name, prepends header rows and swaps in the result. The click handler
 * writes the new state to two databases and then calls getappList, so the rows and the section
 * counts are rebuilt. Header rows are told apart from app rows only by their header string, which
 * getItemViewType maps to the two view types.
 */
package com.cytenia.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.applock.applicationlock.R;
import com.cytenia.object.PackageInfoClass;
import com.cytenia.utils.DataBase;
import com.cytenia.utils.DataBaseNew;
import com.cytenia.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    LayoutInflater inflater;
    ArrayList<PackageInfoClass> data = new ArrayList<PackageInfoClass>();
    /**
     * The view types from getItemViewType; onCreateViewHolder builds a holder only for these two
     * values and returns null for any other.
     */
    public static final int TYPE_SECTION = 1, TYPE_OTHER = 2;
    Activity ctx;
    /**
     * Counts shown in the locked and unlocked section headers, set by getappList.
     */
    int locked, app;
    DataBaseNew  db;

    /**
     * Keeps the caller's list object rather than a copy, so row removals in the click handler also
     * change the caller's list until getappList replaces it.
     */
    public MyAdapter(Activity context, ArrayList<PackageInfoClass> data, int locked, int app) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.data = data;
        this.locked = locked;
        this.app = app;
        ctx = context;
    }

    public static class ViewHolderSection extends RecyclerView.ViewHolder {
        TextView tvHeader;

        public ViewHolderSection(View v) {
            super(v);
            tvHeader = v.findViewById(R.id.tvHeader);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtappname, lock_appname;
        ImageView imgicon;
        LinearLayout lout_app;
        RelativeLayout layout;

        public ViewHolder(View v) {
            super(v);
            txtappname = v.findViewById(R.id.txtappname);
            imgicon = v.findViewById(R.id.imgicon);
            lout_app = v.findViewById(R.id.lout_app);
            layout = v.findViewById(R.id.layout);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Inflating with the parent and false gives the row the RecyclerView's layout params
        // without attaching it; RecyclerView attaches it itself.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = null;
        switch (viewType) {
            case TYPE_SECTION:
                v = inflater.inflate(R.layout.list_item_section, parent, false);
                holder = new ViewHolderSection(v);
                break;
            case TYPE_OTHER:
                v = inflater.inflate(R.layout.list_item_app, parent, false);
                holder = new ViewHolder(v);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case TYPE_SECTION:
                final ViewHolderSection sectionHolder = (ViewHolderSection) holder;
                sectionHolder.tvHeader.setTypeface(Typeface.createFromAsset(ctx.getAssets(), "Montserrat_Regular.otf"));
                // Header "1" marks the locked section and any other header on a section row (only
                // "0" reaches here) the unlocked one; for example locked = 3 gives "3 Locked
                // Application".
                if (data.get(position).getHeader().equals("1")) {
                    sectionHolder.tvHeader.setVisibility(View.VISIBLE);
                    sectionHolder.tvHeader.setText(locked + " Locked Application");
                } else {
                    sectionHolder.tvHeader.setVisibility(View.VISIBLE);
                    sectionHolder.tvHeader.setText(app + " Unlock Application");
                }
                break;
            case TYPE_OTHER:
                final ViewHolder appHolder = (ViewHolder) holder;
                try {
                    appHolder.txtappname.setTypeface(Typeface.createFromAsset(ctx.getAssets(), "Montserrat_Light.otf"));
                    appHolder.txtappname.setText(data.get(position).getAppname());
                    // status is true for locked apps, so the layout view shows only on locked
                    // rows; it is set in both branches because holders are reused across rows.
                    if (data.get(position).status){
                        appHolder.layout.setVisibility(View.VISIBLE);
                    }else{
                        appHolder.layout.setVisibility(View.GONE);
                    }
                    Drawable icon = null;
                    try {
                        // getAppsIcon holds the package name; a missing package leaves icon null,
                        // which clears the image instead of keeping a recycled one.
                        icon = ctx.getPackageManager().getApplicationIcon(data.get(position).getAppsIcon());
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    appHolder.imgicon.setImageDrawable(icon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The listener uses the position as bound: an app with status false is locked, and
                // an app with status true is unlocked.
                appHolder.lout_app.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!data.get(position).isStatus()) {
                            // The sound plays only when the stored sound setting is 1; each player
                            // releases itself when playback ends.
                            if (Utils.getIntFromUserDefaults(ctx, "param_valid_sound")==1) {
                                MediaPlayer mp = MediaPlayer.create(ctx, R.raw.lock_sound);
                                mp.setOnCompletionListener(MediaPlayer::release);
                                mp.start();
                            }
                            Toast.makeText(ctx, " Locked :" + data.get(position).getAppname(), Toast.LENGTH_SHORT).show();
                            // Locking writes a flag 1 row for the package into getapppackage and
                            // marks it "1" in DataBaseNew's app list; each database is opened and
                            // closed around its own call.
                            ContentValues values = new ContentValues();
                            values.put("packagename", data.get(position).getAppsPackagename());
                            values.put("flag", "1");
                            DataBase     db = new DataBase(ctx);
                            DataBaseNew appListDb = new DataBaseNew(ctx);

                            db.open();
                            long Id = db.insert("getapppackage", values);
                            db.close();
                            appListDb.open();
                            appListDb.updateAppList(data.get(position).getAppsPackagename(), "1");
                            appListDb.close();
                            // The row is removed and the list rebuilt only if the insert did not
                            // return -1; the app-list update above has already happened either
                            // way.
                            if (Id != -1) {
                                data.remove(position);
                                notifyDataSetChanged();
                                getappList(ctx);
                            }
                        } else {
                            if (Utils.getIntFromUserDefaults(ctx, "param_valid_sound")==1) {
                                MediaPlayer mp = MediaPlayer.create(ctx, R.raw.lock_sound);
                                mp.setOnCompletionListener(MediaPlayer::release);
                                mp.start();
                            }
                            Toast.makeText(ctx, data.get(position).getAppname()+" Unlocked", Toast.LENGTH_SHORT).show();
                            DataBase     db = new DataBase(ctx);
                            DataBaseNew appListDb = new DataBaseNew(ctx);
                            db.open();
                            // Unlocking deletes the package's flag 1 rows and then marks it "0" in
                            // the app list; unlike locking, the row is always removed and the list
                            // rebuilt.
                            String where = "packagename='" + data.get(position).getAppsPackagename() + "' and flag=1";
                            db.delete("getapppackage", where);
                            db.close();
                            appListDb.open();
                            appListDb.updateAppList(data.get(position).getAppsPackagename(), "0");
                            appListDb.close();
                            data.remove(position);
                            notifyDataSetChanged();
                            getappList(ctx);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Header rows ("1" locked, "0" unlocked) use the section layout
        return data.get(position).getHeader().equals("1") ? TYPE_SECTION : data.get(position).getHeader().equals("0") ? TYPE_SECTION : TYPE_OTHER;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Rebuilds data from DataBaseNew: flag "1" rows become locked entries and flag "0" rows become
     * unlocked ones. Column 1 supplies both the package name and the icon key, and column 3
     * supplies the display name with each ^ turned back into an apostrophe. Rows for the package
     * stored under app_name are left out, compared without regard to case.
     */
    public void getappList(Context context) {
        ArrayList<PackageInfoClass> listpackage = new ArrayList<>();
        ArrayList<PackageInfoClass> finalApp = new ArrayList<>();
        ArrayList<PackageInfoClass> listLocked = new ArrayList<>();
        ArrayList<String> headerLatter = new ArrayList<String>();

        db = new DataBaseNew(context);
        db.open();
        Cursor cursor = db.getPackageListUnique("1");
        Cursor unlockedCursor = db.getPackageListUnique("0");
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    if (!cursor.getString(1).equalsIgnoreCase(Utils.getFromUserDefaults(ctx, "app_name"))) {
                        PackageInfoClass packageinfo = new PackageInfoClass();
                        packageinfo.setAppname(cursor.getString(3).replace("^","'"));
                        packageinfo.setAppsPackagename(cursor.getString(1));
                        packageinfo.setAppsIcon(cursor.getString(1));
                        packageinfo.setStatus(true);
                        listLocked.add(packageinfo);
                    }
                } while (cursor.moveToNext());
            }
            // String.compareTo is case-sensitive, so names starting in upper case come first:
            // "Zoom" sorts ahead of "camera".
            Collections.sort(listLocked, new Comparator<PackageInfoClass>() {
                public int compare(PackageInfoClass object1, PackageInfoClass object2) {
                    return object1.getAppname().compareTo(object2.getAppname());
                }
            });
        }
        cursor.close();
        if (unlockedCursor.getCount() > 0) {
            if (unlockedCursor.moveToFirst()) {
                do {
                    if (!unlockedCursor.getString(1).equalsIgnoreCase(Utils.getFromUserDefaults(ctx, "app_name"))) {
                        PackageInfoClass packageinfo = new PackageInfoClass();
                        packageinfo.setAppname(unlockedCursor.getString(3).replace("^","'"));
                        packageinfo.setAppsPackagename(unlockedCursor.getString(1));
                        packageinfo.setAppsIcon(unlockedCursor.getString(1));
                        packageinfo.setStatus(false);
                        listpackage.add(packageinfo);
                    }
                } while (unlockedCursor.moveToNext());
            }
            Collections.sort(listpackage, new Comparator<PackageInfoClass>() {
                public int compare(PackageInfoClass object1, PackageInfoClass object2) {
                    return object1.getAppname().compareTo(object2.getAppname());
                }
            });
        }
        unlockedCursor.close();
        db.close();



        // Inserts a blank entry at index 0 as the section header. The loop gives header "1" only
        // to that first entry, with headerLatter recording that it is used, and sets every app
        // entry's header to "", which getItemViewType reads as an app row.
        if (listLocked.size() > 0) {
            PackageInfoClass packageInfoClass = new PackageInfoClass();
            packageInfoClass.setHeader("1");
            listLocked.add(0, packageInfoClass);
            for (int i = 0; i < listLocked.size(); i++) {
                if (!headerLatter.contains("1")) {
                    headerLatter.add("1");
                    listLocked.get(i).setHeader("1");
                } else {
                    listLocked.get(i).setHeader("");
                }
                finalApp.add(listLocked.get(i));
            }
        }
        // The unlocked group gets the same treatment with header "0" and is appended after the
        // locked group. For example, 2 locked and 3 unlocked apps give [hdr 1, L1, L2, hdr 0, U1,
        // U2, U3].
        if (listpackage.size() > 0) {
            PackageInfoClass packageInfoClass = new PackageInfoClass();
            packageInfoClass.setHeader("0");
            listpackage.add(0, packageInfoClass);
            for (int j = 0; j < listpackage.size(); j++) {
                if (!headerLatter.contains("0")) {
                    headerLatter.add("0");
                    listpackage.get(j).setHeader("0");
                } else {
                    listpackage.get(j).setHeader("");
                }
                finalApp.add(listpackage.get(j));
            }
        }

        // Subtracts the header entry: with 2 locked apps listLocked has 3 entries, so locked
        // becomes 2. An empty group has size 0 and gives -1, which is never shown because that
        // group gets no header row.
        locked = listLocked.size()-1;
        app = listpackage.size()-1;
        // Swaps in a new list object rather than editing the old one, so the list passed to the
        // constructor is no longer tied to the adapter.
        data = finalApp;
        notifyDataSetChanged();
    }
}
