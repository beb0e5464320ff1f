/*
 * Shows wallpaper choices in a RecyclerView and marks the one whose name matches the saved
 * wallpaper name. Tapping a wallpaper asks for confirmation, and then LockAsync saves the name and
 * bitmap in the background while a progress dialog shows. On completion it redraws, so the mark
 * moves to the new choice.
 */
package com.cytenia.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.applock.applicationlock.R;
import com.cytenia.object.AppData;
import com.cytenia.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class NewWallPaperListAdapter extends RecyclerView.Adapter<NewWallPaperListAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private ArrayList<AppData> data = new ArrayList<AppData>();
    ProgressDialog loading = null;
    private Context mContext;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivWallpaper, ivDone;
        RelativeLayout layDone;

        public ViewHolder(View v) {
            super(v);
            ivWallpaper = v.findViewById(R.id.ivWallpaper);
            ivDone = v.findViewById(R.id.ivDone);
            layDone = v.findViewById(R.id.layDone);
        }
    }

    /**
     * Holds the caller's list itself, so addAll and AddItem also change that list.
     */
    public NewWallPaperListAdapter(Activity context, ArrayList<AppData> data) {
        this.data = data;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_newwallpaper, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The saved name is compared on every bind, and layDone is set in both branches because
        // recycled holders may carry the mark from another row.
        if (data.get(position).name.equals(Utils.getWallPaperName(mContext, "wallpapaer_name"))) {
            holder.layDone.setVisibility(View.VISIBLE);
        } else {
            holder.layDone.setVisibility(View.GONE);
        }
        // getUrl returns a Drawable that is shown directly; LockAsync casts it to BitmapDrawable,
        // so only bitmap-backed drawables can be applied.
        holder.ivWallpaper.setImageDrawable(data.get(position).getUrl());
        holder.ivWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("Are you sure!! Do you want to set this wallpaper as a background??");
                builder.setCancelable(true);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Runs the save off the UI thread for the tapped position; choosing No
                        // only cancels the dialog.
                        new LockAsync(position).execute();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                builder.create().show();
            }
        });
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Replaces every item with the elements of files; errors during the copy are printed and the
     * list is still redrawn.
     */
    public void addAll(List<AppData> files) {
        try {
            data.clear();
            data.addAll(files);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();

    }

    /**
     * Appends one item and then redraws the whole list, not just the new row.
     */
    public void AddItem(AppData file) {
        try {
            data.add(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();

    }

    public class LockAsync extends AsyncTask<Void, String, Void> {
        int position;

        public LockAsync(int position) {
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground; a failure creating or showing the
            // dialog is ignored, so the save still runs.
            try {
                loading = new ProgressDialog(mContext);
                loading.setMessage("Please wait.. It will take sometime to Applying a New Wallpaper");
                loading.show();
            } catch (Exception e) {
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Saves the name first so that the next bind marks this item; the same bitmap is then
            // stored under both the digit_bg and pattern_bg keys.
            Utils.saveWallPaperName(mContext, "wallpapaer_name", data.get(position).name);
            Utils.saveBitmap(mContext, "digit_bg", ((BitmapDrawable) data.get(position).getUrl()).getBitmap());
            Utils.saveBitmap(mContext, "pattern_bg", ((BitmapDrawable) data.get(position).getUrl()).getBitmap());
            // The position is stored as a string under img only when the saved theme type differs
            // from the app's own package name.
            if (!(Utils.getThemeType(mContext, "theme_type").equals(mContext.getPackageName()))) {
                Utils.savePosition(mContext, "img", position + "");

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {

                if (loading.isShowing()) {
                    loading.dismiss();
                }
            } catch (Exception e) {
            }
            // Back on the UI thread, this dismisses the dialog and redraws every row so the done
            // mark follows the newly saved name.
            notifyDataSetChanged();
        }
    }
}
