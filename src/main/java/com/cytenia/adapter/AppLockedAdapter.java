/*
 * Shows apps in a ListView, one row per PackageInfoClass with its name, its icon and a switch
 * image that is always set to the on state. AddMydata replaces the whole list and setSelected
 * drops one row, and both redraw through notifyDataSetChanged.
 */
package com.cytenia.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.applock.applicationlock.R;
import com.cytenia.object.PackageInfoClass;

import java.util.ArrayList;

public class AppLockedAdapter extends BaseAdapter {
    ArrayList<PackageInfoClass> data = new ArrayList<PackageInfoClass>();
    LayoutInflater inflater;
    Context ctx;

    public AppLockedAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ctx=context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public PackageInfoClass getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    /**
     * Removes the row at position, shifting later rows up by one, and redraws; position must be in
     * 0..getCount()-1.
     */
    public void setSelected(int position, boolean status){
        data.remove(position);
        notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder Holder;
        if (convertView == null) {
            Holder = new ViewHolder();
            // Inflated only when no row view is recycled; the holder stored as its tag saves
            // repeat findViewById calls on reused rows.
            convertView = inflater.inflate(R.layout.list_item_app, null);
            Holder.txtappname = convertView.findViewById(R.id.txtappname);
            Holder.imgicon = convertView.findViewById(R.id.imgicon);
            Holder.tgonoff   = convertView.findViewById(R.id.tgOnOff);
            convertView.setTag(Holder);
        } else {
            Holder = (ViewHolder) convertView.getTag();
        }
        Holder.txtappname.setText(data.get(position).getAppname());
        Holder.tgonoff.setBackgroundResource(R.drawable.switch_on);
        Drawable icon = null;
        // getAppsIcon holds a package name; if that package is not installed the icon stays null,
        // so the image is cleared rather than left over from a recycled row.
        try {
            icon = ctx.getPackageManager().getApplicationIcon(data.get(position).getAppsIcon());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Holder.imgicon.setImageDrawable(icon);
        return convertView;
    }
    public ArrayList<PackageInfoClass> returndata() {
        return data;
    }
    /**
     * Copies the elements of files into the existing list after clearing it; any exception is
     * ignored and a redraw still follows.
     */
    public void AddMydata(ArrayList<PackageInfoClass> files) {
        try {
            data.clear();
            data.addAll(files);
        } catch (Exception e) {
        }
        notifyDataSetChanged();
    }
    class ViewHolder {
        TextView txtappname;
        ImageView tgonoff,imgicon;
    }
}
