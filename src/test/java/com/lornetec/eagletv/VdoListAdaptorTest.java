/*
 * Checks VdoListAdaptor rows and where their images are fetched from. setUp starts a local
 * HttpServer that records each requested path and answers 404, and each test builds the adapter
 * with that server's address. The first test checks duration, the movie or series icon and the day
 * label. The second checks that setIp replaces the constructor address for later image loads.
 */
package com.lornetec.eagletv;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.lornetec.eagletv.Rows.art;
import static com.lornetec.eagletv.Rows.shown;
import static com.lornetec.eagletv.Rows.text;
import static org.junit.Assert.assertEquals;

import android.view.View;


import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VdoListAdaptorTest {
    /** The portal: it records the paths that images are asked for. */
    private final BlockingQueue<String> paths = new ArrayBlockingQueue<>(16);
    private HttpServer server;
    private String address;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Port 0 lets the system pick a free port, read back into address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            paths.offer(exchange.getRequestURI().getPath());
            // A 404 with length -1 sends no body; the image fails but its path is already
            // recorded.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        address = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // Stopping with no delay frees the port before the next test starts its own server.
        server.stop(0);
    }

    @Test
    public void showsDurationKindAndDay() throws Exception {
        JSONArray data = new JSONArray("[{'name':'Film','is_series':0,'time':3725,'today':'Today','yesterday':'Yesterday'},"
                + "{'name':'Show','time':100,'yesterday':'Yesterday','week_and_more':'Week'},"
                + "{'name':'Old','is_series':0,'week_and_more':'Week'}]");
        VdoListAdaptor adapter = new VdoListAdaptor(RuntimeEnvironment.getApplication(), data, address);

        View movie = adapter.getView(0, null, null);
        assertEquals("Film", text(movie, R.id.title));
        // 3725 seconds is 62 minutes and 5 seconds, so minutes are not wrapped into hours.
        assertEquals("62:05", text(movie, R.id.timeText));
        assertEquals(VISIBLE, shown(movie, R.id.timeText));
        assertEquals(R.drawable.movie_wt, art(movie, R.id.mvtvfileBtn));
        assertEquals("Today", text(movie, R.id.today));

        // Row 1 has no is_series and still shows the series icon with its duration hidden, even
        // with time 100.
        View series = adapter.getView(1, null, null);
        assertEquals(GONE, shown(series, R.id.timeText));
        assertEquals(R.drawable.series_icon, art(series, R.id.mvtvfileBtn));
        // today wins over yesterday in row 0, and yesterday over week_and_more here.
        assertEquals("Yesterday", text(series, R.id.today));

        View untimed = adapter.getView(2, null, null);
        assertEquals(GONE, shown(untimed, R.id.timeText));
        assertEquals("Week", text(untimed, R.id.today));
    }

    @Test
    public void imagesLoadFromTheAddressSetLast() throws Exception {
        VdoListAdaptor adapter = new VdoListAdaptor(RuntimeEnvironment.getApplication(),
                new JSONArray("[{'name':'Film','screenshot_uri':'/shot.png'}]"), address + "/old");
        adapter.setIp(address + "/new");
        adapter.getView(0, null, null);
        // Picasso fetches on a background thread, so the test waits up to ten seconds for the
        // recorded path; "/new/shot.png" shows the address from setIp replaced "/old".
        assertEquals("/new/shot.png", paths.poll(10, TimeUnit.SECONDS));
    }
}
