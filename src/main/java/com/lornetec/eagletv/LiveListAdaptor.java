/*
 * Builds a ListView row for each channel held in a caller-supplied JSONArray. The adapter keeps a
 * reference to that array rather than a copy. getView inflates a new row every time and tidies the
 * channel name, writing the result back into the entry. It shows or hides the archive, adult,
 * favourite and full-screen markers from the entry's flags and loads the logo with Picasso.
 * capEachWord does the name formatting.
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

public class LiveListAdaptor extends BaseAdapter {
    Context context;
    JSONArray data;
    /**
     * Index of the row that shows the full-screen marker; -1 marks no row.
     */
    int fsPosition;
    String pIp;
    /**
     * Path segment between the base address and "/misc/logos/120/" in logo URLs.
     */
    String pServerTag;

    /**
     * Paired with getItemId returning the position, so an entry's id is its current index.
     */
    public boolean hasStableIds() {
        return true;
    }

    public LiveListAdaptor(Context context, JSONArray data, String pIp, String pServerTag) {
        this.context = context;
        this.data = data;
        this.fsPosition = -1;
        this.pIp = pIp;
        this.pServerTag = pServerTag;
    }

    public int getCount() {
        return data.length();
    }

    public void addItems(JSONObject nData) {
        this.data.put(nData);
    }

    /**
     * Replaces the entry at pos in the shared array.
     */
    public void updateItems(JSONObject nData, int pos) throws JSONException {
        this.data.put(pos, nData);
    }

    /**
     * Unlike addItems, this redraws the list itself.
     */
    @SuppressLint({"NotifyDataSetChanged"})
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
        // Inflates a new row on every call without reusing the recycled view, so no marker state
        // carries over between rows.
        View rowView = inflater.inflate(R.layout.live_list, null, true);
        TextView txtTitle = rowView.findViewById(R.id.title);
        TextView channelNumberText = rowView.findViewById(R.id.chnumTx);
        ImageView imageView = rowView.findViewById(R.id.icon);
        ImageView favImg = rowView.findViewById(R.id.favImg);
        ImageView adltImg = rowView.findViewById(R.id.adultImg);
        ImageView archiveImg = rowView.findViewById(R.id.pvrImg);
        ImageView fscrnImg = rowView.findViewById(R.id.fscrn);
        JSONObject jo;
        try {
            jo = (JSONObject) this.data.get(position);
            String ch = jo.optString("name", "Unknown");
            // Keeps the part after the first "  -  " separator, so "12  -  bbc one  -  hd" splits
            // into ["12", "bbc one", "hd"] and becomes "bbc one".
            if (ch.contains("  -  ")) {
                ch = ch.split("  -  ", -1)[1];
            }
            ch = capEachWord(ch.trim());
            // Writes the cleaned name back so later readers of this entry get it; the value has no
            // separator left, so a redraw leaves it unchanged.
            jo.put("name", ch);
            txtTitle.setText(ch);
            channelNumberText.setText(jo.optString("number", ""));
            // A value of "0" or a missing key hides the marker; any other value shows it.
            if (jo.optString("enable_tv_archive", "0").equals("0")) {
                archiveImg.setVisibility(View.GONE);
            } else {
                archiveImg.setVisibility(View.VISIBLE);
            }
            if (jo.optString("censored", "0").equals("0")) {
                adltImg.setVisibility(View.GONE);
            } else {
                adltImg.setVisibility(View.VISIBLE);
            }
            if (this.fsPosition == position) {
                fscrnImg.setVisibility(View.VISIBLE);
            } else {
                fscrnImg.setVisibility(View.GONE);
            }
            if (jo.optBoolean("myFav", false)) {
                favImg.setVisibility(View.VISIBLE);
            } else {
                favImg.setVisibility(View.GONE);
            }
            // Logo URL is pIp + "/" + pServerTag + "/misc/logos/120/" + logo, with a placeholder
            // shown until it loads.
            Picasso
                    .get()
                    .load(this.pIp + "/" + this.pServerTag + "/misc/logos/120/" + jo.optString("logo",""))
                    .placeholder(R.drawable.hd_blk)
                    .into(imageView);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rowView;
    }

    /**
     * Collapses whitespace, lowercases, then capitalises each word and joins the words with a
     * trailing space, so "  BBC   one" becomes "Bbc One ".
     */
    public static String capEachWord(String str) {
        String paragraph = str.replaceAll("\\s+", " ").toLowerCase();
        String[] words = paragraph.split(" ");
        String resultStr = "";
        for (int i = 0; i < words.length; i++) {
            // empty input yields an empty word with no first letter
            if (words[i].isEmpty()) {
                continue;
            }
            words[i] = Character.toUpperCase(words[i].charAt(0)) + words[i].substring(1);
            resultStr += words[i] + " ";
            // Prints each word to standard output.
            System.out.println(words[i]);
        }
        return resultStr;
    }

    public long getItemId(int position) {
        return position;
    }
}
