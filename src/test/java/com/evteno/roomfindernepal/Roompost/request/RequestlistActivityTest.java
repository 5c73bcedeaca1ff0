/*
 * Tests for the list of room requests. Requests are seeded under Roompost/request/post and
 * RequestlistActivity is opened. The tests check the row order, the status and price labels,
 * case-insensitive search by area, the detail intent, the title and missing loading dialog on an
 * empty list, and that a destroyed screen stops taking updates. The last test checks that a pull
 * to refresh reloads the list and drops removed requests. Row text is read through text(), which
 * scrolls the row into view first, and search() waits for the adapter's background filter to
 * finish.
 */
package com.evteno.roomfindernepal.Roompost.request;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.evteno.roomfindernepal.AppTestSupport;
import com.evteno.roomfindernepal.R;
import com.evteno.roomfindernepal.Roompost.MyUpload.FRequestRoom.Activity.DReqActivity;
import com.evteno.roomfindernepal.model.Requestpost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RequestlistActivityTest extends AppTestSupport {

    /**
     * The key serves both as the storage key and as the stored id, so the detail's postKey can be
     * checked against it. The title is built as "Room near " plus the area.
     */
    private static Requestpost request(String key, String area, String mark) {
        return new Requestpost("Lalitpur", "Room near " + area, "Quiet", area, "Hari", "hari@example.com", "9851000000",
                300, 6000, key, "13-Apr-2024", mark, "Home Rent", "android.resource://com.evteno.roomfindernepal/drawable/userphoto");
    }

    private static RecyclerView openList() {
        RequestlistActivity activity = Robolectric.buildActivity(RequestlistActivity.class).setup().get();
        idle();
        return (RecyclerView) activity.findViewById(R.id.recyclerView);
    }

    /** A view's text in a row, scrolled into sight. */
    private static String text(RecyclerView list, int row, int id) {
        // The row is scrolled into view and a 20 ms idle gives the list a layout pass. Without it
        // findViewHolderForAdapterPosition returns null for a row that was never laid out.
        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    /** Types the query; the adapter filters on a worker thread and publishes on the main one. */
    private static void search(RecyclerView list, String query, int expectedRows) throws InterruptedException {
        ((SearchView) list.getRootView().findViewById(R.id.search)).setQuery(query, false);
        // Polls up to 500 times, 10 ms apart, so about 5 seconds, idling each time so a filter
        // result posted to the main thread is applied.
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() != expectedRows; i++) {
            Thread.sleep(10);
            idle();
        }
        // Fails if the filter never produced the expected number of rows.
        assertEquals(expectedRows, list.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the list's next layout pass
    }

    @Test
    public void listsEveryRequestSearchesByAreaAndOpensTheDetail() throws Exception {
        put("Roompost/request/post/-A1", request("-A1", "Kalanki", "Mark Found"));
        put("Roompost/request/post/-B2", request("-B2", "Balaju", "I have now"));
        RecyclerView list = openList();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Room near Balaju", text(list, 0, R.id.book_name));
        assertEquals("Closed", text(list, 0, R.id.update_info));
        assertEquals("Open", text(list, 1, R.id.update_info));
        assertEquals("6000.0|Month", text(list, 1, R.id.seller_name));

        // The upper-case query "KAL" still matches "Kalanki", so the search ignores case and
        // leaves one row.
        search(list, "KAL", 1);
        assertEquals("Kalanki", text(list, 0, R.id.book_place));
        // Row 0 of the filtered list is request -A1, so the detail must carry its fields.
        click(list.getChildAt(0).findViewById(R.id.profile_details));
        Intent detail = nextStarted();
        assertEquals(DReqActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Room near Kalanki|Kalanki|Lalitpur|Home Rent|-A1", detail.getStringExtra("name_details") + "|"
                + detail.getStringExtra("location_details") + "|" + detail.getStringExtra("district") + "|"
                + detail.getStringExtra("target") + "|" + detail.getStringExtra("postKey"));
        assertTrue(detail.getLongExtra("postDate", 0) > 0);
        // Clearing the query brings both rows back.
        search(list, "", 2);
    }

    @Test
    public void showsAReadableTitleAndNoLoadingWhenEmpty() {
        // With no requests stored, the title must be readable and no loading dialog may remain on
        // screen.
        assertTitleIsDark((Activity) openList().getContext(), "Request for Room");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aClosedListStopsFollowingNewRequests() {
        ActivityController<RequestlistActivity> screen = Robolectric.buildActivity(RequestlistActivity.class).setup();
        idle();
        RecyclerView list = (RecyclerView) screen.get().findViewById(R.id.recyclerView);
        // The screen is destroyed before a request is added, and the list must stay empty.
        screen.pause().stop().destroy();
        put("Roompost/request/post/-A1", request("-A1", "Kalanki", "Mark Found"));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** SwipeRefreshLayout calls its listener when its view animation ends, which needs real drawing. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pullToRefreshReloadsTheList() {
        // These settings are static, so the finally block turns them off again to keep them from
        // leaking into later tests.
        ShadowView.setUseRealViewAnimations(true);
        ShadowView.setUseRealDrawTraversals(true);
        try {
            put("Roompost/request/post/-A1", request("-A1", "Kalanki", "Mark Found"));
            put("Roompost/request/post/-B2", request("-B2", "Balaju", "Mark Found"));
            put("Roompost/request/post/-C3", request("-C3", "Bagar", "Mark Found"));
            RecyclerView list = openList();
            // All three requests have the same mark, and they are listed in reverse key order:
            // -C3, -B2, -A1.
            assertEquals("Room near Bagar|Room near Balaju|Room near Kalanki", text(list, 0, R.id.book_name) + "|"
                    + text(list, 1, R.id.book_name) + "|" + text(list, 2, R.id.book_name));
            // Removing -A1 does not change the list on its own, so it still shows three rows.
            put("Roompost/request/post/-A1", null); // the list learns of removals only on a refresh
            assertEquals(3, list.getAdapter().getItemCount());

            SwipeRefreshLayout layout = (SwipeRefreshLayout) list.getParent();
            long t = SystemClock.uptimeMillis();
            float x = layout.getWidth() / 2f;
            // A drag of about 600 pixels in 20 moves of 30 pixels over 700 ms pulls far enough to
            // trigger a refresh.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
            for (int y = 30; y <= 600; y += 30) {
                layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
            }
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 600, 0));
            // One second lets the refresh animation end and its listener reload the list, which
            // now drops -A1 and shows two rows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(2, list.getAdapter().getItemCount());
            // A request added after the refresh appears at once and at the top, so the list keeps
            // following new requests.
            put("Roompost/request/post/-D4", request("-D4", "Lakeside", "Mark Found"));
            assertEquals(3, list.getAdapter().getItemCount());
            assertEquals("Room near Lakeside", text(list, 0, R.id.book_name));
        } finally {
            ShadowView.setUseRealViewAnimations(false);
            ShadowView.setUseRealDrawTraversals(false);
        }
    }
}
