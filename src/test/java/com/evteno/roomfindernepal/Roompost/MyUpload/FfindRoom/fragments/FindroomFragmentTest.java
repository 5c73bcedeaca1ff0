/*
 * Tests the own-rooms tab of the own-uploads screen. The first test checks that rooms are listed
 * with the last stored first. The second seeds two rooms, each with a comment on both the public
 * and the own path, deletes one, and checks that only the other remains under all four paths and
 * in the reloaded list.
 */
package com.evteno.roomfindernepal.Roompost.MyUpload.FfindRoom.fragments;

import android.support.v7.widget.RecyclerView;

import com.evteno.roomfindernepal.AppTestSupport;
import com.evteno.roomfindernepal.R;
import com.evteno.roomfindernepal.model.Comment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.evteno.roomfindernepal.Roompost.MyUpload.MainActivityTest.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FindroomFragmentTest extends AppTestSupport {

    @Test
    public void listsOwnRoomsNewestFirst() {
        room("-A1", "Thamel", "Local User", "Mark Found");
        room("-B2", "Baneshwor", "Local User", "Mark Found");
        room("-C3", "Kalanki", "Local User", "Mark Found");
        RecyclerView rooms = list(open(), 0);
        // -C3, stored last, is shown first, and -A1, stored first, is shown last.
        assertEquals("Flat-C3|Flat-B2|Flat-A1", text(rooms, 0, R.id.book_name) + "|" + text(rooms, 1, R.id.book_name)
                + "|" + text(rooms, 2, R.id.book_name));
    }

    @Test
    public void deletingARoomRemovesItsPostCommentsAndCopyAndReloads() {
        room("-A1", "Thamel", "Local User", "Mark Found");
        room("-B2", "Baneshwor", "Local User", "Mark Found");
        for (String key : new String[]{"-A1", "-B2"}) {
            // Every room gets a comment in both the public and the own comment tree, so the delete
            // has something to remove in each.
            put("Roompost/findRoom/Kathmandu/Comment/" + key + "/-K", new Comment("Nice", "u2", "", "Hari"));
            put("myUploads/findRoom/Comment/local-user/" + key + "/-K", new Comment("Nice", "u2", "", "Hari"));
        }

        RecyclerView rooms = list(open(), 0);
        // Newest first puts -A1 at row 1, so row 1 is the one deleted.
        assertEquals("Flat-A1", text(rooms, 1, R.id.book_name));
        click(view(rooms, 1, R.id.del_btn));

        assertEquals("Sucessfully Deleted", latestToast());
        // Each of the four trees must keep only -B2: public post, public comments, own copy and
        // own comment copy.
        assertEquals(Arrays.asList("-B2"), keys("Roompost/findRoom/Kathmandu/post"));
        assertEquals(Arrays.asList("-B2"), keys("Roompost/findRoom/Kathmandu/Comment"));
        assertEquals(Arrays.asList("-B2"), keys(MY_ROOMS));
        assertEquals(Arrays.asList("-B2"), keys("myUploads/findRoom/Comment/local-user"));
        // The list reloads to one row, and -B2 moves to row 0.
        assertEquals(1, rooms.getAdapter().getItemCount());
        assertEquals("Flat-B2", text(rooms, 0, R.id.book_name));
    }
}
