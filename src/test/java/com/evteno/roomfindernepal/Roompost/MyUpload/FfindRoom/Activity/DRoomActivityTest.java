/*
 * Tests the room-post detail screen, built by open() from the extras a room row passes. The main
 * test checks the shown fields and date and the comment list read from the district's comment
 * path. It also checks the call and email menu actions. Posting a comment must store it under the
 * post, store a copy under the user's own uploads and send a form submission. A second test opens
 * a post whose picture value is empty. The default time zone is kept in a field and restored after
 * each test, because the main test changes it.
 */
package com.evteno.roomfindernepal.Roompost.MyUpload.FfindRoom.Activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evteno.roomfindernepal.AppTestSupport;
import com.evteno.roomfindernepal.R;
import com.evteno.roomfindernepal.model.Comment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp") // room for the comment list below the post
public class DRoomActivityTest extends AppTestSupport {
    /**
     * Captured when the test instance is created, before the test body changes the default.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Extras as RoomAdapter hands them over, for a post of Balaju. */
    private static DRoomActivity open(String pics) {
        // District and location are both "Balaju", so comments are read from
        // findRoom/Balaju/Comment/-K1.
        Intent intent = new Intent()
                .putExtra("name_details", "Sunny flat").putExtra("location_details", "Balaju")
                .putExtra("district", "Balaju").putExtra("description_details", "2 rooms")
                .putExtra("email_details", "ram@example.com")
                .putExtra("mobile_details", "9841000000").putExtra("doubleValue_e1", 8000.0)
                .putExtra("doubleValue_e2", 500.0).putExtra("update_details", "Mark Found")
                .putExtra("postKey", "-K1")
                .putExtra("image_details", pics).putExtra("postDate", 1713009600000L); // 2024-04-13 12:00 UTC
        // setup() runs the lifecycle up to resume, and idle() lets the comment list fill before
        // the caller asserts.
        DRoomActivity activity = Robolectric.buildActivity(DRoomActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePostItsCommentsAndAddsOne() throws Exception {
        // The asserted date text depends on the default zone, so the zone is fixed before the
        // screen formats postDate.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kathmandu"));
        put("Roompost/findRoom/Balaju/Comment/-K1/-C1", new Comment("Is it free?", "uid-2", "", "Sita"));
        // The picture is a file URL whose last path segment is the post key.
        DRoomActivity activity = open("file:///data/firebase-storage/-K1");
        View screen = activity.getWindow().getDecorView();

        assertEquals("Sunny flat", text(screen, R.id.book_name));
        // "Mark Found" is shown as "Open", where DReqActivityTest shows another mark as "Closed".
        assertEquals("Open", text(screen, R.id.info_update));
        assertEquals("2081 Baisakh 1 Saturday", text(screen, R.id.date_text));
        assertEquals("Balaju , Balaju", text(screen, R.id.b_location));
        // Rent and service charge come from double extras and appear in Double's string form,
        // 8000.0 and 500.0.
        assertEquals("8000.0|500.0|2 rooms", text(screen, R.id.room_rent_price) + "|" + text(screen, R.id.service_charge)
                + "|" + text(screen, R.id.book_desc));
        RecyclerView comments = (RecyclerView) activity.findViewById(R.id.rv_comment);
        assertEquals(1, comments.getAdapter().getItemCount());
        assertEquals("Sita: Is it free?", text(comments.getChildAt(0), R.id.comment_username) + ": "
                + text(comments.getChildAt(0), R.id.comment_content));

        // The call item starts ACTION_DIAL with a tel: URI of the mobile extra, so the dialer
        // opens without placing the call.
        shadowOf(activity).clickMenuItem(R.id.action_call);
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:9841000000", call.getDataString());
        shadowOf(activity).clickMenuItem(R.id.action_email);
        // The email item starts a chooser, and the wrapped intent in EXTRA_INTENT carries the
        // address as its URI's scheme-specific part.
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("ram@example.com", mail.getData().getSchemeSpecificPart());

        ((EditText) activity.findViewById(R.id.post_detail_comment)).setText("Still free?");
        click(activity.findViewById(R.id.post_detail_add_comment_btn));

        List<String> keys = keys("Roompost/findRoom/Balaju/Comment/-K1");
        assertEquals(2, keys.size());
        keys.remove("-C1");
        Comment stored = read("Roompost/findRoom/Balaju/Comment/-K1/" + keys.get(0), Comment.class);
        // The stored comment carries the signed-in test account's uid and display name.
        assertEquals("Still free?|local-user|Local User", stored.getContent() + "|" + stored.getUid() + "|" + stored.getUname());
        List<String> copies = keys("myUploads/findRoom/Comment/local-user/-K1");
        assertEquals(1, copies.size());
        assertEquals("Still free?", read("myUploads/findRoom/Comment/local-user/-K1/" + copies.get(0), Comment.class).getContent());
        // Unlike the request screen's form, this submission has no target field.
        assertEquals("/1FAIpQLScMI1QKG1EruJxSYJOyeSXih_GOr0_D4p5h4CduYPBoxn8aRg/formResponse entry.1488082890=Still free?"
                + "&entry.1686171099=9841000000&entry.1087564304=Local User&entry.1597164701=Sunny flat"
                + "&entry.1400353612=Balaju&entry.127596639=Balaju&entry.741107376=2 rooms", nextForm());
        // After posting, a toast confirms, the input field is cleared and the list grows to two
        // rows.
        assertEquals("comment added", latestToast());
        assertEquals("", text(screen, R.id.post_detail_comment));
        assertEquals(2, comments.getAdapter().getItemCount());
    }

    /** A room post keeps pics "" until its picture upload succeeds (and for good if it fails). */
    @Test
    public void aPostWithoutAStoredPictureStillOpens() {
        // An empty pics extra must not stop the screen from opening and showing the title.
        assertEquals("Sunny flat", text(open("").getWindow().getDecorView(), R.id.book_name));
    }
}
