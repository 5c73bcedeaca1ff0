/*
 * Builds MainActivity through Robolectric's setup() with native rendering, so real pixels can be
 * drawn, and lays its window out at a fixed 720×1280 px before reading anything. start() reads the
 * action bar and tab titles first. printLists then walks the decor view's tree depth-first and
 * prints the app_name text of each laid-out row of every list that is on screen. Last, the whole
 * decor view is drawn into a bitmap.
 */
package com.evteno.roomfindernepal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher would, under Robolectric: prints what the home screen shows and
 * saves a screenshot to target/screenshot.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs whatever setup() left queued on the paused main looper, so the views hold its
        // results before they are measured.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // 720×1280 px is the 360×640 dp screen of the @Config qualifiers at xhdpi's factor of 2.
        // Measuring and laying out by hand gives every view real bounds, which both the visibility
        // check in printLists and the drawing depend on.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        // Runs anything the layout pass posted before the screen state is read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Action bar: " + activity.getSupportActionBar().getTitle());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Puts the separator only between titles: tabs A, B and C give "A | B | C".
            titles.append(i == 0 ? "" : " | ").append(tabs.getTabAt(i).getText());
        }
        System.out.println("Tabs: " + titles);
        printLists(decor);

        // The bitmap has the same 720×1280 size as the layout, so the drawing fills it exactly.
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws and the run fails.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            // The quality argument of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }

    private static void printLists(View view) {
        // A RecyclerView with no on-screen area falls through to the ViewGroup branch, so its rows
        // are searched for nested lists instead of printed. A visible list is printed and is not
        // searched further.
        if (view instanceof RecyclerView && view.getGlobalVisibleRect(new Rect())) {
            RecyclerView list = (RecyclerView) view;
            StringBuilder rows = new StringBuilder();
            for (int i = 0; i < list.getChildCount(); i++) {
                // Only attached children are read, so rows scrolled out of view are not listed. A
                // row without an app_name view prints "?".
                TextView name = (TextView) list.getChildAt(i).findViewById(R.id.app_name);
                rows.append(i == 0 ? "" : ", ").append(name == null ? "?" : name.getText());
            }
            // Each visible list needs a resource id, or getResourceEntryName throws
            // Resources.NotFoundException.
            System.out.println("List " + view.getResources().getResourceEntryName(view.getId()) + ": " + rows);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printLists(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
