/*
 * Lists seasons, episodes and files from a caller-supplied JSONArray, building a new row for each
 * position. getView picks icons from the is_season, is_episode and is_file flags and writes the
 * matching "file_type" back into the entry. It shows a running time for episodes and replaces the
 * icon with a screenshot loaded from pIp when one is given.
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

public class SeasonListAdaptor extends BaseAdapter {
    Context context;
    JSONArray data;
    /**
     * Index of the row that shows the full-screen button; -1 marks no row.
     */
    int fsPosition;
    /**
     * Base address put in front of screenshot paths.
     */
    String pIp;

    public boolean hasStableIds() {
        return true;
    }

    public SeasonListAdaptor(Context context, JSONArray data, String pIp) {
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
        View rowView = inflater.inflate(R.layout.video_list_segment, null, true);
        TextView txtTitle = rowView.findViewById(R.id.title);
        TextView txtTime = rowView.findViewById(R.id.timeText);
        ImageView imageView = rowView.findViewById(R.id.icon);
        ImageView fullscrnBtn = rowView.findViewById(R.id.fullscrnBtn);
        ImageView mvtvfileBtn = rowView.findViewById(R.id.newBtn);
        try {
            JSONObject jo = (JSONObject) this.data.get(position);
            // getString throws when "name" is missing; the catch below then leaves the rest of the
            // row at its layout defaults.
            txtTitle.setText(jo.getString("name"));
            if (this.fsPosition == position) {
                fullscrnBtn.setVisibility(View.VISIBLE);
            } else {
                fullscrnBtn.setVisibility(View.INVISIBLE);
            }
            boolean is_season = jo.optBoolean("is_season", false);
            boolean is_episode = jo.optBoolean("is_episode", false);
            boolean is_file = jo.optBoolean("is_file", false);
            int time = jo.optInt("time", 0);
            String img = jo.optString("screenshot_uri", "");
            // is_season wins over is_episode when both are set.
            if (is_season) {
                // The file_type written here stays in the entry for later readers of getItem.
                jo.put("file_type", "season");
                imageView.setImageResource(R.drawable.seasons);
                mvtvfileBtn.setImageResource(R.drawable.list_wt);
            } else if (is_episode) {
                jo.put("file_type", "episode");
                imageView.setImageResource(R.drawable.episodes);
                mvtvfileBtn.setImageResource(R.drawable.movie_wt);
                if (time == 0) {
                    txtTime.setVisibility(View.GONE);
                } else {
                    txtTime.setVisibility(View.VISIBLE);
                    // Splits seconds into minutes and seconds, so 125 becomes "02:05".
                    int mnt = time / 60;
                    int seconds = time % 60;
                    txtTime.setText(String.format("%02d:%02d", mnt, seconds));
                }
            }
            // A screenshot, when present, takes the place of the season or episode icon.
            if(!img.isEmpty()) {
                Picasso.get().load(this.pIp + img).into(imageView);
            }
            // Checked last, so a file's "file" type overwrites any season or episode type set
            // above.
            if (is_file) {
                jo.put("file_type", "file");
                imageView.setImageResource(R.drawable.video);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rowView;
    }

    public long getItemId(int position) {
        return position;
    }
}
