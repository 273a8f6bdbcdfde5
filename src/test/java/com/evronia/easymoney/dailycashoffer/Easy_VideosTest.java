/*
 * Robolectric tests of the bottom-navigation hub: tab switching and the back button, the category
 * video list, the paged trending list, and how both lists behave when the catalog fetch fails or
 * the screen is rebuilt mid-fetch. Tests that need data start a CatalogServer over stubs/catalog.
 * Failure tests put a bare ServerSocket or an HttpServer that answers 500 on the same host and
 * port from Easy_Constant.BASE_URL, so each is stopped before another binds that port. Fetches
 * finish on other threads, so waitFor pumps the main looper until a condition holds. The last two
 * tests check the adapters' ad-row arithmetic and the pagination listener's guards with no server
 * at all.
 */
package com.evronia.easymoney.dailycashoffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import catalog.CatalogServer;
import com.evronia.easymoney.dailycashoffer.Easy_adapter.Easy_TrendingAdapter;
import com.evronia.easymoney.dailycashoffer.Easy_adapter.Easy_VideoListAdapter;
import com.evronia.easymoney.dailycashoffer.Easy_fragment.Easy_DashboardFragment;
import com.evronia.easymoney.dailycashoffer.Easy_fragment.Easy_DownloadFragment;
import com.evronia.easymoney.dailycashoffer.Easy_fragment.Easy_TrendingFragment;
import com.evronia.easymoney.dailycashoffer.Easy_model.Easy_VideoData;
import com.evronia.easymoney.dailycashoffer.Easy_ui.Easy_BottomNavigationActivity;
import com.evronia.easymoney.dailycashoffer.Easy_ui.Easy_MainActivity;
import com.evronia.easymoney.dailycashoffer.Easy_ui.Easy_VideoPlayActivity;
import com.evronia.easymoney.dailycashoffer.Easy_utils.Easy_TrendingData;
import com.evronia.easymoney.dailycashoffer.Easy_utils.PaginationScrollListener;
import com.evronia.easymoney.dailycashoffer.Easy_widget.Easy_Constant;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The watch hub: videos by category and trending pages from the local catalog server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class Easy_VideosTest {

    /**
     * Runs the main looper's queued tasks between 25 ms sleeps so results posted from fetch
     * threads reach the views, for at most 400 rounds (about 10 seconds); the assertion after the
     * loop checks once more, so a condition first met on the last round still passes and one never
     * met fails the test.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Reads catalog.tsv under stubs/catalog relative to the working directory and binds the
     * BASE_URL port when constructed; callers stop it in a finally block so the port is free for
     * the next test.
     */
    static CatalogServer serve() throws Exception {
        CatalogServer server = new CatalogServer(new File("stubs/catalog"));
        server.start();
        return server;
    }

    /**
     * Idles first so a fragment transaction queued by a tab selection has committed before the
     * container is looked up.
     */
    private static Fragment shown(Easy_BottomNavigationActivity hub) {
        shadowOf(Looper.getMainLooper()).idle();
        return hub.getSupportFragmentManager().findFragmentById(R.id.easy_container);
    }

    // Walks the list up to the top and back down. Every row on screen is of its position's type,
    // and a video row shows the title of its item.
    private static void assertRowsMatchTheirPositions(RecyclerView list, Easy_TrendingAdapter adapter) {
        // Forty steps of 150 px up, then forty down, so rows are recycled and rebound in both
        // directions, with every attached row checked after each step.
        for (int step = 0; step < 80; step++) {
            list.scrollBy(0, step < 40 ? -150 : 150);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(i));
                int position = row.getLayoutPosition();
                assertEquals(adapter.getItemViewType(position), row.getItemViewType());
                if (row instanceof Easy_TrendingAdapter.MovieViewHolder) {
                    // One ad row follows every four videos, so position minus position / 5 is the
                    // data index: row 6 gives 6 - 1 = 5 and row 13 gives 13 - 2 = 11; a null title
                    // is expected to show as empty text.
                    assertEquals(Objects.toString(adapter.getItem(position - position / 5).getTitle(), ""),
                            ((TextView) row.itemView.findViewById(R.id.easy_movie_title)).getText().toString());
                }
            }
        }
    }

    @Test
    public void hubTabsSwitchFragmentsAndBackReturnsToTheMainMenu() {
        // setup() takes the hub through create, start and resume, and the dashboard is expected as
        // its first fragment.
        Easy_BottomNavigationActivity hub = Robolectric.buildActivity(Easy_BottomNavigationActivity.class).setup().get();
        assertTrue(shown(hub) instanceof Easy_DashboardFragment);
        BottomNavigationView navigation = hub.findViewById(R.id.easy_bottomNavigation);
        navigation.setSelectedItemId(R.id.easy_navTrending);
        assertTrue(shown(hub) instanceof Easy_TrendingFragment);
        navigation.setSelectedItemId(R.id.easy_navDownloads);
        assertTrue(shown(hub) instanceof Easy_DownloadFragment);

        // The back icon is expected to finish the hub and launch Easy_MainActivity as the next
        // activity.
        hub.findViewById(R.id.easy_ivBack).performClick();
        assertTrue(hub.isFinishing());
        assertEquals(Easy_MainActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void categoryListSkipsFullScreenVideosAndOpensThePlayer() throws Exception {
        CatalogServer server = serve();
        try {
            Easy_BottomNavigationActivity hub = Robolectric.buildActivity(Easy_BottomNavigationActivity.class).setup().get();
            RecyclerView list = hub.findViewById(R.id.easy_rvMain);
            // An adapter alone is not enough, since a failed fetch also sets one with no items;
            // rows must be laid out too.
            waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
            // Six rows is five videos plus the ad row at position 4, by the n + n / 4 count
            // checked in bothListsPutAnAdRowAfterEveryFourVideos.
            assertEquals(6, list.getAdapter().getItemCount());
            assertEquals("Dil Se Status", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
            assertEquals("Pyar Ki Baatein", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());

            // Row 1 is a video row; its thumbnail click should start the player with the URLs the
            // catalog server built from BASE_URL and the media file names.
            list.getChildAt(1).findViewById(R.id.easy_ivThumb).performClick();
            Intent play = shadowOf(hub).getNextStartedActivity();
            assertEquals(Easy_VideoPlayActivity.class.getName(), play.getComponent().getClassName());
            assertEquals(Easy_Constant.BASE_URL + "files/pyar_ki_baatein.mp4", play.getStringExtra("videoUrl"));
            assertEquals(Easy_Constant.BASE_URL + "files/hindi.png", play.getStringExtra("thumbUrl"));

            TabLayout tabs = hub.findViewById(R.id.easy_tabs);
            tabs.getTabAt(10).select();
            // Right after the tab change the previous category's six rows are still shown, since
            // the new list arrives only with its fetch.
            assertEquals(6, list.getAdapter().getItemCount());
            // Two rows is two videos and no ad row, because the first ad would be the fifth row.
            waitFor(() -> list.getAdapter().getItemCount() == 2);
            // The count can change before layout catches up, so attached rows are awaited
            // separately.
            waitFor(() -> list.getChildCount() == 2);
            assertEquals("Tamil Melody", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void withTheServerDownTheListStaysEmpty() throws Exception {
        // No server is started, so the fetch to BASE_URL fails to connect; this relies on nothing
        // else listening on that port.
        Easy_BottomNavigationActivity hub = Robolectric.buildActivity(Easy_BottomNavigationActivity.class).setup().get();
        RecyclerView list = hub.findViewById(R.id.easy_rvMain);
        // A failed fetch is still expected to attach an adapter, only an empty one, together with
        // the error toast.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("Couldn't get json from server. Check LogCat for possible errors!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void turningTheScreenWhileAListLoadsCrashesNothingWhenTheFetchFails() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        // The previous default handler is kept and restored in finally; meanwhile uncaught
        // exceptions from any thread are collected instead of ending the run, so a crash in a
        // fetch thread reaches the final assertion.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        URI base = URI.create(Easy_Constant.BASE_URL);
        // A bare socket on the BASE_URL host and port accepts connections but answers only when
        // the test writes, holding the first fetch open as long as needed.
        try (ServerSocket server = new ServerSocket(base.getPort(), 50, InetAddress.getByName(base.getHost()))) {
            ActivityController<Easy_BottomNavigationActivity> hub = Robolectric.buildActivity(Easy_BottomNavigationActivity.class).setup();
            RecyclerView list = hub.get().findViewById(R.id.easy_rvMain);
            Socket call = server.accept();
            // recreate() destroys the hub and builds a new one; list still points at the old
            // screen's view, and the new screen's fetch waits unanswered in the socket's backlog.
            hub.recreate();
            // The first fetch fails only now, after its fragment has gone with the old screen.
            call.getOutputStream().write("HTTP/1.1 500 Server Error\r\nContent-Length: 0\r\n\r\n".getBytes());
            call.close();
            // Either the old list gets its empty adapter from the failure path or a crash is
            // recorded; if neither happens, waitFor fails after about 10 seconds.
            waitFor(() -> list.getAdapter() != null || !crashes.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // Comparing with an empty list puts any recorded exceptions into the failure message.
        assertEquals(new ArrayList<>(), crashes);
    }

    @Test
    public void trendingAppendsAPageOnEachScrollToTheEndAndNoneByItself() throws Exception {
        CatalogServer server = serve();
        try {
            Easy_BottomNavigationActivity hub = Robolectric.buildActivity(Easy_BottomNavigationActivity.class).setup().get();
            ((BottomNavigationView) hub.findViewById(R.id.easy_bottomNavigation)).setSelectedItemId(R.id.easy_navTrending);
            // currentPage is private, so reflection reads it to count the pages the fragment asked
            // for.
            Field page = Easy_TrendingFragment.class.getDeclaredField("currentPage");
            page.setAccessible(true);
            Fragment trending = shown(hub);
            RecyclerView list = hub.findViewById(R.id.easy_rvVideo);
            waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
            Easy_TrendingAdapter adapter = (Easy_TrendingAdapter) list.getAdapter();
            assertEquals("Dil Se Status", adapter.getItem(0).getTitle());
            // Thirteen rows is 11 data items plus 11 / 4 = 2 ad rows, by the same n + n / 4 rule.
            assertEquals(13, adapter.getItemCount());

            // Scrolling far past the end brings the last row into view, which makes the scroll
            // listener ask for the next page.
            list.scrollBy(0, 100000);
            // Written as data items plus ad rows: 21 items and 21 / 4 = 5 ads after page 2, then
            // 27 and 6 after page 3.
            waitFor(() -> adapter.getItemCount() == 21 + 5);
            // getItem takes a data index, not a row position, so ad rows do not shift the title it
            // returns.
            assertEquals("Good Morning Sunshine", adapter.getItem(10).getTitle());

            list.scrollBy(0, 100000);
            waitFor(() -> adapter.getItemCount() == 27 + 6);
            View progress = hub.findViewById(R.id.main_progress);
            list.scrollBy(0, 100000);
            waitFor(() -> progress.getVisibility() == View.GONE);
            // Another half second of idling gives any unrequested page load time to show before
            // the page count is read.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            // Four pages: the first load plus one for each of the three scrolls, none started on
            // its own.
            assertEquals(4, page.get(trending));
            // Removing the listeners lets the row walk scroll without asking for more pages.
            list.clearOnScrollListeners();
            assertRowsMatchTheirPositions(list, adapter);

            list.scrollToPosition(0);
            shadowOf(Looper.getMainLooper()).idle();
            list.getChildAt(0).findViewById(R.id.easy_ivThumb).performClick();
            Intent play = shadowOf(hub).getNextStartedActivity();
            assertEquals(Easy_VideoPlayActivity.class.getName(), play.getComponent().getClassName());
            assertEquals(Easy_Constant.BASE_URL + "files/dil_se_status.mp4", play.getStringExtra("videoUrl"));
        } finally {
            server.stop();
        }
    }

    // Answers every request with a server error, where the catalog server listens.
    private static HttpServer failing() throws Exception {
        URI base = URI.create(Easy_Constant.BASE_URL);
        // It binds the catalog server's host and port, so one must be stopped before the other
        // starts.
        HttpServer server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        server.createContext("/", exchange -> {
            // A length of -1 sends the 500 with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        return server;
    }

    @Test
    public void trendingHidesTheSpinnerOnAFailedPageAndAsksForItAgain() throws Exception {
        HttpServer error = failing();
        Easy_BottomNavigationActivity hub = Robolectric.buildActivity(Easy_BottomNavigationActivity.class).setup().get();
        // Waits for the dashboard's own fetch to fail first, then clears toasts so the next one
        // checked comes from trending.
        waitFor(() -> ((RecyclerView) hub.findViewById(R.id.easy_rvMain)).getAdapter() != null);
        ShadowToast.reset();
        BottomNavigationView navigation = hub.findViewById(R.id.easy_bottomNavigation);
        navigation.setSelectedItemId(R.id.easy_navTrending);
        shown(hub);
        waitFor(() -> hub.findViewById(R.id.main_progress).getVisibility() == View.GONE);
        assertEquals("Couldn't get json from server. Check LogCat for possible errors!", ShadowToast.getTextOfLatestToast());
        // stop(0) releases the port at once so the catalog server can bind it.
        error.stop(0);

        CatalogServer server = serve();
        // Switching away and back makes the trending screen load page 1 again, now from the
        // catalog server.
        navigation.setSelectedItemId(R.id.easy_navVideos);
        navigation.setSelectedItemId(R.id.easy_navTrending);
        shown(hub);
        RecyclerView list = hub.findViewById(R.id.easy_rvVideo);
        View progress = hub.findViewById(R.id.main_progress);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        Easy_TrendingAdapter adapter = (Easy_TrendingAdapter) list.getAdapter();
        // With the server stopped, the page-2 request is refused, and the spinner must still hide.
        server.stop();
        list.scrollBy(0, 100000);
        waitFor(() -> progress.getVisibility() == View.GONE);

        error = failing();
        // Scrolling up and back down gives a fresh scroll event at the end, so the listener asks
        // for page 2 again.
        list.scrollBy(0, -300);
        list.scrollBy(0, 100000);
        // Checked at once, before the 500 arrives, to show the retry started immediately.
        assertEquals(View.VISIBLE, progress.getVisibility());
        waitFor(() -> progress.getVisibility() == View.GONE);
        error.stop(0);

        server = serve();
        try {
            list.scrollBy(0, -300);
            list.scrollBy(0, 100000);
            // The same 21 + 5 rows and title as in the paging test, so the failed attempts did not
            // advance the page.
            waitFor(() -> adapter.getItemCount() == 21 + 5);
            assertEquals("Good Morning Sunshine", adapter.getItem(10).getTitle());
        } finally {
            server.stop();
        }
    }

    @Test
    public void bothListsPutAnAdRowAfterEveryFourVideos() {
        List<Easy_VideoData> videos = new ArrayList<>();
        List<Easy_TrendingData> trending = new ArrayList<>();
        RecyclerView.Adapter<?> videoAdapter = new Easy_VideoListAdapter(RuntimeEnvironment.getApplication(), videos);
        RecyclerView.Adapter<?> trendingAdapter = new Easy_TrendingAdapter(trending, RuntimeEnvironment.getApplication());
        // rowsFor[n] is the row count for n items, n + n / 4: 5 items give 6 rows and 9 give 11;
        // the adapters are expected to see items added to the lists they were given.
        int[] rowsFor = {0, 1, 2, 3, 4, 6, 7, 8, 10, 11};
        for (int n = 0; n < rowsFor.length; n++) {
            assertEquals(rowsFor[n], videoAdapter.getItemCount());
            assertEquals(rowsFor[n], trendingAdapter.getItemCount());
            videos.add(new Easy_VideoData("v" + n, "", ""));
            trending.add(new Easy_TrendingData());
        }
        for (int position = 0; position < 15; position++) {
            // Every fifth position (4, 9, 14) is an ad row of type 1; positions go past the item
            // counts, so the type depends on position alone.
            int type = position == 4 || position == 9 || position == 14 ? 1 : 0;
            assertEquals(type, videoAdapter.getItemViewType(position));
            assertEquals(type, trendingAdapter.getItemViewType(position));
        }
    }

    @Test
    public void paginationAsksNothingWhileAPageLoadsOrAfterTheLastPage() {
        // state[0] is what isLoading returns and state[1] what isLastPage returns; the manager
        // always reports the last of ten items visible, so only these flags can stop a request.
        boolean[] state = {true, false};
        List<String> asked = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(RuntimeEnvironment.getApplication()) {
            @Override
            public int findLastVisibleItemPosition() {
                return 9;
            }

            @Override
            public int getItemCount() {
                return 10;
            }
        };
        PaginationScrollListener listener = new PaginationScrollListener(manager) {
            @Override
            protected void loadMoreItems() {
                asked.add("more");
            }

            @Override
            public int getTotalPageCount() {
                return 100;
            }

            @Override
            public boolean isLastPage() {
                return state[1];
            }

            @Override
            public boolean isLoading() {
                return state[0];
            }
        };
        // One scroll while a page loads, then one after the last page; neither may call
        // loadMoreItems.
        listener.onScrolled(null, 0, 10);
        state[0] = false;
        state[1] = true;
        listener.onScrolled(null, 0, 10);
        assertEquals(0, asked.size());
    }
}
