/*
 * Launches MainActivity with every list extra set and favourites seeded in preferences, then reads
 * the second row of each list and the grid. It then checks three links through onCreate's wiring:
 * a favourite click sets the title, a live row click moves the fullscreen mark, and a favourite
 * removed by long press stays removed after the activity is recreated and reloads its preferences.
 */
package com.lornetec.eagletv;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.lornetec.eagletv.Rows.shown;
import static com.lornetec.eagletv.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as a launcher would, with the launch extras and no pServerTag, under Robolectric;
 * the test installs PicassoProvider as Android does from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void showsTheListsFromItsLaunchExtras() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Seeded under favs, the same name passed as the cat extra, so onCreate loads these two
        // favourites.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("favs", "{'js':[{'name':'News','cat':'folder'},{'name':'Drama','cat':'series'}]}").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("pIp", "http://127.0.0.1:9")
                .putExtra("cat", "favs")
                .putExtra("live", "[{'name':'1  -  ONE','number':'1'},{'name':'2  -  TWO','number':'2'}]")
                .putExtra("list", "[{'title':'MOVIES'},{'title':'ADULTS'}]")
                .putExtra("pvr", "[{'f_human':'Thu 17','today':'1'},{'name':'News','t_time':'10:00'}]")
                .putExtra("vdo", "[{'name':'Film','is_series':0,'time':60},{'name':'Show'}]")
                .putExtra("segments", "[{'name':'Season 1','is_season':true},{'name':'Pilot','is_episode':true}]");
        // setup() runs the activity through create, start and resume and lays it out, so the lists
        // have child rows to read.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();

        ListView live = activity.findViewById(R.id.liveList);
        // "2  -  TWO" shows as "Two " in the live list.
        assertEquals("Two ", text(live.getChildAt(1), R.id.title));
        assertEquals("Adults ", text(((ListView) activity.findViewById(R.id.myList)).getChildAt(1), R.id.title));
        // A programme row shows its t_time where a heading shows its day.
        assertEquals("10:00", text(((ListView) activity.findViewById(R.id.pvrList)).getChildAt(1), R.id.chnumTx));
        assertEquals("Show", text(((ListView) activity.findViewById(R.id.vdoList)).getChildAt(1), R.id.title));
        assertEquals("Pilot", text(((ListView) activity.findViewById(R.id.segmentList)).getChildAt(1), R.id.title));
        RecyclerView home = activity.findViewById(R.id.homeList);
        assertEquals(2, home.getChildCount());

        home.getChildAt(1).findViewById(R.id.chImgScr).performClick();
        assertEquals("Drama", activity.getTitle().toString());

        // The item click runs the listener from showWithMark, and idling the looper lets the list
        // redraw after notifyDataSetChanged before the marks are read.
        live.performItemClick(live.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GONE, shown(live.getChildAt(0), R.id.fscrn));
        assertEquals(VISIBLE, shown(live.getChildAt(1), R.id.fscrn));

        // Two favourites remain, so the long press removes News and saves Drama; recreate builds a
        // new activity that reloads the saved list.
        home.getChildAt(0).findViewById(R.id.chImgScr).performLongClick();
        home = controller.recreate().get().findViewById(R.id.homeList);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, home.getChildCount());
        assertEquals("Drama", text(home.getChildAt(0), R.id.title));
    }
}
