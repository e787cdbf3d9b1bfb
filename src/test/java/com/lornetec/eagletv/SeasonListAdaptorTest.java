/*
 * Checks SeasonListAdaptor. getView writes file_type back into the same JSONArray the test holds,
 * so the test reads types from data after drawing each row. Rows cover a season, an episode with a
 * duration, an episode that is also a file, and an episode with a screenshot.
 */
package com.lornetec.eagletv;

import static android.view.View.VISIBLE;
import static com.lornetec.eagletv.Rows.art;
import static com.lornetec.eagletv.Rows.shown;
import static com.lornetec.eagletv.Rows.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.squareup.picasso.PicassoProvider;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SeasonListAdaptorTest {
    @Test
    public void recordsFileTypesAndShowsIcons() throws Exception {
        // Row 3 has a screenshot, so getView calls Picasso.get(), which needs the provider.
        Robolectric.setupContentProvider(PicassoProvider.class);
        JSONArray data = new JSONArray("[{'name':'Season 1','is_season':true},{'name':'Pilot','is_episode':true,'time':125},"
                + "{'name':'Part 1','is_episode':true,'is_file':true},{'name':'Pilot','is_episode':true,'time':65,'screenshot_uri':'/s.png'}]");
        // With an empty pIp the screenshot loads from the bare path /s.png.
        SeasonListAdaptor adapter = new SeasonListAdaptor(RuntimeEnvironment.getApplication(), data, "");

        View season = adapter.getView(0, null, null);
        assertEquals("Season 1", text(season, R.id.title));
        assertEquals(R.drawable.seasons, art(season, R.id.icon));
        assertEquals(R.drawable.list_wt, art(season, R.id.newBtn));
        assertEquals("season", data.getJSONObject(0).getString("file_type"));

        View episode = adapter.getView(1, null, null);
        assertEquals(R.drawable.episodes, art(episode, R.id.icon));
        assertEquals(R.drawable.movie_wt, art(episode, R.id.newBtn));
        // 125 seconds is 2 minutes and 5 seconds, which gives "02:05".
        assertEquals("02:05", text(episode, R.id.timeText));
        assertEquals(VISIBLE, shown(episode, R.id.timeText));
        assertEquals("episode", data.getJSONObject(1).getString("file_type"));

        // A file's icon and type replace the episode's.
        assertEquals(R.drawable.video, art(adapter.getView(2, null, null), R.id.icon));
        assertEquals("file", data.getJSONObject(2).getString("file_type"));

        // An episode with a screenshot keeps its type, mark and duration.
        View shot = adapter.getView(3, null, null);
        assertEquals(R.drawable.movie_wt, art(shot, R.id.newBtn));
        // 65 seconds gives "01:05"; the load into the icon leaves the newBtn image and the
        // duration untouched.
        assertEquals("01:05", text(shot, R.id.timeText));
        assertEquals("episode", data.getJSONObject(3).getString("file_type"));
    }
}
