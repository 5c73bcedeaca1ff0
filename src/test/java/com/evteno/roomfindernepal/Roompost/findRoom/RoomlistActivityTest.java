/*
 * Tests for the list of room posts in one area. Posts are seeded under
 * Roompost/findRoom/<area>/post, and RoomlistActivity is opened with the area as its "subject"
 * extra. The tests check the row order, the status and price labels, the detail intent, the back
 * navigation to MainActivity, and what happens when an area has no posts.
 */
package com.evteno.roomfindernepal.Roompost.findRoom;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evteno.roomfindernepal.AppTestSupport;
import com.evteno.roomfindernepal.MainActivity;
import com.evteno.roomfindernepal.R;
import com.evteno.roomfindernepal.Roompost.MyUpload.FfindRoom.Activity.DRoomActivity;
import com.evteno.roomfindernepal.model.Roompost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RoomlistActivityTest extends AppTestSupport {

    /**
     * Only the title and the last argument, the status mark, vary between posts. The price 8000
     * appears in a row as "8000.0|Month".
     */
    private static Roompost post(String name, String mark) {
        return new Roompost("Balaju", name, "2 rooms", "Ram", "ram@example.com", "9841000000", 500, 8000, null, "May 2024", mark);
    }

    private RoomlistActivity open(String subject) {
        Intent intent = new Intent().putExtra("subject", subject);
        RoomlistActivity activity = Robolectric.buildActivity(RoomlistActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void listsThePlacesPostsNewestFirstAndOpensTheDetail() {
        // Key -B2 sorts after -A1, and the list shows it first, so newer keys come first.
        put("Roompost/findRoom/Balaju/post/-A1", post("Older flat", "Mark Found"));
        put("Roompost/findRoom/Balaju/post/-B2", post("Newer flat", "Booked"));

        RoomlistActivity activity = open("Balaju");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Newer flat", text(list, 0, R.id.book_name));
        // A post marked "Booked" shows "Closed", and one marked "Mark Found" shows "Open".
        assertEquals("Closed", text(list, 0, R.id.update_info));
        assertEquals("Open", text(list, 1, R.id.update_info));
        assertEquals("8000.0|Month", text(list, 1, R.id.seller_name));

        // Row 1 is the older post, so the detail must carry its title and the area it came from.
        list.getChildAt(1).findViewById(R.id.profile_details).performClick();
        Intent detail = nextStarted();
        assertEquals(DRoomActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Older flat", detail.getStringExtra("name_details"));
        assertEquals("Balaju", detail.getStringExtra("district"));
        assertTrue(detail.getLongExtra("postDate", 0) > 0);

        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPlaceWithoutPostsSaysSoAndGoesHome() {
        // No posts are stored for this subject, so the screen shows a toast and leaves for
        // MainActivity on its own.
        RoomlistActivity activity = open(" Chapagaun");
        assertEquals("No Rooms found!", latestToast());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Reads by child index, so it works only for rows currently laid out on screen.
     */
    static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
