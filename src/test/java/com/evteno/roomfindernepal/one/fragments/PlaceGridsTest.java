/*
 * Checks the place tabs of MainActivity. Each tab page holds a favPlaces grid of place cells, and
 * tapping a cell must start RoomlistActivity with the cell's text as the "subject" extra. grid
 * selects a tab, idles, and then finds the page's fragment by its class. The second test compares
 * each grid's names with the matching Home carousel's names, both trimmed by names(). It collects
 * every miss before a single assertion.
 */
package com.evteno.roomfindernepal.one.fragments;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evteno.roomfindernepal.AppTestSupport;
import com.evteno.roomfindernepal.MainActivity;
import com.evteno.roomfindernepal.R;
import com.evteno.roomfindernepal.Roompost.findRoom.RoomlistActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PlaceGridsTest extends AppTestSupport {
    private MainActivity activity;

    @Before
    public void openApp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    @Test
    public void everyCellOfEachPlaceTabOpensTheRoomListOfItsPlace() {
        Class<?>[] grids = {Kathmandu.class, Bhaktapur.class, Lalitpur.class, others.class};
        // Expected cell counts, in the same order as grids.
        int[] sizes = {64, 27, 35, 3};
        for (int g = 0; g < grids.length; g++) {
            // The tab index is 2 + g, so the place pages must sit at tabs 2 to 5 in the order of
            // grids.
            RecyclerView grid = grid(2 + g, grids[g]);
            assertEquals(sizes[g], grid.getAdapter().getItemCount());
            for (int i = 0; i < sizes[g]; i++) {
                View cell = HomeTest.row(grid, i);
                click(cell);
                Intent started = nextStarted();
                assertEquals(RoomlistActivity.class.getName(), started.getComponent().getClassName());
                assertEquals(name(cell), started.getStringExtra("subject"));
            }
        }
    }

    /** A place's grid cell and its Home carousel row must lead to the same room list. */
    @Test
    public void thePlaceTabsNameTheSamePlacesAsTheHomeCarousels() {
        int[] carousels = {R.id.ktm_recycle, R.id.recycle_bkt, R.id.recycle_lalit};
        Class<?>[] grids = {Kathmandu.class, Bhaktapur.class, Lalitpur.class};
        List<String> unknown = new ArrayList<String>();
        for (int g = 0; g < grids.length; g++) {
            List<String> home = names((RecyclerView) activity.findViewById(carousels[g]));
            for (String place : names(grid(2 + g, grids[g]))) {
                if (!home.contains(place)) {
                    unknown.add(grids[g].getSimpleName() + ":" + place);
                }
            }
        }
        // Comparing against an empty list makes a failure print every unmatched "Class:place"
        // entry at once.
        assertEquals("grid places that no Home carousel row opens", new ArrayList<String>(), unknown);
    }

    private RecyclerView grid(int tab, Class<?> type) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(tab).select();
        idle();
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                // The first fragment of the requested class wins. getView is null until that
                // fragment's view has been created.
                return (RecyclerView) page.getView().findViewById(R.id.favPlaces);
            }
        }
        // Thrown when no attached fragment has that class, for example when the tab index leads to
        // another page.
        throw new AssertionError("no " + type.getSimpleName() + " page");
    }

    /** The trimmed names shown by every row of the list (room lists trim the subject). */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row goes through HomeTest.row, because only rows scrolled into view and laid
            // out have views to read.
            names.add(name(HomeTest.row(list, i)).trim());
        }
        return names;
    }

    private static String name(View cell) {
        return ((TextView) cell.findViewById(R.id.app_name)).getText().toString();
    }
}
