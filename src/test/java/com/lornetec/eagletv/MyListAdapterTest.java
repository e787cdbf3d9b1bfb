/*
 * Checks MyListAdapter rows: titles get capitalised words, collapsed spaces and a trailing space,
 * the fav mark follows myFav, and the test expects a title containing ADULTS to take the adult
 * icon.
 */
package com.lornetec.eagletv;

import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static com.lornetec.eagletv.Rows.art;
import static com.lornetec.eagletv.Rows.shown;
import static com.lornetec.eagletv.Rows.text;
import static org.junit.Assert.assertEquals;

import android.view.View;


import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyListAdapterTest {
    @Test
    public void showsTitlesFavMarkAndIcon() throws Exception {
        // The adapter starts empty and is filled only through addItems.
        MyListAdapter adapter = new MyListAdapter(RuntimeEnvironment.getApplication(), "cat");
        adapter.addItems(new JSONObject("{'title':'MY  LIST','myFav':true}"));
        adapter.addItems(new JSONObject("{'title':'for ADULTS'}"));

        View row = adapter.getView(0, null, null);
        assertEquals("My List ", text(row, R.id.title));
        assertEquals(VISIBLE, shown(row, R.id.iconfav));
        assertEquals(R.drawable.list_blk, art(row, R.id.icon));

        View adults = adapter.getView(1, null, null);
        assertEquals("For Adults ", text(adults, R.id.title));
        assertEquals(INVISIBLE, shown(adults, R.id.iconfav));
        // Without myFav the mark is INVISIBLE rather than GONE.
        assertEquals(R.drawable.adult18_wt, art(adults, R.id.icon));
    }
}
