/*
 * Lists movies and series from a caller-supplied JSONArray, building a new row for each position.
 * getView fills the title, running time, date label and favourite marker. It loads the screenshot
 * from the pIp base with Picasso. setIp changes that base for rows drawn afterwards, and
 * fsPosition marks the row that shows the full-screen button.
 */
package com.lornetec.eagletv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VdoListAdaptor extends BaseAdapter {
    Context context;
    JSONArray data;
    /**
     * Index of the row that shows the full-screen button; -1 marks no row.
     */
    int fsPosition;
    String pIp;

    public boolean hasStableIds() {
        return true;
    }

    public VdoListAdaptor(Context context, JSONArray data, String pIp) {
        this.context = context;
        this.data = data;
        this.fsPosition = -1;
        this.pIp = pIp;
    }

    public int getCount() {
        return this.data.length();
    }

    public void addItems(JSONObject nData) {
        this.data.put(nData);
    }

    /**
     * Swaps in an empty array without redrawing, so the caller must notify the view.
     */
    public void emptyLs() throws JSONException {
        this.data = new JSONArray("[]");
    }

    /**
     * Replaces the entry at pos.
     */
    public void updateItems(JSONObject nData, int pos) throws JSONException {
        this.data.put(pos, nData);
    }

    /**
     * Affects only rows drawn after the call; rows already shown keep their images.
     */
    public void setIp(String pIp) {
        this.pIp = pIp;
    }

    public JSONObject getItem(int i) {
        try {
            return this.data.getJSONObject(i);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isEmpty() {
        return this.data == null || this.data.length() == 0;
    }

    @SuppressLint({"InflateParams", "SetTextI18n"})
    public View getView(int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.vdo_list, null, true);
        TextView txtTitle = rowView.findViewById(R.id.title);
        TextView txtTime = rowView.findViewById(R.id.timeText);
        TextView txtToDay = rowView.findViewById(R.id.today);
        ImageView imageView = rowView.findViewById(R.id.icon);
        // Clips the screenshot to the view's outline.
        imageView.setClipToOutline(true);
        ImageView fullscrnBtn = rowView.findViewById(R.id.fullscrnBtn);
        ImageView mvtvfileBtn = rowView.findViewById(R.id.mvtvfileBtn);
        ImageView favImg = rowView.findViewById(R.id.favImg);
        try {
            JSONObject jo = (JSONObject) this.data.get(position);
            txtTitle.setText(jo.optString("name", "Unknown"));
            if (this.fsPosition == position) {
                fullscrnBtn.setVisibility(View.VISIBLE);
            } else {
                fullscrnBtn.setVisibility(View.INVISIBLE);
            }
            int time = jo.optInt("time", 0);
            // A missing "is_series" counts as 1, so entries without the key are shown as series
            // with no time.
            int is_series = jo.optInt("is_series", 1);
            if (is_series == 1) {
                mvtvfileBtn.setImageResource(R.drawable.series_icon);
                txtTime.setVisibility(View.GONE);
            } else {
                mvtvfileBtn.setImageResource(R.drawable.movie_wt);
                txtTime.setVisibility(View.VISIBLE);
                if (time == 0) {
                    txtTime.setVisibility(View.GONE);
                } else {
                    txtTime.setVisibility(View.VISIBLE);
                    // Minutes are not wrapped into hours, so 3725 seconds shows as "62:05".
                    int mnt = time / 60;
                    int seconds = time % 60;
                    txtTime.setText(String.format("%02d:%02d", mnt, seconds));
                }
            }
            // Shows the first of "today", "yesterday" and "week_and_more" that is present, or
            // nothing when none is.
            String toDay = jo.optString("today", jo.optString("yesterday", jo.optString("week_and_more", "")));
            txtToDay.setText(toDay);
            if (jo.optBoolean("myFav", false)) {
                favImg.setVisibility(View.VISIBLE);
            } else {
                favImg.setVisibility(View.GONE);
            }
            String img = jo.optString("screenshot_uri", "");
            // The URL is pIp followed directly by the screenshot path, with no separator added.
            Picasso.get().load(pIp + img).into(imageView);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rowView;
    }

    public long getItemId(int position) {
        return position;
    }
}
