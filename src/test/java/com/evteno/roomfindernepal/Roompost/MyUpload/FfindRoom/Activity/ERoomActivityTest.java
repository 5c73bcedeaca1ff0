/*
 * Tests the edit screen for the user's own room post, reached through the Edit button on the
 * own-rooms tab. edit() seeds one Kathmandu room, taps Edit, checks that the started intent
 * targets ERoomActivity and builds the screen from it. The tests check that the form is prefilled.
 * They check that Post writes the edit to the public post and to the own copy, keeping the old
 * picture unless a new one was picked, and then finishes. A newly picked picture must be uploaded
 * and its URL stored in both copies. Bad input must write nothing, and back must ask before
 * discarding.
 */
package com.evteno.roomfindernepal.Roompost.MyUpload.FfindRoom.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;

import com.evteno.roomfindernepal.AppTestSupport;
import com.evteno.roomfindernepal.MainActivity;
import com.evteno.roomfindernepal.R;
import com.evteno.roomfindernepal.model.Districtpost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.evteno.roomfindernepal.Roompost.MyUpload.MainActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ERoomActivityTest extends AppTestSupport {
    /**
     * The public path room() writes for -A1, whose district is Kathmandu.
     */
    private static final String POST = "Roompost/findRoom/Kathmandu/post/-A1";

    /** Taps Edit on the only own room post and opens the screen it asks for. */
    private ERoomActivity edit() {
        room("-A1", "Thamel", "Local User", "Mark Found");
        RecyclerView rooms = list(open(), 0);
        click(view(rooms, 0, R.id.edit_btn));
        Intent intent = nextStarted();
        assertEquals(ERoomActivity.class.getName(), intent.getComponent().getClassName());
        ERoomActivity activity = Robolectric.buildActivity(ERoomActivity.class, intent).setup().get();
        idle();
        // Drains every other started intent, so that later nextStarted() calls see only what Post
        // starts.
        while (nextStarted() != null) {
            // drops the permission request
        }
        return activity;
    }

    private static EditText field(Activity activity, int id) {
        return (EditText) activity.findViewById(id);
    }

    @Test
    public void savesThePrefilledEditToBothCopiesKeepingThePicture() {
        ERoomActivity activity = edit();
        assertEquals("Flat-A1", field(activity, R.id.editText3).getText().toString());
        assertEquals("Thamel", field(activity, R.id.near_area).getText().toString());
        // The stored price is the double 8000, so the field shows "8000.0".
        assertEquals("8000.0", field(activity, R.id.editText8).getText().toString());
        assertEquals("Kathmandu", ((Spinner) activity.findViewById(R.id.spinnerDistrict)).getSelectedItem());
        assertEquals("Office Use", ((Spinner) activity.findViewById(R.id.spinnerTarget)).getSelectedItem());

        field(activity, R.id.editText3).setText("Bigger flat");
        // The typed "9500" must come back as the number 9500, checked with a delta of 0.
        field(activity, R.id.editText8).setText("9500");
        click(activity.findViewById(R.id.buttonPost));

        // With no new picture picked, both copies keep the original pics value.
        for (String path : new String[]{POST, MY_ROOMS + "-A1"}) {
            Districtpost saved = read(path, Districtpost.class);
            assertEquals("Bigger flat", saved.getBname());
            assertEquals(9500, saved.getPrice(), 0);
            assertEquals("Kathmandu", saved.getCategory());
            assertEquals("-A1", saved.getRequestid());
            assertEquals("file:///rooms/old.jpg", saved.getPics());
        }
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Besides starting MainActivity, a successful save finishes the edit screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNewlyPickedPictureReplacesPicsInBothCopies() {
        ERoomActivity activity = edit();
        click(activity.findViewById(R.id.itemImage1));
        // Tapping the image starts the cropper for a result, and the test keeps that intent to
        // answer it.
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The cropper hands back a file:// picture, which ImageView shows only in native graphics
        // mode (RoomUploadTest runs the cropper); a resource picture takes the same path here.
        Uri picked = Uri.parse("android.resource://com.evteno.roomfindernepal/drawable/userphoto");
        // Answering with RESULT_OK and a "cropper.resultUri" extra makes the screen treat the URI
        // as the picked picture.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("cropper.resultUri", picked));
        click(activity.findViewById(R.id.buttonPost));

        String url = read(POST + "/pics", String.class);
        // After Post the picture is uploaded and pics becomes a file: URL ending in the post key;
        // the own copy must hold the same URL.
        assertTrue(url, url.startsWith("file:") && url.endsWith("/firebase-storage/-A1"));
        assertEquals(url, read(MY_ROOMS + "-A1/pics", String.class));
    }

    @Test
    public void refusesABadNumberOrMissingDetailsAndBackAsksToDiscard() {
        ERoomActivity activity = edit();
        // An eight-digit number is refused, while the ten-digit number below passes the check.
        field(activity, R.id.editText6).setText("98410000");
        click(activity.findViewById(R.id.buttonPost));
        assertEquals("Please check number format !", latestToast());
        field(activity, R.id.editText6).setText("9841000001");
        // A title made of a single space counts as missing.
        field(activity, R.id.editText3).setText(" ");
        click(activity.findViewById(R.id.buttonPost));
        assertEquals("Please enter your complete details !", latestToast());
        // Neither refusal may write anything, so the title and mobile are still the seeded ones.
        assertEquals("Flat-A1", read(POST + "/bname", String.class));
        assertEquals("9841000000", read(MY_ROOMS + "-A1/sellermobile", String.class));

        // The expected target is the own-uploads MainActivity, not the app's top-level
        // MainActivity that a save starts.
        assertBackAsksToDiscard(activity, com.evteno.roomfindernepal.Roompost.MyUpload.MainActivity.class);
    }
}
