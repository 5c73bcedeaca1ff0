/*
 * Starts MainActivity under Robolectric and selects each tab in turn, checking its title and the
 * fragment that becomes visible. It then inflates the options menu into a throwaway Menu and
 * checks that each item is handled and starts its screen. The arrays are matched by index, so
 * their order must follow the tabs and the menu items.
 */
package com.evteno.roomfindernepal;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.widget.PopupMenu;

import com.evteno.roomfindernepal.Roompost.findRoom.RoomUpload;
import com.evteno.roomfindernepal.Roompost.request.RequestUpload;
import com.evteno.roomfindernepal.Roompost.request.RequestlistActivity;
import com.evteno.roomfindernepal.one.fragments.*;
import com.evteno.roomfindernepal.profile.Userprofile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestSupport {

    @Test
    public void showsTheTabsAndItsMenuReachesEveryScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        String[] titles = {"Home", "District", "Kathmandu", "Bhaktapur", "Lalitpur", "Others"};
        Class<?>[] pages = {Home.class, District.class, Kathmandu.class, Bhaktapur.class, Lalitpur.class, others.class};
        // The tab count must equal the number of titles, so an added or removed tab fails here.
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], String.valueOf(tabs.getTabAt(i).getText()));
            tabs.getTabAt(i).select();
            idle();
            assertEquals(pages[i], shownPage(activity).getClass());
        }

        // The PopupMenu only supplies an empty Menu to inflate into; it is never shown.
        Menu menu = new PopupMenu(activity, tabs).getMenu();
        activity.onCreateOptionsMenu(menu);
        int[] items = {R.id.upload_room, R.id.request_room, R.id.room_requests, R.id.my_uploads, R.id.my_profile};
        Class<?>[] screens = {RoomUpload.class, RequestUpload.class, RequestlistActivity.class,
                com.evteno.roomfindernepal.Roompost.MyUpload.MainActivity.class, Userprofile.class};
        for (int i = 0; i < items.length; i++) {
            assertTrue(activity.onOptionsItemSelected(menu.findItem(items[i])));
            // nextStarted pops started intents in order, so each item must start one activity for
            // the pairs to line up.
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    private static Fragment shownPage(MainActivity activity) {
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            // Being resumed is not enough when several pages are alive; the user-visible hint
            // narrows it to the one shown.
            if (page.getUserVisibleHint() && page.isResumed()) {
                return page;
            }
        }
        return null;
    }
}
