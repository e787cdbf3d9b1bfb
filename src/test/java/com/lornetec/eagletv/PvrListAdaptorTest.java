/*
 * Checks PvrListAdaptor rows. Entries with f_human are day headings: red titles, "Today" when
 * today is '1', otherwise the f_mysql value, with archive and fullscreen marks GONE. Other entries
 * are programmes showing t_time or "00:00" when it is missing. Their title turns cyan and the
 * archive mark shows when mark_archive is set, and the fullscreen mark is visible only at
 * fsPosition.
 */
package com.lornetec.eagletv;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static com.lornetec.eagletv.Rows.shown;
import static com.lornetec.eagletv.Rows.text;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;


import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PvrListAdaptorTest {
    @Test
    public void showsHeadingsAndPrograms() throws Exception {
        JSONArray data = new JSONArray("[{'f_human':'Thu 17','today':'1'},{'f_human':'Fri 18','f_mysql':'2026-12-18'},"
                + "{'name':'News','t_time':'10:00','mark_archive':'1'},{'name':'Film'}]");
        PvrListAdaptor adapter = new PvrListAdaptor(RuntimeEnvironment.getApplication(), data);
        // Row 3 is the programme without t_time, so only it should show the fullscreen mark.
        adapter.fsPosition = 3;

        View today = adapter.getView(0, null, null);
        assertEquals("Thu 17", text(today, R.id.title));
        assertEquals("Today", text(today, R.id.chnumTx));
        assertEquals(Color.parseColor("#FF0127"), ((TextView) today.findViewById(R.id.title)).getCurrentTextColor());
        assertEquals(GONE, shown(today, R.id.archiveImg));
        assertEquals(GONE, shown(today, R.id.fscrnBtn));
        assertEquals("2026-12-18", text(adapter.getView(1, null, null), R.id.chnumTx));

        View archived = adapter.getView(2, null, null);
        assertEquals("News", text(archived, R.id.title));
        assertEquals("10:00", text(archived, R.id.chnumTx));
        assertEquals(Color.CYAN, ((TextView) archived.findViewById(R.id.title)).getCurrentTextColor());
        assertEquals(VISIBLE, shown(archived, R.id.archiveImg));
        // Programme rows hide their marks with INVISIBLE, while headings use GONE.
        assertEquals(INVISIBLE, shown(archived, R.id.fscrnBtn));

        View plain = adapter.getView(3, null, null);
        assertEquals("00:00", text(plain, R.id.chnumTx));
        assertEquals(INVISIBLE, shown(plain, R.id.archiveImg));
        assertEquals(VISIBLE, shown(plain, R.id.fscrnBtn));
    }
}
