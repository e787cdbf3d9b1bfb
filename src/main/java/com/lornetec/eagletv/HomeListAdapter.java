/*
 * Shows a list of entries held as JSON objects in a RecyclerView, each with a cleaned-up name and
 * an image chosen by the entry's "cat" value. Callers fill the list through addItems. bind looks
 * up the entry at the holder's position and loads a bundled icon or a remote image from the pIp
 * base with Picasso. A tap hands the entry's JSONObject to the OnItemClickListener. A long press
 * removes the entry, refreshes the list and writes the remaining array to the default
 * SharedPreferences under the key held in cat.
 */
package com.lornetec.eagletv;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeListAdapter extends RecyclerView.Adapter<HomeListAdapter.SimpleViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(JSONObject item);
    }

    /**
     * Entries in display order: emptyLs swaps in a new array, and a long-press removal shrinks it
     * in place.
     */
    JSONArray data;

    int fsPosition;

    /**
     * Preference key under which the long-press handler saves the entries that remain.
     */
    String cat;

    /**
     * Base address put in front of every channel logo and movie poster path that bind loads.
     */
    String pIp;

    private final OnItemClickListener listener;

    /**
     * Starts with an empty list and never notifies the view itself, so callers must refresh it
     * after addItems.
     */
    public HomeListAdapter(String cat, OnItemClickListener listener, String pIp) throws JSONException {
        this.data = new JSONArray("[]");
        this.fsPosition = -1;
        this.cat = cat;
        this.pIp = pIp;
        this.listener = listener;
    }

    public HomeListAdapter.SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_list, parent, false);
        return new SimpleViewHolder(itemView);
    }

    public void onBindViewHolder(HomeListAdapter.SimpleViewHolder holder, final int position) {
        holder.bind(position, listener);
    }

    /**
     * Returns the same count as getItemCount.
     */
    public int getCount() {
        return this.data.length();
    }

    public void addItems(JSONObject nData) {
        this.data.put(nData);
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        public final ImageView chImg;
        public final LinearLayout chImgScr;
        public final TextView mtitle;

        @SuppressLint({"SetTextI18n"})
        public SimpleViewHolder(View view) {
            super(view);
            this.mtitle = view.findViewById(R.id.title);
            this.chImg = view.findViewById(R.id.chImg);
            this.chImgScr = view.findViewById(R.id.chImgScr);
        }

        @SuppressLint("SetTextI18n")
        public void bind(final int position, final OnItemClickListener listener) {
            try {
                // An index past the end throws JSONException, which is caught below, so the row
                // keeps whatever it showed last.
                final JSONObject jo = (JSONObject) HomeListAdapter.this.data.get(position);
                final String sname = jo.optString("name", "Unknown");
                // Collapses runs of two or more whitespace characters, so "Sky   News " becomes
                // "Sky News".
                this.mtitle.setText(sname.replaceAll("\\s{2,}", " ").trim());
                String category = jo.optString("cat", "Unknown");
                String image = jo.optString("img", "");
                // Reset on every bind because holders are reused and the movie branch switches to
                // FIT_XY; without the reset, a reused holder would stretch channel logos.
                this.chImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // A logo still loading for this holder's last entry must not land on this one.
                Picasso.get().cancelRequest(this.chImg);
                // Folders and series get bundled icons, channels get a portal logo, and movies get
                // a poster from pIp plus the img path.
                if (category.equals("folder") || category.equals("vodfolder")) {
                    this.chImg.setImageResource(R.drawable.folder_yl);
                } else if (category.equals("channel")) {
                    // Builds the channel logo URL as pIp + "/stalker_portal/misc/logos/120/" +
                    // img, with a grey placeholder until the logo loads.
                    Picasso
                            .get()
                            .load(HomeListAdapter.this.pIp + "/stalker_portal/misc/logos/120/" + image)
                            .placeholder(R.drawable.livech_gry)
                            .into(this.chImg);
                } else if (category.equals("movie")) {
                    Picasso
                            .get()
                            .load(HomeListAdapter.this.pIp + image)
                            .placeholder(R.drawable.movie_gry)
                            .into(this.chImg);
                    // Movie posters fill the whole frame instead of being letterboxed.
                    this.chImg.setScaleType(ImageView.ScaleType.FIT_XY);
                } else if (category.equals("series")) {
                    this.chImg.setImageResource(R.drawable.list_gry);
                }
                this.chImgScr.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    public void onFocusChange(View view, boolean hasFocus) {
                    }
                });
                this.chImgScr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick(jo);
                    }
                });
                // Removes the entry only while more than one remains, so the list can never be
                // emptied this way.
                this.chImgScr.setOnLongClickListener(new View.OnLongClickListener() {
                    public boolean onLongClick(View view) {
                        chImg.requestFocus();
                        int len = HomeListAdapter.this.data.length();
                        if (len > 1) {
                            Toast.makeText(view.getContext(), sname + " removed from Fav!", Toast.LENGTH_SHORT).show();
                            // Removes only the index equal to the bind-time position;
                            // notifyDataSetChanged then rebinds every row, so the positions
                            // captured by the listeners match the shorter list.
                            for (int i = 0; i < len; i++) {
                                if (i == position) {
                                    HomeListAdapter.this.data.remove(i);
                                }
                            }
                            HomeListAdapter.this.notifyDataSetChanged();
                            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(view.getContext());
                            SharedPreferences.Editor editor = pref.edit();
                            // Saves the list wrapped in an object under the key "js", for example
                            // {'js':[{...},{...}]}, stored under the key held in cat.
                            String jso = "{'js':" + HomeListAdapter.this.data.toString() + "}";
                            editor.putString(HomeListAdapter.this.cat, jso);
                            editor.apply();
                        }
                        // Consumed, so the release does not also open the entry.
                        return true;
                    }
                });
                // Tapping the title moves focus to the image.
                this.mtitle.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        chImg.requestFocus();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Swaps in a new empty array without notifying, so the caller must refresh the view.
     */
    public void emptyLs() throws JSONException {
        this.data = new JSONArray("[]");
    }

    /**
     * Returns null when the index is out of range or the element is not an object.
     */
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

    public int getItemCount() {
        return this.data.length();
    }

    /**
     * Ids equal positions, so an entry's id changes when an entry before it is removed.
     */
    public long getItemId(int position) {
        return position;
    }
}
