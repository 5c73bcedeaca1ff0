/*
 * Robolectric tests for the room-posting screen. Each test opens RoomUpload, and the full-post
 * test picks a district and then an area from its two spinners, sends a picture through the
 * cropping activity, fills the text fields and taps Post. It then checks the two stored records,
 * the toasts and the return to MainActivity. The helpers must run in order: open() first, choose()
 * for the district spinner before the area spinner, pickPicture() before Post, and
 * awaitBackgroundWork() after the tap, because the photo upload finishes off the main thread.
 */
package com.evteno.roomfindernepal.Roompost.findRoom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.Spinner;

import com.evteno.roomfindernepal.AppTestSupport;
import com.evteno.roomfindernepal.MainActivity;
import com.evteno.roomfindernepal.R;
import com.evteno.roomfindernepal.model.Roompost;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Native graphics: the app shows the cropped picture with ImageView.setImageURI. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoomUploadTest extends AppTestSupport {

    /**
     * Builds the activity through create, start and resume, then idles so work posted during
     * start-up has run before any view is touched.
     */
    private RoomUpload open() {
        RoomUpload activity = Robolectric.buildActivity(RoomUpload.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Only the title, price and mobile vary between tests. The description is fixed, and the
     * service field is always "500", which is why the stored service reads 500.0.
     */
    private static void fill(Activity a, String title, String price, String mobile) {
        ((EditText) a.findViewById(R.id.editText3)).setText(title);
        ((EditText) a.findViewById(R.id.editText2)).setText("2 rooms, own kitchen");
        ((EditText) a.findViewById(R.id.editText8)).setText(price);
        ((EditText) a.findViewById(R.id.editText1)).setText("500");
        ((EditText) a.findViewById(R.id.editText6)).setText(mobile);
    }

    /**
     * Finds an entry by equals() against each spinner item in turn and selects the first match.
     */
    private static void choose(Activity a, int spinnerId, String entry) {
        Spinner spinner = (Spinner) a.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (entry.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                // Idles after the selection so any callback the spinner posts has run before the
                // next spinner is chosen.
                idle();
                return;
            }
        }
        // A place missing from the spinner fails here with its name, rather than leaving a wrong
        // selection that would only fail later.
        throw new AssertionError(entry + " not offered");
    }

    /** Taps the picture, lets the stand-in cropper pick a PNG and crop it, and hands its result back. */
    private static void pickPicture(RoomUpload a) throws Exception {
        click(a.findViewById(R.id.itemImage1));
        // The request intent is kept so the crop result can be returned against the same request
        // later.
        ShadowActivity.IntentForResult cropRequest = shadowOf(a).getNextStartedActivityForResult();
        // The crop activity is built from RoomUpload's own request intent, so it starts with
        // whatever options RoomUpload set.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, cropRequest.intent).setup().get();
        File png = new File(a.getCacheDir(), "room.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 40 by 20 PNG written to the cache directory is the picture the cropper is given.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The cropper opens its own activity for a result. The test answers that request with the
        // PNG's file URI as if it had been picked.
        shadowOf(cropper).receiveResult(shadowOf(cropper).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The cropper's result code and intent are returned to RoomUpload under the original
        // request, so its result handler sees a normal crop result.
        shadowOf(a).receiveResult(cropRequest.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /** The photo upload runs on AsyncTask's serial executor: wait behind it, then run what it posted. */
    private static void awaitBackgroundWork() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // A serial executor runs tasks one at a time in submission order, so the latch can count
        // down only after the upload queued before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // The 10-second limit makes a stuck upload fail the test instead of hanging it.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        idle();
    }

    @Test
    public void postsTheRoomUnderTheChosenPlaceWithItsCroppedPicture() throws Exception {
        RoomUpload activity = open();
        choose(activity, R.id.spinnerCountry, "Lalitpur");
        choose(activity, R.id.spinnerDivision, "Chapagaun");
        pickPicture(activity);
        fill(activity, "Sunny flat", "8000", "9841000000");

        click(activity.findViewById(R.id.buttonPost));
        awaitBackgroundWork();

        // Exactly one post is expected under the area's path, so the first key is the new post's
        // key.
        String key = keys("Roompost/findRoom/Chapagaun/post").get(0);
        Roompost post = read("Roompost/findRoom/Chapagaun/post/" + key, Roompost.class);
        // Joining the fields gives one readable failure. The price "8000" is stored as 8000.0, the
        // area appears as both category and barea, and requestid equals the storage key.
        assertEquals("Sunny flat|Chapagaun|8000.0|500.0|9841000000|Local User|" + key + "|Chapagaun",
                post.bname + "|" + post.category + "|" + post.price + "|" + post.service + "|" + post.sellermobile
                        + "|" + post.sellername + "|" + post.requestid + "|" + post.barea);
        // The same post is also stored under the local user's uploads with the same key, and both
        // copies must point to the same picture.
        Roompost mine = read("myUploads/findRoom/post/local-user/" + key, Roompost.class);
        assertEquals("Sunny flat", mine.bname);
        assertEquals(post.pics, mine.pics);
        // pics holds a file URI, so its path opens the picture the upload saved.
        try (FileInputStream in = new FileInputStream(new File(Uri.parse(post.pics).getPath()))) {
            assertEquals(0xFFD8, in.read() << 8 | in.read()); // the cropper's JPEG
        }
        // showedToast finds a toast anywhere in the history, while latestToast reads only the last
        // one, so both messages are checked.
        assertTrue(ShadowToast.showedToast("Posted Sucessfully"));
        assertEquals("Upload successful", latestToast());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void namesEachPlaceAsItsRoomListDoes() {
        RoomUpload activity = open();
        // Each pair is a district and one of its areas. The area text, spaces included as in "Naya
        // Thimi", must reach activity.item unchanged.
        String[][] places = {{"Kathmandu", "Pukhulachhi"}, {"Bhaktapur", "Naya Thimi"}, {"Bhaktapur", "Purano Thimi"},
                {"Lalitpur", "Bhardev"}, {"Lalitpur", "Chandanpur"}};
        for (String[] place : places) {
            choose(activity, R.id.spinnerCountry, place[0]);
            choose(activity, R.id.spinnerDivision, place[1]);
            assertEquals(place[1], activity.item);
        }
    }

    @Test
    public void refusesABadNumberMissingDetailsOrAMissingPicture() {
        RoomUpload activity = open();
        // The mobile number has only nine digits, so the number check refuses it before anything
        // else.
        fill(activity, "Sunny flat", "8000", "984100000");
        click(activity.findViewById(R.id.buttonPost));
        assertEquals("Please check number format !", latestToast());

        // A title of a single space is refused as missing details.
        fill(activity, " ", "8000", "9841000000");
        click(activity.findViewById(R.id.buttonPost));
        assertEquals("Please enter your complete details !", latestToast());

        // Every field is valid here, but no picture was chosen, so the post is still refused.
        fill(activity, "Sunny flat", "8000", "9841000000");
        click(activity.findViewById(R.id.buttonPost));
        assertEquals("Please enter your complete details !", latestToast());

        // None of the three refused taps may write anything under Roompost, and the screen must
        // stay open.
        assertTrue(keys("Roompost").isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backAsksBeforeDiscarding() {
        RoomUpload activity = open();
        assertBackAsksToDiscard(activity, MainActivity.class);
    }
}
