/*
 * Tests the own-uploads screen, whose tab 0 lists the user's own rooms and tab 1 the user's own
 * requests. The class also provides fixtures that other tests import statically. room() and
 * request() seed a post in both the public tree and the user's own copy, open() starts the screen,
 * and list(), view() and text() reach a row's widgets. The tests cover listing only the posts
 * under the signed-in uid, the view button's intent and flipping the found mark in both copies.
 * They also cover pull-to-refresh, a toggle writing its own row while another row rebinds, taps
 * ignored on rows waiting to redraw, and the empty state.
 */
package com.evteno.roomfindernepal.Roompost.MyUpload;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evteno.roomfindernepal.AppTestSupport;
import com.evteno.roomfindernepal.R;
import com.evteno.roomfindernepal.Roompost.MyUpload.FRequestRoom.Activity.DReqActivity;
import com.evteno.roomfindernepal.Roompost.MyUpload.FfindRoom.Activity.DRoomActivity;
import com.evteno.roomfindernepal.model.Districtpost;
import com.evteno.roomfindernepal.model.Requestpost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestSupport {
    /**
     * Own copies sit under the test account's uid "local-user", so MY_ROOMS + key is a room's own
     * path.
     */
    public static final String MY_ROOMS = "myUploads/findRoom/post/local-user/";
    public static final String MY_REQUESTS = "myUploads/request/post/local-user/";

    /** A room post of district Kathmandu, stored in both places the app keeps it. */
    public static Districtpost room(String key, String area, String seller, String mark) {
        // Every room is in Kathmandu, so its public path is findRoom/Kathmandu/post/key; the title
        // is "Flat" + key, so "-A1" gives "Flat-A1".
        Districtpost post = new Districtpost("27.7", "85.3", "Thamel Chowk", "Kathmandu", "Flat" + key, "2 rooms", area,
                seller, "ram@example.com", "9841000000", 500, 8000, key, "May 2024", mark, "Office Use");
        // pics is set after construction; ERoomActivityTest expects this value to survive an edit
        // that picks no new picture.
        post.setPics("file:///rooms/old.jpg");
        put("Roompost/findRoom/Kathmandu/post/" + key, post);
        put(MY_ROOMS + key, post);
        return post;
    }

    /** A request of district Pokhara, stored in both places the app keeps it. */
    public static void request(String key, String mark) {
        // The title is "Need" + key, and the area "Lakeside" is what the request detail receives
        // as location_details.
        Requestpost post = new Requestpost("Pokhara", "Need" + key, "quiet", "Lakeside", "Local User", "ram@example.com",
                "9841000000", 300, 6000, key, "May 2024", mark, "Office Use", "file:///rooms/me.jpg");
        put("Roompost/request/post/" + key, post);
        put(MY_REQUESTS + key, post);
    }

    public static MainActivity open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** The list of tab 0 (own rooms) or tab 1 (own requests). */
    public static RecyclerView list(MainActivity activity, int tab) {
        // The tab index is the fragment's position in the support fragment manager, so it relies
        // on the order in which the tabs are added.
        return (RecyclerView) activity.getSupportFragmentManager().getFragments().get(tab).getView()
                .findViewById(R.id.recycler_view);
    }

    /** A view of a row, scrolled into sight. */
    public static View view(RecyclerView list, int row, int id) {
        // Scrolling first lets the row be laid out, since findViewHolderForAdapterPosition returns
        // null for rows without a bound holder.
        list.scrollToPosition(row);
        idle();
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    public static String text(RecyclerView list, int row, int id) {
        return ((TextView) view(list, row, id)).getText().toString();
    }

    @Test
    public void listsOwnPostsAndViewsTogglesAndRefreshesThem() throws Exception {
        room("-A1", "Thamel", "Local User", "Mark Found");
        room("-B2", "Baneshwor", "Someone Else", "Booked");
        // A copy under another uid must not be listed, because the tab reads only the signed-in
        // user's own path; reading it as Object copies the stored value as is.
        put("myUploads/findRoom/post/other-user/-C3", read(MY_ROOMS + "-A1", Object.class));
        request("-R1", "Mark Found");

        MainActivity activity = open();
        RecyclerView rooms = list(activity, 0);
        // Two rows: -B2 counts although its seller name differs, since the list goes by the own
        // path, while -C3 is left out.
        assertEquals(2, rooms.getAdapter().getItemCount());
        // -B2 comes first as the newer post; its "Booked" mark shows as "Closed" and hides the
        // toggle, while "Mark Found" shows the toggle with that label.
        assertEquals("Flat-B2", text(rooms, 0, R.id.book_name));
        assertEquals("Closed", text(rooms, 0, R.id.update_info));
        assertEquals(View.INVISIBLE, view(rooms, 0, R.id.book_solved).getVisibility());
        assertEquals("Flat-A1", text(rooms, 1, R.id.book_name));
        assertEquals(View.VISIBLE, view(rooms, 1, R.id.book_solved).getVisibility());
        assertEquals("Mark Found", text(rooms, 1, R.id.book_solved));

        // The view button starts the room detail with the post key and the district it needs to
        // find comments.
        click(view(rooms, 1, R.id.view_btn));
        Intent detail = nextStarted();
        assertEquals(DRoomActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("-A1", detail.getStringExtra("postKey"));
        assertEquals("Kathmandu", detail.getStringExtra("district"));

        // A tap flips "Mark Found" to "Booked" in both copies, relabels the toggle and colours it
        // #0668f2; a second tap flips it back.
        click(view(rooms, 1, R.id.book_solved));
        assertEquals("Booked", read(MY_ROOMS + "-A1/bmark", String.class));
        assertEquals("Booked", read("Roompost/findRoom/Kathmandu/post/-A1/bmark", String.class));
        assertEquals("Booked", text(rooms, 1, R.id.book_solved));
        assertEquals(Color.parseColor("#0668f2"), ((ColorDrawable) view(rooms, 1, R.id.book_solved).getBackground()).getColor());
        click(view(rooms, 1, R.id.book_solved));
        assertEquals("Mark Found", read(MY_ROOMS + "-A1/bmark", String.class));
        assertEquals("Mark Found", read("Roompost/findRoom/Kathmandu/post/-A1/bmark", String.class));
        assertEquals("Mark Found", text(rooms, 1, R.id.book_solved));

        // -D4 is stored after the screen opened, so only a refresh can bring the count to three.
        room("-D4", "Kalanki", "Local User", "Mark Found");
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) field.get(rooms.getParent())).onRefresh();
        idle();
        assertEquals(3, rooms.getAdapter().getItemCount());

        RecyclerView requests = list(activity, 1);
        assertEquals(1, requests.getAdapter().getItemCount());
        assertEquals("Need-R1", text(requests, 0, R.id.book_name));
        // The request tab's toggle must flip the mark in both request copies in the same way.
        click(view(requests, 0, R.id.book_solved));
        assertEquals("Booked", read(MY_REQUESTS + "-R1/bmark", String.class));
        assertEquals("Booked", read("Roompost/request/post/-R1/bmark", String.class));
        click(view(requests, 0, R.id.book_solved));
        assertEquals("Mark Found", read(MY_REQUESTS + "-R1/bmark", String.class));
        assertEquals("Mark Found", read("Roompost/request/post/-R1/bmark", String.class));
        click(view(requests, 0, R.id.view_btn));
        detail = nextStarted();
        assertEquals(DReqActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Lakeside", detail.getStringExtra("location_details"));
    }

    @Test
    public void aToggleWritesItsOwnRowWhileOtherRowsBind() {
        room("-A1", "Thamel", "Local User", "Mark Found");
        room("-B2", "Baneshwor", "Local User", "Mark Found");
        request("-R1", "Mark Found");
        request("-R2", "Mark Found");
        MainActivity activity = open();
        for (int tab = 0; tab < 2; tab++) {
            RecyclerView rows = list(activity, tab);
            // Row 1 is the older post: -A1 on tab 0, -R1 on tab 1.
            View toggle = view(rows, 1, R.id.book_solved);
            toggle.performClick();
            // a scroll binds another row before the toggle's read returns
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rows.getAdapter();
            // Binding row 0 on a fresh holder between the click and idle() imitates a scroll; the
            // toggle must still write its own row, so -A1 and -R1 become Booked while -B2 and -R2
            // stay.
            adapter.bindViewHolder(adapter.createViewHolder(rows, 0), 0);
            idle();
            assertEquals("Booked|Mark Found", ((TextView) toggle).getText() + "|" + text(rows, 0, R.id.book_solved));
        }
        assertEquals("Booked|Mark Found", read(MY_ROOMS + "-A1/bmark", String.class) + "|" + read(MY_ROOMS + "-B2/bmark", String.class));
        assertEquals("Booked|Mark Found", read("Roompost/request/post/-R1/bmark", String.class) + "|"
                + read("Roompost/request/post/-R2/bmark", String.class));
    }

    @Test
    public void aTapOnARowThatIsBeingRedrawnIsIgnored() {
        room("-A1", "Thamel", "Local User", "Mark Found");
        request("-R1", "Mark Found");
        MainActivity activity = open();
        for (int tab = 0; tab < 2; tab++) {
            RecyclerView rows = list(activity, tab);
            View[] buttons = {view(rows, 0, R.id.view_btn), view(rows, 0, R.id.edit_btn), view(rows, 0, R.id.del_btn)};
            // The buttons were taken before the change, so their clicks come while the rows wait
            // to be redrawn and must do nothing.
            rows.getAdapter().notifyDataSetChanged(); // as a refresh does, before the rows are redrawn
            for (View button : buttons) {
                button.performClick();
            }
        }
        idle();
        assertNull(nextStarted());
        // No screen started, and one own room times one own request still gives 1, so no delete
        // ran on either tab.
        assertEquals(1, keys(MY_ROOMS).size() * keys(MY_REQUESTS).size());
    }

    @Test
    public void saysSoWhenNothingIsUploaded() {
        MainActivity activity = open();
        // With nothing stored, each tab toasts its empty message, both lists stay empty, and every
        // shown loading dialog must already be closed.
        assertTrue(ShadowToast.showedToast("No Rooms found!"));
        assertTrue(ShadowToast.showedToast("You haven't made any Request!"));
        assertEquals(0, list(activity, 0).getAdapter().getItemCount());
        assertEquals(0, list(activity, 1).getAdapter().getItemCount());
        for (Dialog loading : ShadowDialog.getShownDialogs()) {
            assertFalse(loading.isShowing());
        }
    }
}
