/*
 * Shows a two-column staggered grid of three picture-and-label entries. onCreateView sets up the
 * favPlaces RecyclerView and its layout manager, getPlaces zips images with stream by index into
 * BookDetails, and a StaggeredAdapter displays them.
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

public class others extends Fragment {

    /**
     * Entries pair by position with stream: GRE, Novel and Comics each take the drawable at the
     * same index.
     */
    int[] images = {R.drawable.drawable_other_gre, R.drawable.drawable_novel, R.drawable.drawable_others_comics};


    String[] stream = {"GRE", "Novel", "Comics"};

    private FirebaseAuth mAuth;
    TextView navName;
    TextView navEmail;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_books_page, container, false);

        RecyclerView favPlaces = view.findViewById(R.id.favPlaces);
        //two columns
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        //Attach Layout Manager to RecyclerView
        favPlaces.setLayoutManager(layoutManager);
        // A fixed size lets RecyclerView skip measuring itself again when the adapter's contents
        // change.
        favPlaces.setHasFixedSize(true);
        ArrayList<BookDetails> placeList = getPlaces();

        //Add Item Decorator
        favPlaces.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(2), true));


        StaggeredAdapter staggeredAdapter = new StaggeredAdapter(getActivity(), placeList);
        favPlaces.setAdapter(staggeredAdapter);

        return view;
    }


    private ArrayList<BookDetails> getPlaces() {
        ArrayList<BookDetails> details = new ArrayList<>();
        // Both arrays have three entries, so the loop makes three BookDetails. A shorter stream
        // would throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < images.length; i++) {
            details.add(new BookDetails(images[i], stream[i]));

        }

        return details;

    }


    /**
     * Scales by the display's density: 2 dp becomes 3 px at density 1.5 (2 × 1.5 = 3) and 2 px at
     * density 1.0.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

}
