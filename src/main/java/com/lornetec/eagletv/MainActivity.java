package com.lornetec.eagletv;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ListView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
            String saved = PreferenceManager.getDefaultSharedPreferences(this).getString(cat, "{'js':[]}");
            JSONArray favs = new JSONObject(saved).getJSONArray("js");
            for (int i = 0; i < favs.length(); i++) {
                home.addItems(favs.getJSONObject(i));
            }
            RecyclerView homeList = findViewById(R.id.homeList);
            homeList.setLayoutManager(new GridLayoutManager(this, 4));
            homeList.setAdapter(home);

            MyListAdapter my = new MyListAdapter(this, cat);
            JSONArray items = list("list");
            for (int i = 0; i < items.length(); i++) {
                my.addItems(items.getJSONObject(i));
            }
            ((ListView) findViewById(R.id.myList)).setAdapter(my);

            // A row click moves the fullscreen mark to that row.
            LiveListAdaptor live = new LiveListAdaptor(this, list("live"), pIp, extra("pServerTag"));
            ListView liveList = findViewById(R.id.liveList);
            liveList.setAdapter(live);
            liveList.setOnItemClickListener((parent, view, position, id) -> {
                live.fsPosition = position;
                live.notifyDataSetChanged();
            });
            PvrListAdaptor pvr = new PvrListAdaptor(this, list("pvr"));
            ListView pvrList = findViewById(R.id.pvrList);
            pvrList.setAdapter(pvr);
            pvrList.setOnItemClickListener((parent, view, position, id) -> {
                pvr.fsPosition = position;
                pvr.notifyDataSetChanged();
            });
            VdoListAdaptor vdo = new VdoListAdaptor(this, list("vdo"), pIp);
            ListView vdoList = findViewById(R.id.vdoList);
            vdoList.setAdapter(vdo);
            vdoList.setOnItemClickListener((parent, view, position, id) -> {
                vdo.fsPosition = position;
                vdo.notifyDataSetChanged();
            });
            VdoListAdaptorHelper segments = new VdoListAdaptorHelper(this, list("segments"), pIp);
            ListView segmentList = findViewById(R.id.segmentList);
            segmentList.setAdapter(segments);
            segmentList.setOnItemClickListener((parent, view, position, id) -> {
                segments.fsPosition = position;
                segments.notifyDataSetChanged();
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A picked favourite's name becomes the title.
     */
    @Override
    public void onItemClick(JSONObject item) {
        setTitle(item.optString("name", ""));
    }

    private String extra(String name) {
        String value = getIntent().getStringExtra(name);
        return value == null ? "" : value;
    }

    private JSONArray list(String name) throws JSONException {
        String value = extra(name);
        return new JSONArray(value.isEmpty() ? "[]" : value);
    }
}
