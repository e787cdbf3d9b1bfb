/*
 * Checks LiveListAdaptor rows. The title is the part of name after the "number  -  " prefix, with
 * words capitalised, runs of spaces collapsed and a trailing space added. The pvrImg, adultImg and
 * favImg marks follow enable_tv_archive, censored and myFav, and fscrn shows only on the row at
 * fsPosition. updateItems is checked to replace a row in place.
 */
package com.lornetec.eagletv;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.lornetec.eagletv.Rows.shown;
import static com.lornetec.eagletv.Rows.text;
import static org.junit.Assert.assertEquals;

import android.view.View;


import com.squareup.picasso.PicassoProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveListAdaptorTest {
    private LiveListAdaptor adapter;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The three rows are a full channel, a name of only spaces marked censored, and a prefix
        // with nothing after the separator.
        JSONArray data = new JSONArray("[{'name':'12  -  BBC ONE','number':'12','enable_tv_archive':'1','myFav':true},"
                + "{'name':'   ','censored':'1'},{'name':'7  -  '}]");
        adapter = new LiveListAdaptor(RuntimeEnvironment.getApplication(), data, "", "tag");
        // Only row 1 should show the fullscreen mark.
        adapter.fsPosition = 1;
    }

    @Test
    public void showsNameNumberAndMarks() {
        View row = adapter.getView(0, null, null);
        // "12  -  BBC ONE" keeps "BBC ONE" and shows "Bbc One " with the trailing space.
        assertEquals("Bbc One ", text(row, R.id.title));
        assertEquals("12", text(row, R.id.chnumTx));
        assertEquals(VISIBLE, shown(row, R.id.pvrImg));
        assertEquals(GONE, shown(row, R.id.adultImg));
        assertEquals(VISIBLE, shown(row, R.id.favImg));
        assertEquals(GONE, shown(row, R.id.fscrn));

        View blank = adapter.getView(1, null, null);
        assertEquals("", text(blank, R.id.title));
        assertEquals(GONE, shown(blank, R.id.pvrImg));
        assertEquals(VISIBLE, shown(blank, R.id.adultImg));
        assertEquals(GONE, shown(blank, R.id.favImg));
        assertEquals(VISIBLE, shown(blank, R.id.fscrn));

        // Nothing after the separator leaves a blank name.
        assertEquals("", text(adapter.getView(2, null, null), R.id.title));
    }

    @Test
    public void updateItemsReplacesARow() throws Exception {
        // Replacing row 0 leaves the count at 3, and "  news   24" is shown as "News 24 ".
        adapter.updateItems(new JSONObject("{'name':'  news   24'}"), 0);
        assertEquals(3, adapter.getCount());
        assertEquals("News 24 ", text(adapter.getView(0, null, null), R.id.title));
    }
}
