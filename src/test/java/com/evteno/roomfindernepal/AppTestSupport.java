package com.evteno.roomfindernepal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up for the app's tests: an empty database, a local forms server that the app's
 * forms.base.url points at, and small helpers to drive the main looper and read the database.
 */
public abstract class AppTestSupport {
    /** Each form submission as "path entry.x=value&..." in arrival order. */
    protected final LinkedBlockingQueue<String> forms = new LinkedBlockingQueue<String>();
    private HttpServer server;

    @Before
    public void cleanStart() throws Exception {
        FirebaseDatabase.getInstance().getReference().removeValue();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                forms.add(exchange.getRequestURI().getPath() + " " + URLDecoder.decode(body.toString("UTF-8"), "UTF-8"));
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            }
        });
        server.start();
        System.setProperty("forms.base.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopForms() {
        server.stop(0);
        System.clearProperty("forms.base.url");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next form submission. */
    protected String nextForm() throws InterruptedException {
        String form = forms.poll(10, TimeUnit.SECONDS);
        if (form == null) {
            throw new AssertionError("no form was posted");
        }
        return form;
    }

    protected static void put(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
        idle();
    }

    /** The value stored at path, read back as the given class (null when nothing is there). */
    protected static <T> T read(String path, final Class<T> type) {
        final List<T> result = new ArrayList<T>();
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                result.add(snapshot.getValue(type));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return result.get(0);
    }

    /** The keys of the children stored at path, in key order. */
    protected static List<String> keys(String path) {
        Map<?, ?> map = read(path, Map.class);
        return map == null ? new ArrayList<String>() : new ArrayList<String>((java.util.Set<String>) map.keySet());
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Back shows the discard dialog: "No" keeps the screen, "Yes" opens nextScreen and finishes. */
    protected static void assertBackAsksToDiscard(Activity activity, Class<?> nextScreen) {
        while (nextStarted() != null) {
            // drops what the screen started before (its permission request)
        }
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.buttonno));
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertNull(nextStarted());

        activity.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.buttonyes));
        assertEquals(nextScreen.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** The action bar's title shows dark, readable on the white bar that the screen paints. */
    protected static void assertTitleIsDark(Activity activity, String title) {
        ArrayList<View> found = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        assertTrue(Color.luminance(((TextView) found.get(0)).getCurrentTextColor()) < 0.3f);
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }
}
