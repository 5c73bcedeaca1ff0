/*
 * Tests the search box on the own-rooms tab. Three own rooms are stored, one of them written as a
 * model.Roompost with no area. A case-mixed query must match only the room whose area contains it
 * and must skip the area-less post. An empty query must then show all three rooms again.
 */
package com.evteno.roomfindernepal.Roompost.MyUpload.FfindRoom.Adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import com.evteno.roomfindernepal.AppTestSupport;
import com.evteno.roomfindernepal.R;
import com.evteno.roomfindernepal.Roompost.MyUpload.MainActivity;
import com.evteno.roomfindernepal.model.Roompost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.evteno.roomfindernepal.Roompost.MyUpload.MainActivityTest.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FRoomAdapterTest extends AppTestSupport {

    @Test
    public void searchMatchesTheAreaAndSkipsRoomsPostedWithoutOne() throws Exception {
        room("-A1", "Thamel", "Local User", "Mark Found");
        room("-B2", "Baneshwor", "Local User", "Mark Found");
        // A model.Roompost stored without an area, as RoomUpload wrote them before.
        put(MY_ROOMS + "-C3", new Roompost("Kathmandu", "Flat-C3", "1 room", "Local User", "ram@example.com",
                "9841000000", 0, 5000, "-C3", "May 2024", "Mark Found"));

        MainActivity activity = open();
        RecyclerView rooms = list(activity, 0);
        // The search view is inside the first fragment's view, the own-rooms tab.
        SearchView search = (SearchView) activity.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.search);

        // "tHAM" matches only Thamel, regardless of case, and the area-less post neither matches
        // nor breaks the filter.
        search(search, "tHAM", rooms, 1);
        assertEquals("Flat-A1", text(rooms, 0, R.id.book_name));
        // An empty query must bring back all three rows, the area-less one included.
        search(search, "", rooms, 3);
    }

    /** Types the query and waits for the filter, which runs on its own thread. */
    private static void search(SearchView search, String query, RecyclerView list, int expected) throws InterruptedException {
        // Passing false only changes the query text; the filter reacts to the text change.
        search.setQuery(query, false);
        // Polls up to 500 times with 10 ms sleeps, about five seconds, and runs idle() each time
        // so the filter's result reaches the list; the final assert reports a timeout.
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() != expected; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(expected, list.getAdapter().getItemCount());
    }
}
