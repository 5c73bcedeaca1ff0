/*
 * Tests for Roomprofile, the screen that shows one commenter's name, comment and contacts. The
 * first test reaches it from a comment row in DReqActivity and passes the exact intent on, so the
 * extras being tested are the ones the detail sends. The other tests check that call and email use
 * the phone and address from Roomusers/<id>, that a destroyed screen ignores later changes to that
 * record, and that a commenter with no record gets empty tel: and mailto: URIs.
 */
package com.evteno.roomfindernepal.Roompost.findRoom;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evteno.roomfindernepal.AppTestSupport;
import com.evteno.roomfindernepal.R;
import com.evteno.roomfindernepal.Roompost.MyUpload.FRequestRoom.Activity.DReqActivity;
import com.evteno.roomfindernepal.model.Comment;
import com.evteno.roomfindernepal.model.Userdetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp") // room for the detail's comment list
public class RoomprofileTest extends AppTestSupport {
    /**
     * A resource URI for the commenter photo, checked to travel unchanged as the picKey extra.
     */
    private static final String PHOTO = "android.resource://com.evteno.roomfindernepal/drawable/userphoto";

    @Test
    public void aCommentRowOpensTheCommentersProfileWithTheirContacts() {
        // The comment is stored under request -R1 with commenter id uid-2. The contacts are stored
        // under that same id.
        put("Roompost/request/Comment/-R1/-C1", new Comment("I have one", "uid-2", PHOTO, "Sita"));
        put("Roomusers/uid-2", new Userdetail("9800000001", "sita@example.com"));
        // postKey -R1 is what points the detail screen at the seeded comment.
        Intent request = new Intent().putExtra("name_details", "Need a single room").putExtra("postKey", "-R1")
                .putExtra("update_details", "Mark Found").putExtra("postDate", 1713009600000L);
        DReqActivity detail = Robolectric.buildActivity(DReqActivity.class, request).setup().get();
        idle();
        click(((RecyclerView) detail.findViewById(R.id.rv_comment)).getChildAt(0));
        Intent opened = nextStarted();
        assertEquals(Roomprofile.class.getName(), opened.getComponent().getClassName());
        assertEquals(PHOTO, opened.getStringExtra("picKey"));

        // The profile is built from the very intent the comment row started.
        Roomprofile profile = Robolectric.buildActivity(Roomprofile.class, opened).setup().get();
        idle();
        assertEquals("Sita", ((TextView) profile.findViewById(R.id.tvName)).getText().toString());
        assertEquals("I have one", ((TextView) profile.findViewById(R.id.cmnt_detail)).getText().toString());
        click(profile.findViewById(R.id.btn_call));
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The call button opens the dialer with "tel:" followed by the stored phone.
        assertEquals("tel:9800000001", call.getDataString());
        click(profile.findViewById(R.id.btn_email));
        // The email button starts an intent that wraps the mail intent in EXTRA_INTENT, as a
        // chooser does. For a mailto URI the scheme-specific part is the address.
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("sita@example.com", mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void aClosedProfileStopsFollowingTheCommentersContacts() {
        ActivityController<Roomprofile> screen = Robolectric.buildActivity(Roomprofile.class,
                new Intent().putExtra("picKey", PHOTO).putExtra("idKey", "uid-3")).setup();
        idle();
        // The screen is fully torn down before the user record appears.
        screen.pause().stop().destroy();
        put("Roomusers/uid-3", new Userdetail("9800000001", "hari@example.com"));
        // user_phone stays empty, so the screen stopped reading Roomusers/uid-3 when it was
        // destroyed.
        assertEquals("", screen.get().user_phone);
    }

    @Test
    public void aCommenterWithoutContactsGetsEmptyCallAndMail() {
        // No Roomusers record exists for uid-3, so both contacts stay empty.
        Intent opened = new Intent().putExtra("picKey", PHOTO).putExtra("idKey", "uid-3").putExtra("nameKey", "Hari");
        Roomprofile profile = Robolectric.buildActivity(Roomprofile.class, opened).setup().get();
        idle();
        click(profile.findViewById(R.id.btn_call));
        assertEquals("tel:", nextStarted().getDataString());
        click(profile.findViewById(R.id.btn_email));
        assertEquals("mailto:", ((Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
    }
}
