/*
 * Shows a two-column staggered grid of places, each an image paired with a name from two parallel
 * arrays. onCreateView inflates the layout, sets up the grid, builds the list through getPlaces
 * and hands it to StaggeredAdapter, with dpToPx turning the 2dp spacing between cells into pixels.
 */
package com.evteno.roomfindernepal.one.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.evteno.roomfindernepal.BookDetails;
import com.evteno.roomfindernepal.R;
import com.evteno.roomfindernepal.StaggeredAdapter;

import java.util.ArrayList;

public class Bhaktapur extends Fragment {
    TextView navName,navEmail;
    private FirebaseAuth mAuth;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    // Same order as stream, so each image gets its own place name
    int[] images = {R.drawable.drawable_bkt_bages,
            R.drawable.drawable_bkt_balkot,
            R.drawable.drawable_bkt_balkumari,
            R.drawable.drawable_bkt_bode,
            R.drawable.drawable_bkt_changu,
            R.drawable.drawable_bkt_chapacho,
            R.drawable.drawable_bkt_chhaling,
            R.drawable.drawable_bkt_chitpol,
            R.drawable.drawable_bkt_dadhikot,
            R.drawable.drawable_bkt_duwakot,
            R.drawable.drawable_bkt_gundu,
            R.drawable.drawable_bkt_ghatthaghar,
            R.drawable.drawable_bkt_jhaukhel,
            R.drawable.drawable_bkt_kawushaltar,
            R.drawable.drawable_bkt_katunje,
            R.drawable.drawable_bkt_lokanthlai,
            R.drawable.drawable_bkt_madyapur,
            R.drawable.drawable_bkt_nayathimi,
            R.drawable.drawable_bkt_puranothimi,
            R.drawable.drawable_bkt_nagadesh,
            R.drawable.drawable_bkt_nagarkot,
            R.drawable.drawable_bkt_nankhel,
            R.drawable.drawable_bkt_sipadol,
            R.drawable.drawable_bkt_sirutar,
            R.drawable.drawable_bkt_sudal,
            R.drawable.drawable_bkt_thimi,
            R.drawable.drawable_bkt_tathali
    };
    /**
     * Must have at least as many entries as images, since getPlaces indexes both with one index
     * bounded by images.length: a shorter array throws ArrayIndexOutOfBoundsException, and surplus
     * names are never shown. Both hold 27 entries.
     */
    String[] stream = {"Bageswori", "Balkot", "Balkumari", "Bode", "Changunarayan", "Chapacho", "Chhaling", "Chitpol", "Dadhikot", "Duwakot", "Gundu", "Gathhaghar", "Jhaukhel", "Kaushaltar", "Kautunje", "Lokanthali", "Madhyapur", "Naya Thimi",
     "Purano Thimi", "Nagadesh", "Nagarkot", "Nankhel", "Sipadol", "Sirutar", "Sudal", "Thimi", "Tathali"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.content_books_page, container, false);

        RecyclerView favPlaces = view.findViewById(R.id.favPlaces);

        // Two columns filled top to bottom; GAP_HANDLING_NONE stops the manager from moving items
        // between columns to close gaps.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        favPlaces.setLayoutManager(layoutManager);
        // Declares that adapter changes don't change the RecyclerView's own size, so it can skip
        // relayout of itself when items change.
        favPlaces.setHasFixedSize(true);

        // Rebuilt on every onCreateView, so recreating the view gives a fresh list rather than a
        // grown one.
        ArrayList<BookDetails> placeList = getPlaces();

        // Uses the same column count, 2, as the layout manager, with the spacing converted to
        // whole pixels.
        favPlaces.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(2), true));

        StaggeredAdapter staggeredAdapter = new StaggeredAdapter(getActivity(), placeList);
        favPlaces.setAdapter(staggeredAdapter);


        return view;

    }

    /**
     * Pairs images[i] with stream[i] for i from 0 to images.length - 1, so entry 0 is the first
     * drawable with "Bageswori" and the result holds 27 entries.
     */
    private ArrayList<BookDetails> getPlaces() {
        ArrayList<BookDetails> details = new ArrayList<>();
        for (int index = 0; index < images.length; index++) {
            details.add(new BookDetails(images[index], stream[index]));
        }
        return details;
    }

    /**
     * Scales dp by the screen density and rounds to the nearest pixel; at density 2.0, 2dp gives
     * 4.0, rounded to 4. getResources needs the fragment attached, which holds during
     * onCreateView.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, r.getDisplayMetrics()));
    }

}
