/*
 * Drives the district flow under Robolectric: from the District tab to a district's post list, its
 * detail screen, area search, pull-to-refresh and the empty case. Posts are written straight into
 * the database under Roompost/findRoom/Pokhara/post before the list screen opens. Each test starts
 * from the empty database left by AppTestSupport's set-up.
 */
package com.evteno.roomfindernepal.Roompost.District;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.evteno.roomfindernepal.AppTestSupport;
import com.evteno.roomfindernepal.MainActivity;
import com.evteno.roomfindernepal.R;
import com.evteno.roomfindernepal.Roompost.MyUpload.FfindRoom.Activity.DRoomActivity;
import com.evteno.roomfindernepal.model.Districtpost;
import com.evteno.roomfindernepal.model.Roompost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.evteno.roomfindernepal.one.fragments.HomeTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DistrictlistActivityTest extends AppTestSupport {
    private static final String POSTS = "Roompost/findRoom/Pokhara/post/";

    /**
     * Writes a Pokhara Districtpost that varies only in key, title and area. The key is also
     * stored inside the post, and the detail's postKey extra must match it.
     */
    private static void post(String key, String name, String area) {
        put(POSTS + key, new Districtpost("28.2", "83.9", "Pokhara", "Pokhara", name, "Two rooms", area, "Sita",
                "sita@example.com", "9856000000", 300, 6000, key, "May 2024", "Mark Found", "Family"));
    }

    @Test
    public void districtTabOpensADistrictsPostsAndAPostsDetail() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        idle();
        RecyclerView districts = (RecyclerView) home.findViewById(R.id.rone);
        List<String> names = new ArrayList<String>();
        Intent opened = null;
        // Each row must open DistrictlistActivity with its own name as subject. After the loop,
        // opened holds the last row's intent, which the name check shows is Pokhara's.
        for (int i = 0; i < districts.getAdapter().getItemCount(); i++) {
            names.add(text(row(districts, i), R.id.app_name));
            click(row(districts, i));
            opened = nextStarted();
            assertEquals(DistrictlistActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(names.get(i), opened.getStringExtra("subject"));
        }
        assertEquals(Arrays.asList("Kathmandu", "Bhaktapur", "Lalitpur", "Butwal", "Biratnagar", "Birgunj",
                "Chitwan", "Dharan", "Jhapa", "Pokhara"), names);

        // Posts are added only now, after the tab clicks and before the list screen reads them.
        post("-A1", "Lake view room", "Lakeside");
        post("-B2", "Flat near Bagar", "Bagar");
        DistrictlistActivity pokhara = Robolectric.buildActivity(DistrictlistActivity.class, opened).setup().get();
        idle();
        // The title is the subject followed by " Area".
        assertTitleIsDark(pokhara, "Pokhara Area");
        RecyclerView rows = list(pokhara);
        // Rows are found by title, not position, because the list does not keep insertion order.
        View lake = row(rows, titles(rows).indexOf("Lake view room"));
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Lakeside", text(lake, R.id.near_tutor));
        // A post stored with status "Mark Found" shows "Open".
        assertEquals("Open", text(lake, R.id.update_info));

        click(lake.findViewById(R.id.profile_details));
        Intent detail = nextStarted();
        assertEquals(DRoomActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Lake view room", detail.getStringExtra("name_details"));
        assertEquals("Lakeside", detail.getStringExtra("location_details"));
        assertEquals("Pokhara", detail.getStringExtra("district"));
        assertEquals("-A1", detail.getStringExtra("postKey"));
        assertTrue(detail.getLongExtra("postDate", 0) > 0);
    }

    @Test
    public void searchNarrowsTheListByAreaAndOpensTheFoundPost() throws Exception {
        post("-A1", "Lake view room", "Lakeside");
        post("-B2", "Flat near Bagar", "Bagar");
        post("-C3", "Room by the lake", "Baidam, LAKESIDE");
        DistrictlistActivity activity = open();
        RecyclerView rows = list(activity);
        // Newest key first: -C3, -B2, -A1, the reverse of key order.
        assertEquals(Arrays.asList("Room by the lake", "Flat near Bagar", "Lake view room"), titles(rows));
        SearchView search = (SearchView) activity.findViewById(R.id.search);

        // Matching ignores case and takes substrings. "bagar" finds one post, "lakesi" finds
        // Lakeside and "Baidam, LAKESIDE", and an empty query restores all three.
        search.setQuery("bagar", false);
        awaitRows(rows, 1);
        assertEquals("Flat near Bagar", text(row(rows, 0), R.id.book_name));
        // This opens -B2, so a tap follows the filtered list, not the original positions.
        click(row(rows, 0).findViewById(R.id.profile_details));
        assertEquals("-B2", nextStarted().getStringExtra("postKey"));

        search.setQuery("lakesi", false);
        awaitRows(rows, 2);
        search.setQuery("", false);
        awaitRows(rows, 3);
    }

    /** Room posts uploaded before they carried an area have none; searching must not crash on them. */
    @Test
    public void searchPassesOverPostsWithoutAnArea() throws Exception {
        post("-A1", "Lake view room", "Lakeside");
        // An older Roompost, which has no area, stored beside a Districtpost under the same
        // district.
        put(POSTS + "-B2", new Roompost("Pokhara", "Uploaded room", "One room", "Hari", "hari@example.com",
                "9856000001", 0, 4000, "-B2", "June 2024", "Mark Found"));
        DistrictlistActivity activity = open();
        RecyclerView rows = list(activity);
        ((SearchView) activity.findViewById(R.id.search)).setQuery("lake", false);
        // Only "Lake view room" may remain, and the post without an area must be passed over
        // without an exception.
        awaitRows(rows, 1);
        assertEquals("Lake view room", text(row(rows, 0), R.id.book_name));
    }

    @Test
    public void pullToRefreshReloadsThePostsWithoutDuplicates() throws Exception {
        post("-A1", "Lake view room", "Lakeside");
        DistrictlistActivity activity = open();
        // Added after the screen loaded; the refresh must bring the list to exactly these two.
        post("-B2", "Flat near Bagar", "Bagar");

        SwipeRefreshLayout layout = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh_layout);
        // The listener is read from SwipeRefreshLayout's private mListener field and called
        // directly. This runs the same refresh a swipe would, without simulating the gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        idle();
        List<String> titles = titles(list(activity));
        // Two rows, not three: reloading must replace the loaded list, not append the fresh posts
        // to it.
        assertEquals(2, titles.size());
        assertTrue(titles.containsAll(Arrays.asList("Lake view room", "Flat near Bagar")));
    }

    @Test
    public void aDistrictWithoutPostsSaysSoAndGoesHome() {
        DistrictlistActivity activity = open();
        // With no posts under Pokhara, the screen shows a toast, starts MainActivity and finishes
        // itself.
        assertEquals("No Rooms found!", latestToast());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static DistrictlistActivity open() {
        // Only the subject extra is set; it names the district whose posts are read.
        Intent intent = new Intent().putExtra("subject", "Pokhara");
        DistrictlistActivity activity = Robolectric.buildActivity(DistrictlistActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static RecyclerView list(DistrictlistActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.recyclerView);
    }

    /** The search filter runs on a worker thread: waits until its result reaches the list. */
    private static void awaitRows(RecyclerView rows, int count) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds, draining the main looper each time
        // so the filter's result reaches the list. The final assert then reports the count seen.
        for (int i = 0; i < 500 && rows.getAdapter().getItemCount() != count; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(count, rows.getAdapter().getItemCount());
    }

    private static List<String> titles(RecyclerView rows) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            titles.add(text(row(rows, i), R.id.book_name));
        }
        return titles;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
