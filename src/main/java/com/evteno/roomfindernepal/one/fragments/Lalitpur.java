/*
 * Builds a two-column staggered grid of pictures, each with a name. When the fragment's view is
 * created, getPlaces pairs each entry of images with the stream entry at the same index to make
 * BookDetails objects. That list goes to a StaggeredAdapter on the favPlaces RecyclerView. The two
 * arrays are shared state that must stay in step by position, because pairing is by index alone.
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

public class Lalitpur extends Fragment {

    /**
     * Picture resources in display order. Entry i is paired with stream[i], so adding or removing
     * a picture needs the matching change in stream.
     */
    int[] images = {R.drawable.drawable_lal_ashrang, R.drawable.drawable_lal_badikhel, R.drawable.drawable_lal_bhardev, R.drawable.drawable_lal_bukhel, R.drawable.drawable_lal_bungamati,R.drawable.drawable_lal_chandanpur,
            R.drawable.drawable_lal_chapagaun,R.drawable.drawable_lal_chaughare,R.drawable.drawable_lal_chhampi,R.drawable.drawable_lal_dalchoki,R.drawable.drawable_lal_dhapakhel,
            R.drawable.drawalbe_lal_durlung,R.drawable.drawable_lal_gimdi,R.drawable.drawable_lal_godawari,R.drawable.drawable_lal_gotikhel,R.drawable.drawable_lal_harisiddhi,R.drawable.drawable_lal_ikudol,R.drawable.drawable_lal_imadol,
            R.drawable.drawable_lal_kaleshwor,R.drawable.drawable_lal_khokana,R.drawable.drawable_lal_lele,R.drawable.drawable_lal_lubhu,R.drawable.drawable_lal_malta,R.drawable.drawable_lal_manikhel,
            R.drawable.drawable_lal_nallu,R.drawable.drawable_lal_pyutar,R.drawable.drawable_lal_sainbu,R.drawable.drawable_lal_sankhu,R.drawable.drawable_lal_sunakothi,R.drawable.drawable_lal_thaiba,
            R.drawable.drawable_lal_thecho,R.drawable.drawable_lal_tikathali,R.drawable.drawable_lal_gwarko,R.drawable.drawable_lal_satdobato,R.drawable.drawable_lal_lagankhel};


    // same order as images, one name per picture
    String[] stream = {"Ashrang", "Badikhel", "Bhardev", "Bukhel", "Bungamati", "Chandanpur", "Chapagaun", "Chaughare", "Chhampi",  "Dalchoki", "Dhapakhel", "Durlung","Gimdi",
            "Godawari", "Gotikhel", "Harisiddhi", "Ikudol","Imadol", "Kaleshwor", "Khokana", "Lele", "Lubhu", "Malta","Manikhel","Nallu", "Pyutar",
            "Sainbu", "Sankhu", "Sunakothi","Thaiba", "Thecho", "Tikathali", "Gwarko", "Satdobato", "Lagankhel"};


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

        // With gap handling off, the layout manager does not reshuffle items to fill gaps that
        // open in a column.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        //Attach Layout Manager to RecyclerView
        favPlaces.setLayoutManager(layoutManager);
        // Declaring a fixed size lets RecyclerView skip measuring itself again when the adapter's
        // contents change.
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
        // The loop runs to images.length, so stream needs at least as many entries or stream[i]
        // throws ArrayIndexOutOfBoundsException. Both arrays hold 35 entries.
        for (int i = 0; i < images.length; i++) {
            details.add(new BookDetails(images[i], stream[i]));

        }

        return details;

    }


    /**
     * Converts dp to whole pixels for the current screen, e.g. at density 2.0, dpToPx(2) gives
     * round(2 × 2.0) = 4. It calls getResources, so the fragment must be attached, as it is during
     * onCreateView.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

}
