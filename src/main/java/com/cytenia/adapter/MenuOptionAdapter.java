/*
 * Feeds a ListView of menu options, each row a title and an icon resource taken from an
 * OptionMenu. addAll replaces the whole list and redraws, while getView reuses row views through a
 * holder stored in the view's tag.
 */
package com.cytenia.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.applock.applicationlock.R;
import com.cytenia.object.OptionMenu;

import java.util.ArrayList;

public class MenuOptionAdapter extends BaseAdapter {
    ArrayList<OptionMenu> data = new ArrayList<OptionMenu>();
    LayoutInflater inflater;
    Activity ctx;
    int item_id = 0;

    public MenuOptionAdapter(Activity context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ctx=context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public OptionMenu getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift whenever the list is replaced.
        return position;
    }

    /**
     * Clears first, so the menu holds only the new entries; a failure during the copy is printed
     * and the list is redrawn with whatever it then holds.
     */
    public void addAll(ArrayList<OptionMenu> files) {
        try {
            data.clear();
            data.addAll(files);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder Holder;
        if (convertView == null) {
            Holder = new ViewHolder();
            // A null parent means the layout's root params are not applied; the lint warning for
            // that is suppressed on this method.
            convertView = inflater.inflate(R.layout.list_item_menu, null);
            Holder.txtappname = convertView.findViewById(R.id.tvOption);
            Holder.imgicon = convertView.findViewById(R.id.ivIcon);
            convertView.setTag(Holder);
        } else {
            Holder = (ViewHolder) convertView.getTag();
        }
        try {
            Typeface.createFromAsset(ctx.getAssets(), "Montserrat_Regular.otf");
            // resource is a drawable resource id; any failure while binding is printed and the row
            // is still returned, possibly showing data from a recycled row.
            Holder.txtappname.setText(data.get(position).title);
            Holder.imgicon.setImageResource(data.get(position).resource);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public class ViewHolder {
        TextView txtappname;
        ImageView imgicon;
    }
}
