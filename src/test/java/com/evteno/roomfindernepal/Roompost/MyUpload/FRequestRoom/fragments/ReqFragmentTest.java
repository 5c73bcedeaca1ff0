/*
 * Tests deleting one of the user's own requests from tab 1 of the own-uploads screen. Two requests
 * are seeded, each with a comment on both the public and the own path. The row for -R1 is then
 * deleted, and the test checks that only -R2 remains under all four paths and in the reloaded
 * list.
 */
package com.evteno.roomfindernepal.Roompost.MyUpload.FRequestRoom.fragments;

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
public class ReqFragmentTest extends AppTestSupport {

    @Test
    public void deletingARequestRemovesItsPostCommentsAndCopyAndReloads() {
        request("-R1", "Mark Found");
        request("-R2", "Mark Found");
        for (String key : new String[]{"-R1", "-R2"}) {
            put("Roompost/request/Comment/" + key + "/-K", new Comment("Call me", "u2", "", "Hari"));
            put("myUploads/request/Comment/local-user/" + key + "/-K", new Comment("Call me", "u2", "", "Hari"));
        }

        RecyclerView requests = list(open(), 1);
        // -R1 sits at row 1, behind -R2, so row 1 is the one deleted.
        assertEquals("Need-R1", text(requests, 1, R.id.book_name));
        click(view(requests, 1, R.id.del_btn));

        assertEquals("Sucessfully Deleted", latestToast());
        // Each of the four trees must keep only -R2: public post, public comments, own copy and
        // own comment copy.
        assertEquals(Arrays.asList("-R2"), keys("Roompost/request/post"));
        assertEquals(Arrays.asList("-R2"), keys("Roompost/request/Comment"));
        assertEquals(Arrays.asList("-R2"), keys(MY_REQUESTS));
        assertEquals(Arrays.asList("-R2"), keys("myUploads/request/Comment/local-user"));
        // The adapter reloads to one row, and -R2 moves to row 0.
        assertEquals(1, requests.getAdapter().getItemCount());
        assertEquals("Need-R2", text(requests, 0, R.id.book_name));
    }
}
