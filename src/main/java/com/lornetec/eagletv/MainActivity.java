/*
 * Builds the home screen in onCreate from the launch extras and saved preferences. The favourites
 * grid reads a JSON string saved in default SharedPreferences under the key named by the cat
 * extra. Each ListView gets an adapter filled from a JSON array extra. extra and list turn a
 * missing extra into an empty string and an empty array, so only malformed JSON or a non-object
 * element reaches the catch. showWithMark wires four of the lists so a row click moves that
 * adapter's fullscreen mark, and onItemClick receives favourite picks from HomeListAdapter.
 */
package com.lornetec.eagletv;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.function.IntConsumer;

/**
 * The app's start: shows the favourites grid and the five lists, filled from the launch Intent's
 * string extras (pIp, pServerTag, cat, live, list, pvr, vdo, segments); a missing one counts as
 * empty.
 */
public class MainActivity extends Activity implements HomeListAdapter.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        String pIp = extra("pIp");
        String cat = extra("cat");
        try {
            // Favourites come back in the {'js':[...]} form that HomeListAdapter's long press saves.
            HomeListAdapter home = new HomeListAdapter(cat, this, pIp);
            // Nothing saved yet under this key yields the default, which parses to an empty js
            // array, so a first launch shows an empty grid rather than failing.
            String saved = PreferenceManager.getDefaultSharedPreferences(this).getString(cat, "{'js':[]}");
            JSONArray favs = new JSONObject(saved).getJSONArray("js");
            for (int i = 0; i < favs.length(); i++) {
                home.addItems(favs.getJSONObject(i));
            }
            RecyclerView homeList = findViewById(R.id.homeList);
            // Four favourites per row.
            homeList.setLayoutManager(new GridLayoutManager(this, 4));
            homeList.setAdapter(home);

            MyListAdapter my = new MyListAdapter(this, cat);
            JSONArray items = list("list");
            for (int i = 0; i < items.length(); i++) {
                my.addItems(items.getJSONObject(i));
            }
            ((ListView) findViewById(R.id.myList)).setAdapter(my);

            LiveListAdaptor live = new LiveListAdaptor(this, list("live"), pIp, extra("pServerTag"));
            // Each lambda writes its own adapter's fsPosition field, so one helper can serve four
            // adapter classes that share no common type for the mark.
            showWithMark(R.id.liveList, live, position -> live.fsPosition = position);
            PvrListAdaptor pvr = new PvrListAdaptor(this, list("pvr"));
            showWithMark(R.id.pvrList, pvr, position -> pvr.fsPosition = position);
            VdoListAdaptor vdo = new VdoListAdaptor(this, list("vdo"), pIp);
            showWithMark(R.id.vdoList, vdo, position -> vdo.fsPosition = position);
            SeasonListAdaptor segments = new SeasonListAdaptor(this, list("segments"), pIp);
            showWithMark(R.id.segmentList, segments, position -> segments.fsPosition = position);
        } catch (JSONException e) {
            // A parse failure is only logged: the views set up before it keep their adapters and
            // every view after it is left without one.
            e.printStackTrace();
        }
    }

    /**
     * Shows the adapter's rows; a row click moves the fullscreen mark to that row.
     */
    private void showWithMark(int listId, BaseAdapter adapter, IntConsumer setFsPosition) {
        ListView list = findViewById(listId);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            setFsPosition.accept(position);
            // The refresh is what redraws the rows, so the old row loses the mark and the clicked
            // row gains it.
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * A picked favourite's name becomes the title.
     */
    @Override
    public void onItemClick(JSONObject item) {
        // A favourite without a name sets an empty title instead of throwing.
        setTitle(item.optString("name", ""));
    }

    private String extra(String name) {
        String value = getIntent().getStringExtra(name);
        // Callers never see null; a launch without pServerTag, for example, hands LiveListAdaptor
        // an empty string.
        return value == null ? "" : value;
    }

    private JSONArray list(String name) throws JSONException {
        String value = extra(name);
        // An empty extra is replaced by "[]" because parsing an empty string as a JSON array
        // throws.
        return new JSONArray(value.isEmpty() ? "[]" : value);
    }
}
