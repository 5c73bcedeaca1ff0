/*
 * Tests the edit screen for the user's own request, reached through the Edit button in the
 * own-uploads list. edit() seeds one request, taps its Edit button, checks that the started intent
 * targets EReqActivity, and builds the screen from that intent. The tests check that the form is
 * prefilled from the stored request. They check that Post writes the edit to both the public
 * request path and the user's own copy and then returns to the main screen. A bad number or an
 * empty field must leave the stored request unchanged.
 */
package com.evteno.roomfindernepal.Roompost.MyUpload.FRequestRoom.Activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;

import com.evteno.roomfindernepal.AppTestSupport;
import com.evteno.roomfindernepal.MainActivity;
import com.evteno.roomfindernepal.R;
import com.evteno.roomfindernepal.Roompost.request.RequestUpload;
import com.evteno.roomfindernepal.Roompost.request.RequestlistActivity;
import com.evteno.roomfindernepal.model.Requestpost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.evteno.roomfindernepal.Roompost.MyUpload.MainActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class EReqActivityTest extends AppTestSupport {

    /** Taps Edit on the only own request (district Pokhara, Booked) and opens the screen it asks for. */
    private EReqActivity edit() {
        // request() from MainActivityTest stores a Pokhara request in both trees; tab 1 of the
        // own-uploads screen lists requests.
        request("-R1", "Booked");
        click(view(list(open(), 1), 0, R.id.edit_btn));
        Intent intent = nextStarted();
        assertEquals(EReqActivity.class.getName(), intent.getComponent().getClassName());
        EReqActivity activity = Robolectric.buildActivity(EReqActivity.class, intent).setup().get();
        idle();
        // Drains every other started intent, so that later nextStarted() calls see only what Post
        // starts; the loop stops at the first null.
        while (nextStarted() != null) {
            // drops the permission request
        }
        return activity;
    }

    @Test
    public void showsTheRequestsDistrictAndSavesTheEditWhereTheRequestListReadsIt() {
        EReqActivity activity = edit();
        // The district spinner must be positioned on the stored category, Pokhara.
        assertEquals("Pokhara", ((Spinner) activity.findViewById(R.id.spinnerDistrict)).getSelectedItem());
        assertEquals("Need-R1", ((EditText) activity.findViewById(R.id.editText3)).getText().toString());
        assertEquals("Lakeside", ((EditText) activity.findViewById(R.id.near_area)).getText().toString());

        ((EditText) activity.findViewById(R.id.editText3)).setText("Need two rooms");
        click(activity.findViewById(R.id.buttonPost));

        assertEquals("Updated Sucessfully", latestToast());
        // Both copies must match after the save, and fields the form does not show come through
        // unchanged: requestid, bmark and bdate.
        for (String path : new String[]{"Roompost/request/post/-R1", MY_REQUESTS + "-R1"}) {
            Requestpost saved = read(path, Requestpost.class);
            assertEquals("Need two rooms", saved.getBname());
            assertEquals("Pokhara", saved.getCategory());
            assertEquals("-R1", saved.getRequestid());
            assertEquals("Booked|May 2024", saved.getBmark() + "|" + saved.getBdate());
        }
        // A successful save starts the app's top-level MainActivity.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Opening the public request list afterwards shows that it reads the edited title from the
        // path the save wrote.
        RequestlistActivity requests = Robolectric.buildActivity(RequestlistActivity.class).setup().get();
        idle();
        RecyclerView rows = (RecyclerView) requests.findViewById(R.id.recyclerView);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Need two rooms", text(rows, 0, R.id.book_name));
    }

    @Test
    public void anAccountWithoutAPhotoOpensTheRequestFormsAndSaves() {
        System.setProperty("auth.photo", "");
        try {
            // The request upload form is opened first under the photo-less account, then the edit
            // is saved without any field changed.
            Robolectric.buildActivity(RequestUpload.class).setup();
            click(edit().findViewById(R.id.buttonPost));
            assertEquals("Updated Sucessfully", latestToast());
            // For this account the own copy's pics reads back as the string "null".
            assertEquals("null", read(MY_REQUESTS + "-R1/pics", String.class));
        } finally {
            System.clearProperty("auth.photo");
        }
    }

    @Test
    public void refusesABadNumberOrMissingDetails() {
        EReqActivity activity = edit();
        ((EditText) activity.findViewById(R.id.editText6)).setText("98410000ab");
        click(activity.findViewById(R.id.buttonPost));
        assertEquals("Please check number format !", latestToast());
        ((EditText) activity.findViewById(R.id.editText6)).setText("9841000001");
        ((EditText) activity.findViewById(R.id.editText2)).setText("");
        click(activity.findViewById(R.id.buttonPost));
        assertEquals("Please enter your complete details !", latestToast());
        // Neither refusal may write anything or start a screen, so the stored mobile is still the
        // seeded one.
        assertEquals("9841000000", read("Roompost/request/post/-R1/sellermobile", String.class));
        assertNull(nextStarted());
    }
}
