/*
 * Shows a list of categories held in a JSONArray that starts empty and grows through addItems and
 * updateItems. getView inflates a new row for each position and formats the entry's "title" with
 * capEachWord. It marks favourites and picks an adult icon or a list icon from the formatted
 * title. Nothing here notifies the list after a change, so callers must redraw it.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyListAdapter extends BaseAdapter {
    String cat;
    Context context;
    JSONArray data;
    int fsPosition;

    /**
     * Paired with getItemId returning the position, so an entry's id is its current index.
     */
    public boolean hasStableIds() {
        return true;
    }

    /**
     * The cat argument is accepted but not stored.
     */
    public MyListAdapter(Context context, String cat) throws JSONException {
        this.context = context;
        this.data = new JSONArray("[]");
        this.fsPosition = -1;
    }

    public int getCount() {
        return this.data.length();
    }

    public void addItems(JSONObject nData) {
        this.data.put(nData);
    }

    /**
     * Replaces the entry at pos.
     */
    public void updateItems(JSONObject nData, int pos) throws JSONException {
        this.data.put(pos, nData);
    }

    /**
     * Clears the entries without redrawing; the caller must call notifyDataSetChanged.
     */
    @SuppressLint({"NotifyDataSetChanged"})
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
        View rowView = inflater.inflate(R.layout.mylist, null, true);
        TextView txtTitle = rowView.findViewById(R.id.title);
        ImageView imageView = rowView.findViewById(R.id.icon);
        ImageView iconfav = rowView.findViewById(R.id.iconfav);
        JSONObject jo;
        try {
            jo = (JSONObject) this.data.get(position);
            // Reads the "title" key, unlike the channel lists, which read "name".
            String ch = jo.optString("title", "unknown");
            boolean fav = jo.optBoolean("myFav", false);
            ch = capEachWord(ch.replace("  ", " "));
            txtTitle.setText(ch);
            if (fav) {
                iconfav.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned across
                // rows.
                iconfav.setVisibility(View.INVISIBLE);
            }
            // Checks the formatted title, so any casing of "adults" matches.
            if (ch.toLowerCase().contains("adults")) {
                imageView.setImageResource(R.drawable.adult18_wt);
            } else {
                imageView.setImageResource(R.drawable.list_blk);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rowView;
    }

    /**
     * Collapses whitespace, lowercases, capitalises each word and adds a space after each word, so
     * "MOVIES  HD" becomes "Movies Hd ".
     */
    public static String capEachWord(String str) {
        String paragraph = str.replaceAll("\\s+", " ").toLowerCase();
        String[] words = paragraph.split(" ");
        String resultStr = "";
        for (int i = 0; i < words.length; i++) {
            // empty or space-led input yields empty words with no first letter
            if (words[i].isEmpty()) {
                continue;
            }
            words[i] = Character.toUpperCase(words[i].charAt(0)) + words[i].substring(1);
            resultStr = resultStr + words[i] + " ";
            // Prints each word to standard output.
            System.out.println(words[i]);
        }
        return resultStr;
    }

    public long getItemId(int position) {
        return position;
    }
}
