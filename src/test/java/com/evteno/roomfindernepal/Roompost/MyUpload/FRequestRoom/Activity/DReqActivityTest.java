/*
 * Robolectric tests for the request detail screen. open() builds the screen from the extras a
 * request row passes. The tests check the shown fields and the comment list read from the
 * request's comment path. Posting a comment must write it under the request, write a copy under
 * the user's own uploads and send a form submission. Further tests cover an account with no photo,
 * a destroyed screen that must leave its list alone, and an offline post that must store nothing.
 * Each step calls idle() after setup or a click so that queued work has run before any assertion.
 */
package com.evteno.roomfindernepal.Roompost.MyUpload.FRequestRoom.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evteno.roomfindernepal.AppTestSupport;
import com.evteno.roomfindernepal.R;
import com.evteno.roomfindernepal.model.Comment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp") // room for the comment list below the post
public class DReqActivityTest extends AppTestSupport {

    /** Extras as RequestAdapter hands them over, for a request for Kalanki, Lalitpur. */
    private static DReqActivity open() {
        // update_details here is not "Mark Found", and the first test expects it shown as
        // "Closed"; postKey "-R1" is the key the screen reads and writes comments under.
        Intent intent = new Intent().putExtra("name_details", "Need a single room")
                .putExtra("location_details", "Kalanki").putExtra("district", "Lalitpur")
                .putExtra("target", "Office Use").putExtra("description_details", "Quiet")
                .putExtra("mobile_details", "9851000000").putExtra("update_details", "I have now").putExtra("postKey", "-R1")
                .putExtra("image_details", "android.resource://com.evteno.roomfindernepal/drawable/userphoto")
                .putExtra("postDate", 1713009600000L);
        // setup() takes the activity through create, start and resume; idle() then runs the queued
        // main-looper work, so the comment list is filled before the caller asserts.
        DReqActivity activity = Robolectric.buildActivity(DReqActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Works on any root, so the same helper reads from the window's decor view and from a single
     * recycler row.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheRequestItsCommentsAndAddsOne() throws Exception {
        // Seeding one comment before opening makes the list start with exactly one row, and the
        // known key -C1 lets the test pick out the generated key later.
        put("Roompost/request/Comment/-R1/-C1", new Comment("I have one", "uid-2", "", "Sita"));
        DReqActivity activity = open();
        View screen = activity.getWindow().getDecorView();

        assertEquals("Kalanki", ((Toolbar) activity.findViewById(R.id.rtoolbar)).getTitle().toString());
        assertEquals("Need a single room", text(screen, R.id.book_name));
        assertEquals("Closed", text(screen, R.id.info_update));
        // Location and district are joined with " , ", so "Kalanki" and "Lalitpur" give "Kalanki ,
        // Lalitpur".
        assertEquals("Kalanki , Lalitpur", text(screen, R.id.b_location));
        assertEquals("Office Use", text(screen, R.id.office_rent));
        RecyclerView comments = (RecyclerView) activity.findViewById(R.id.rv_comment);
        // getChildAt(0) finds a row only because the configured screen height leaves room to lay
        // out the list below the post.
        assertEquals("I have one", text(comments.getChildAt(0), R.id.comment_content));

        ((EditText) activity.findViewById(R.id.post_detail_comment)).setText("Where exactly?");
        click(activity.findViewById(R.id.post_detail_add_comment_btn));

        // The path must now hold two keys, the seeded -C1 and one generated by the post; removing
        // -C1 leaves the new key at index 0.
        List<String> keys = keys("Roompost/request/Comment/-R1");
        assertEquals(2, keys.size());
        keys.remove("-C1");
        assertEquals("Where exactly?", read("Roompost/request/Comment/-R1/" + keys.get(0), Comment.class).getContent());
        // The copy is stored under the signed-in test account's uid, "local-user", and then the
        // post key, and holds exactly one comment.
        List<String> copies = keys("myUploads/request/Comment/local-user/-R1");
        assertEquals(1, copies.size());
        Comment copy = read("myUploads/request/Comment/local-user/-R1/" + copies.get(0), Comment.class);
        assertEquals("Where exactly?|local-user", copy.getContent() + "|" + copy.getUid());
        // nextForm() gives the form submission the post sent: comment, the request's mobile, the
        // commenter's name, title, target, district, location and description, in that order.
        assertEquals("/1FAIpQLScMI1QKG1EruJxSYJOyeSXih_GOr0_D4p5h4CduYPBoxn8aRg/formResponse entry.1488082890=Where exactly?"
                + "&entry.1686171099=9851000000&entry.1087564304=Local User&entry.1597164701=Need a single room"
                + "&entry.351287066=Office Use&entry.1400353612=Lalitpur&entry.127596639=Kalanki&entry.741107376=Quiet", nextForm());
        // The list grows to two rows without being reopened, so the screen must still be listening
        // to the comment path.
        assertEquals(2, comments.getAdapter().getItemCount());
        // Request comments must not leak into the room-post tree.
        assertTrue(keys("Roompost/findRoom").isEmpty());
    }

    @Test
    public void anAccountWithoutAPhotoComments() {
        // The property is cleared in finally, so the photo-less account cannot leak into other
        // tests even if opening or clicking throws.
        System.setProperty("auth.photo", "");
        DReqActivity activity;
        try {
            activity = open();
            ((EditText) activity.findViewById(R.id.post_detail_comment)).setText("Where exactly?");
            click(activity.findViewById(R.id.post_detail_add_comment_btn));
        } finally {
            System.clearProperty("auth.photo");
        }
        Comment saved = read("Roompost/request/Comment/-R1/" + keys("Roompost/request/Comment/-R1").get(0), Comment.class);
        // For this account the saved uimg is null, yet the comment is still stored and listed.
        assertEquals("Where exactly?|null", saved.getContent() + "|" + saved.getUimg());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_comment)).getAdapter().getItemCount());
    }

    @Test
    public void aClosedDetailStopsFollowingItsComments() {
        // A second screen built from the same intent, so the test holds a controller for it and
        // can drive its lifecycle.
        ActivityController<DReqActivity> screen = Robolectric.buildActivity(DReqActivity.class, open().getIntent()).setup();
        idle();
        RecyclerView comments = (RecyclerView) screen.get().findViewById(R.id.rv_comment);
        RecyclerView.Adapter<?> shown = comments.getAdapter();
        // After destroy, a new comment written to the path must not replace the adapter;
        // assertSame requires the instance shown before.
        screen.pause().stop().destroy();
        put("Roompost/request/Comment/-R1/-C1", new Comment("I have one", "uid-2", "", "Sita"));
        assertSame(shown, comments.getAdapter());
    }

    @Test
    public void anOfflineCommentIsNotStored() {
        DReqActivity activity = open();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the screen is made to see the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        ((EditText) activity.findViewById(R.id.post_detail_comment)).setText("Where exactly?");
        click(activity.findViewById(R.id.post_detail_add_comment_btn));
        // Offline, the screen shows a "No Internet" snackbar, writes nothing to either tree, and
        // keeps the typed text in the field so it can be sent again.
        assertEquals("No Internet", text(activity.getWindow().getDecorView(), R.id.snackbar_text));
        assertTrue(keys("Roompost").isEmpty());
        assertTrue(keys("myUploads").isEmpty());
        assertEquals("Where exactly?", text(activity.getWindow().getDecorView(), R.id.post_detail_comment));
    }
}
