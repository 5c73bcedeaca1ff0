/*
 * Checks the home screen's place carousels and its "others" carousel by tapping rows and
 * inspecting the Intent each tap starts. openHome builds a fresh MainActivity before every test.
 * nextStarted is read right after each click, so every assertion checks the intent that click
 * produced. The static row helper is also used by PlaceGridsTest; it brings a position on screen
 * and lays it out before it is tapped.
 */
package com.evteno.roomfindernepal.one.fragments;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evteno.roomfindernepal.AppTestSupport;
import com.evteno.roomfindernepal.MainActivity;
import com.evteno.roomfindernepal.R;
import com.evteno.roomfindernepal.Roompost.findRoom.RoomlistActivity;
import com.evteno.roomfindernepal.profile.Userprofile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestSupport {
    private MainActivity activity;

    @Before
    public void openHome() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    /** Taps every row of the three place carousels: each opens the room list for its own name. */
    @Test
    public void everyPlaceInTheCarouselsOpensItsRoomList() {
        int[] carousels = {R.id.ktm_recycle, R.id.recycle_bkt, R.id.recycle_lalit};
        // Expected item counts, in the same order as carousels. The adapter count must match
        // before the rows are visited, since the inner loop walks only that many.
        int[] sizes = {65, 27, 35};
        for (int c = 0; c < carousels.length; c++) {
            RecyclerView list = (RecyclerView) activity.findViewById(carousels[c]);
            assertEquals(sizes[c], list.getAdapter().getItemCount());
            for (int i = 0; i < sizes[c]; i++) {
                View row = row(list, i);
                // The name is read before the click so it can be compared with the "subject" extra
                // of the started intent.
                String name = ((TextView) row.findViewById(R.id.app_name)).getText().toString();
                click(row);
                Intent started = nextStarted();
                assertEquals(RoomlistActivity.class.getName(), started.getComponent().getClassName());
                assertEquals(name, started.getStringExtra("subject"));
            }
        }
    }

    /** Each place carousel comes to rest with a row in its centre (its GravitySnapHelper). */
    @Test
    public void placeCarouselsSnapARowToTheCentre() {
        for (int carousel : new int[]{R.id.ktm_recycle, R.id.recycle_bkt, R.id.recycle_lalit}) {
            RecyclerView list = (RecyclerView) activity.findViewById(carousel);
            // Scrolls by a fixed 150 px; whatever offset that leaves, the snap helper is expected
            // to correct it.
            list.smoothScrollBy(150, 0);
            // Advances the paused main looper's clock by 3 s, so the smooth scroll and any snap
            // movement after it run to the end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            int offCentre = Integer.MAX_VALUE;
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // Keeps the smallest distance between an attached row's centre and the list's
                // centre, so one centred row is enough. For example, a 720 px list with a row
                // spanning 301–420 gives |360 − 360| = 0 after integer halving; the 1 px allowance
                // below absorbs such rounding.
                offCentre = Math.min(offCentre, Math.abs((row.getLeft() + row.getRight()) / 2 - list.getWidth() / 2));
            }
            assertTrue(list.getResources().getResourceEntryName(carousel) + " rests " + offCentre + " px off centre",
                    offCentre <= 1);
        }
    }

    @Test
    public void othersCarouselOpensTheProfileAndAFeedbackMail() {
        // Row 0 of "others" must start Userprofile, and row 1 must start a chooser that wraps a
        // mail intent.
        RecyclerView others = (RecyclerView) activity.findViewById(R.id.others);
        click(row(others, 0));
        assertEquals(Userprofile.class.getName(), nextStarted().getComponent().getClassName());

        click(row(others, 1));
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real intent under EXTRA_INTENT. The address is the mailto URI's
        // scheme-specific part, the text after "mailto:".
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(activity.getString(R.string.feedback_email), mail.getData().getSchemeSpecificPart());
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /** The row at position, scrolled into view and laid out. */
    public static View row(RecyclerView list, int position) {
        // scrollToPosition only requests a layout. Measuring and laying out again with the list's
        // own size and position creates the holder for position now; without this,
        // findViewHolderForAdapterPosition could return null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
