/*
 * Drives HomeListAdapter inside a real RecyclerView under Robolectric. grid attaches the adapter
 * and lays it out at a fixed size so child rows exist to inspect, and adapter builds one that
 * stores clicked entries in the clicked field and saves under the key favs. The tests check name
 * cleanup, the icon chosen by cat, that a click hands on the adapter's own object, and that a long
 * press removes an entry and saves the rest, refusing when only one remains.
 */
package com.lornetec.eagletv;

import static com.lornetec.eagletv.Rows.art;
import static com.lornetec.eagletv.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeListAdapterTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private JSONObject clicked;

    private RecyclerView grid(HomeListAdapter adapter) {
        // Registers PicassoProvider so Picasso.get() has a context when rows bind their images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new LinearLayoutManager(activity));
        grid.setAdapter(adapter);
        activity.setContentView(grid);
        // Measuring and laying out by hand makes the RecyclerView create its children at once;
        // without it getChildAt(0) would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 800, 800);
        return grid;
    }

    /**
     * Presses a view past the long-press timeout, then lets go.
     */
    private void hold(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Running the main looper for twice the long-press timeout lets the view's posted
        // long-press check fire while the finger is still down, so the later ACTION_UP produces no
        // click.
        idleMainLooper(ViewConfiguration.getLongPressTimeout() * 2L, TimeUnit.MILLISECONDS);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idleMainLooper();
    }

    private HomeListAdapter adapter(String... entries) throws Exception {
        // The key favs is also the preference key the tests read back, and the empty pIp leaves
        // image paths unprefixed.
        HomeListAdapter adapter = new HomeListAdapter("favs", item -> clicked = item, "");
        for (String entry : entries) {
            adapter.addItems(new JSONObject(entry));
        }
        return adapter;
    }

    @Test
    public void showsEntriesAndHandsAClickedEntryOn() throws Exception {
        // The first name has a run of three spaces and a trailing space and must show as "News
        // HD"; cat folder and cat series pick different icons.
        HomeListAdapter adapter = adapter("{'name':'News   HD ','cat':'folder'}", "{'name':'Drama','cat':'series'}");
        RecyclerView grid = grid(adapter);

        View first = grid.getChildAt(0);
        assertEquals("News HD", text(first, R.id.title));
        assertEquals(R.drawable.folder_yl, art(first, R.id.chImg));
        View second = grid.getChildAt(1);
        assertEquals(R.drawable.list_gry, art(second, R.id.chImg));

        second.findViewById(R.id.chImgScr).performClick();
        // assertSame shows the listener receives the very object the adapter holds.
        assertSame(adapter.getItem(1), clicked);
    }

    @Test
    public void longPressRemovesAndSavesWhileMoreThanOneRemains() throws Exception {
        HomeListAdapter adapter = adapter("{'name':'A','cat':'folder'}", "{'name':'B','cat':'folder'}");
        RecyclerView grid = grid(adapter);

        hold(grid.getChildAt(0).findViewById(R.id.chImgScr));
        assertEquals(1, adapter.getItemCount());
        // clicked stays null, so the long press did not also count as a click.
        assertNull(clicked);
        String saved = PreferenceManager.getDefaultSharedPreferences(activity).getString("favs", null);
        // The saved value uses the {'js':[...]} form, holding only the entry that is left.
        JSONArray js = new JSONObject(saved).getJSONArray("js");
        assertEquals(1, js.length());
        assertEquals("B", js.getJSONObject(0).getString("name"));

        // The last entry stays, and nothing more is saved or told.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().clear().commit();
        // A fresh grid is laid out for the one-entry adapter before pressing its only row.
        grid(adapter).getChildAt(0).findViewById(R.id.chImgScr).performLongClick();
        assertEquals(1, adapter.getItemCount());
        // The toast count covers the whole test, so one means the refused removal showed a toast
        // and the earlier removal showed none.
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(PreferenceManager.getDefaultSharedPreferences(activity).getString("favs", null));
    }
}
