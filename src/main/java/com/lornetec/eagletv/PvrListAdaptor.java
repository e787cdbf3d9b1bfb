/*
 * Shows a recording or programme-guide list from a caller-supplied JSONArray that mixes date
 * headers with programme rows. getView inflates a new row for each position. It treats an entry
 * with an empty or missing "name" as a date header and any other entry as a programme with a start
 * time. fsPosition marks the programme row that shows the full-screen button.
 */
package com.lornetec.eagletv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PvrListAdaptor extends BaseAdapter {
    Context context;
    JSONArray data;
    /**
     * Index of the programme row that shows the full-screen button; -1 marks no row.
     */
    int fsPosition;

    public boolean hasStableIds() {
        return true;
    }

    public PvrListAdaptor(Context context, JSONArray data) {
        this.context = context;
        this.data = data;
        this.fsPosition = -1;
    }

    public int getCount() {
        return this.data.length();
    }

    public void addItems(JSONObject nData) {
        this.data.put(nData);
    }

    /**
     * Replaces the list with an empty array and redraws.
     */
    public void emptyLs() throws JSONException {
        this.data = new JSONArray("[]");
        notifyDataSetChanged();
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
        View rowView = inflater.inflate(R.layout.pvr_list, null, true);
        TextView chnumTx = rowView.findViewById(R.id.chnumTx);
        TextView txtTitle = rowView.findViewById(R.id.title);
        ImageView fullscreenBtn = rowView.findViewById(R.id.fscrnBtn);
        ImageView archImg = rowView.findViewById(R.id.archiveImg);
        JSONObject jo;
        try {
            jo = (JSONObject) this.data.get(position);
            String title = jo.optString("name", "");
            // An empty or missing name marks a date header rather than a programme.
            if (title.equals("")) {
                txtTitle.setText(jo.optString("f_human", "unknown"));
                // Headers show neither the archive icon nor the full-screen button.
                archImg.setVisibility(View.GONE);
                fullscreenBtn.setVisibility(View.GONE);
                // A "today" value of "1" labels the header "Today" and colours its title red;
                // otherwise the date text from f_mysql is shown in white.
                if (jo.optString("today", "0").equals("1")) {
                    txtTitle.setTextColor(Color.parseColor("#FF0127"));
                    chnumTx.setText("Today");
                } else {
                    chnumTx.setText(jo.optString("f_mysql", "unknown"));
                    chnumTx.setTextColor(Color.WHITE);
                }
            } else {
                txtTitle.setText(title);
                // Programme rows show their start time, or "00:00" when t_time is missing.
                chnumTx.setText(jo.optString("t_time", "00:00"));
                // Archived programmes are drawn in cyan; the others hide the archive icon but keep
                // its space.
                if (jo.optString("mark_archive", "0").equals("1")) {
                    chnumTx.setTextColor(Color.CYAN);
                    txtTitle.setTextColor(Color.CYAN);
                } else {
                    archImg.setVisibility(View.INVISIBLE);
                }
                if (this.fsPosition == position) {
                    fullscreenBtn.setVisibility(View.VISIBLE);
                } else {
                    fullscreenBtn.setVisibility(View.INVISIBLE);
                }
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
