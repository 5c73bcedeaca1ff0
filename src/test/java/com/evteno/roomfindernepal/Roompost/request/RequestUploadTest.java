/*
 * Tests for RequestUpload, the screen that posts a request for a room. The full-post test selects
 * a district and a target by spinner position, fills the fields and taps Post. It then checks the
 * two stored copies, the form submission, the toast and the return to MainActivity. Other tests
 * cover refusal when offline, with a bad number or with missing details, the back-button
 * confirmation, and the timed tip shown when a field gains focus.
 */
package com.evteno.roomfindernepal.Roompost.request;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.evteno.roomfindernepal.AppTestSupport;
import com.evteno.roomfindernepal.MainActivity;
import com.evteno.roomfindernepal.R;
import com.evteno.roomfindernepal.model.Requestpost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RequestUploadTest extends AppTestSupport {

    private RequestUpload open() {
        RequestUpload activity = Robolectric.buildActivity(RequestUpload.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Only the area and the mobile number vary. Price 6000 and service 300 are stored as 6000.0
     * and 300.0.
     */
    private static void fill(Activity a, String area, String mobile) {
        ((EditText) a.findViewById(R.id.location)).setText(area);
        ((EditText) a.findViewById(R.id.editText3)).setText("Need a single room");
        ((EditText) a.findViewById(R.id.editText2)).setText("Quiet, with water");
        ((EditText) a.findViewById(R.id.editText8)).setText("6000");
        ((EditText) a.findViewById(R.id.editText1)).setText("300");
        ((EditText) a.findViewById(R.id.editText6)).setText(mobile);
    }

    @Test
    public void postsTheRequestSendsTheFormAndGoesHome() throws Exception {
        // Position 1 of the two spinners gives "Lalitpur" and "Office Use", as the stored record
        // shows. The idle lets their selection callbacks run before the fields are filled.
        RequestUpload activity = open();
        ((Spinner) activity.findViewById(R.id.spinnerDistrict)).setSelection(1);
        ((Spinner) activity.findViewById(R.id.spinnerTarget)).setSelection(1);
        idle();
        fill(activity, "Kalanki", "9841000000");

        click(activity.findViewById(R.id.buttonPost));

        // The record is read right after the tap with no extra wait. The first key under request
        // posts is the new one.
        String key = keys("Roompost/request/post").get(0);
        // The public copy and the local user's copy must hold identical fields under the same key.
        for (String path : new String[]{"Roompost/request/post/", "myUploads/request/post/local-user/"}) {
            Requestpost p = read(path + key, Requestpost.class);
            assertEquals("Need a single room|Kalanki|Lalitpur|Office Use|6000.0|300.0|Local User|" + key, p.bname + "|"
                    + p.barea + "|" + p.category + "|" + p.getBtarget() + "|" + p.price + "|" + p.service + "|" + p.sellername + "|" + p.requestid);
        }
        // The form submission is compared as its path followed by its entries in a fixed order.
        // The values come from the filled fields, from the local user's name and email, and from
        // the two spinners.
        assertEquals("/1FAIpQLSdVBxVKe_t5QwOWjwr_PxtHH4_DOSrjqNMKPXjJ9ZkeZEDinA/formResponse entry.1482979601=Need a single room"
                + "&entry.1838021754=6000.0&entry.970657254=Quiet, with water&entry.261608673=300.0&entry.1461162141=Kalanki"
                + "&entry.656343634=9841000000&entry.1465163091=Local User&entry.499621584=user@localhost"
                + "&entry.1691442312=Lalitpur&entry.1424389849=Office Use", nextForm());
        assertEquals("Request Uploaded Sucessfully", latestToast());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusesOfflineABadNumberOrMissingDetails() {
        RequestUpload activity = open();
        // The current network info is kept so it can be restored after the offline check.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the screen shows a "No Internet" snackbar and stores nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        fill(activity, "Kalanki", "9841000000");
        click(activity.findViewById(R.id.buttonPost));
        assertEquals("No Internet", ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());

        shadowOf(cm).setActiveNetworkInfo(online);
        // A hyphen in the number fails the format check.
        fill(activity, "Kalanki", "98410-0000");
        click(activity.findViewById(R.id.buttonPost));
        assertEquals("Please check number format !", latestToast());

        // An empty area is refused as missing details.
        fill(activity, "", "9841000000");
        click(activity.findViewById(R.id.buttonPost));
        assertEquals("Please enter your complete details !", latestToast());

        // None of the refusals may store anything or close the screen.
        assertTrue(keys("Roompost").isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backAsksBeforeDiscarding() {
        RequestUpload activity = open();
        assertBackAsksToDiscard(activity, MainActivity.class);
    }

    @Test
    public void aFocusedFieldShowsItsTipForAWhile() {
        RequestUpload activity = open();
        // Focusing the mobile field shows its tip after a short delay, and 400 ms is enough for it
        // to appear.
        activity.findViewById(R.id.editText6).requestFocus();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("सम्पर्क फोन नं उल्लेख गर्नुहोश", ((TextView) tip.getContentView()).getText().toString());
        assertTrue(tip.isShowing());
        // After 8 more seconds the tip must be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
        assertFalse(tip.isShowing());
    }
}
