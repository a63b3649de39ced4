/*
 * Checks the news screen against an HTML page served by a stub HTTP server from a temporary
 * folder, with a fresh server for every test. The page helper rewrites the index file, so a test
 * can change what the next load returns without restarting anything; item builds one entry's
 * markup. One test opens news from the home menu and checks rows, links and images. The other
 * drives pull-to-refresh, including a load that fails once the page is deleted.
 */
package com.tellerex.prm.ui;

import static com.tellerex.prm.TestSupport.follow;
import static com.tellerex.prm.TestSupport.intent;
import static com.tellerex.prm.TestSupport.settle;
import static com.tellerex.prm.TestSupport.start;
import static com.tellerex.prm.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sun.net.httpserver.HttpServer;
import com.tellerex.prm.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    HttpServer server;
    String base;

    @Before
    public void serve() throws Exception {
        // Port 0 picks a free port; base is built from the port actually bound, and the news URL
        // property must be set before any activity reads it.
        server = StubServer.start(dir.getRoot(), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("prm.news.url", base + "/news/");
        // Creates the folder that the index page and the image are written into; those writes fail
        // without it.
        new File(dir.getRoot(), "news").mkdir();
    }

    @After
    public void stop() {
        // Clears the property and stops the server so the next test starts with a fresh port and
        // no stale URL.
        System.clearProperty("prm.news.url");
        server.stop(0);
    }

    /**
     * Joins the given entries in order inside one body; each call overwrites the previous file, so
     * later loads see only the new entries.
     */
    void page(String... items) throws Exception {
        Files.write(new File(dir.getRoot(), "news/index.html").toPath(),
                ("<html><body>" + String.join("", items) + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A null img leaves out the image tag, which the tests expect to hide that row's image view.
     */
    static String item(String date, String title, String href, String img) {
        return "<div class='news__elem'><span class='news__date'>" + date + "</span><a class='news__title' href='" + href + "'>"
                + title + "</a>" + (img == null ? "" : "<img src='" + img + "'>") + "</div>";
    }

    static ViewGroup list(NewsActivity news) {
        return news.findViewById(R.id.list);
    }

    @Test
    public void newsMenuShowsOneRowPerItemWithDateLinkedTitleAndImage() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(dir.getRoot(), "news/pic.png"))) {
            // Writes a small real PNG so the image served for the first entry can be decoded into
            // a drawable.
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        page(item("01.09.2024", "New route 7", "/news/7/", "pic.png"), item("02.09.2024", "Tram works", "/news/8/", null));
        HomeActivity home = start(HomeActivity.class, intent(HomeActivity.class));

        shadowOf(home).clickMenuItem(R.id.menuNews);
        NewsActivity news = follow(home, NewsActivity.class);

        ViewGroup list = list(news);
        // Once loading finishes, the progress view must be hidden and the list shown.
        assertEquals(View.GONE, news.findViewById(R.id.progress).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getChildCount());
        assertEquals(List.of("New route 7", "01.09.2024"), texts(list.getChildAt(0)));
        assertEquals(List.of("Tram works", "02.09.2024"), texts(list.getChildAt(1)));
        // "New route 7" is 11 characters, so spans from 0 to 11 cover the whole title; the
        // relative href is expected to be resolved against the server base.
        URLSpan[] links = ((Spanned) ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText()).getSpans(0, 11, URLSpan.class);
        assertEquals(base + "/news/7/", links[0].getURL());
        ImageView image = list.getChildAt(0).findViewById(R.id.img);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertNotNull(image.getDrawable());
        // The second entry had no image, so its image view is gone rather than empty.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.img).getVisibility());
    }

    /**
     * Sends a down event, a move to half the distance and an up event at the full distance of 200
     * dp scaled by screen density, all at x 50, so the drag is purely vertical. The isRefreshing
     * check after it shows that this distance starts a refresh.
     */
    static void pull(SwipeRefreshLayout swiper) {
        long t = SystemClock.uptimeMillis();
        float far = 200 * swiper.getResources().getDisplayMetrics().density;
        swiper.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        swiper.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, far / 2, 0));
        swiper.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, far, 0));
    }

    @Test
    public void pullingDownReloadsAChangedPageAndAFailedLoadEmptiesTheList() throws Exception {
        page(item("01.09.2024", "New route 7", "/news/7/", null));
        NewsActivity news = start(NewsActivity.class, intent(NewsActivity.class));
        SwipeRefreshLayout swiper = news.findViewById(R.id.swiper);
        assertEquals(1, list(news).getChildCount());

        page(item("03.09.2024", "Bus 12 moves", "/news/9/", null), item("01.09.2024", "New route 7", "/news/7/", null));
        pull(swiper);
        // The refresh indicator stays on while the reload is pending and must turn off once settle
        // lets it complete.
        assertTrue(swiper.isRefreshing());
        settle();
        assertFalse(swiper.isRefreshing());
        // The reload replaces the rows with the new page's two entries, in page order.
        assertEquals(List.of("Bus 12 moves", "03.09.2024", "New route 7", "01.09.2024"), texts(list(news)));

        // The page is gone (404): the list empties.
        new File(dir.getRoot(), "news/index.html").delete();
        pull(swiper);
        settle();
        // A failed load must still stop the refresh indicator and keep the progress view hidden.
        assertFalse(swiper.isRefreshing());
        assertEquals(0, list(news).getChildCount());
        assertEquals(View.GONE, news.findViewById(R.id.progress).getVisibility());
    }
}
