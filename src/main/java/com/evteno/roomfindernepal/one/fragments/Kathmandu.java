/*
 * Shows a two-column, vertically scrolling staggered grid of place cards. onCreateView sets up the
 * RecyclerView's layout manager and spacing, then builds the data with getPlaces, which pairs the
 * images and stream arrays index by index into BookDetails objects for StaggeredAdapter. Both
 * arrays are instance fields, set when the fragment is constructed, so they are filled before
 * onCreateView runs even though they are declared below it. Spacing is given in dp and converted
 * to pixels for the current screen density by dpToPx.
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

public class Kathmandu extends Fragment {
    private FirebaseAuth mAuth;
    TextView navName, navEmail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // content_books_page must contain a RecyclerView with id favPlaces, or the calls on
        // favPlaces below throw a NullPointerException.
        View view = inflater.inflate(R.layout.content_books_page, container, false);

        RecyclerView favPlaces = view.findViewById(R.id.favPlaces);
        // Two spans laid out vertically: cards fill two columns and the grid scrolls up and down.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE the manager does not move items around afterwards to close gaps
        // that uneven card heights leave between the columns.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        favPlaces.setLayoutManager(layoutManager);

        favPlaces.setHasFixedSize(true);

        ArrayList<BookDetails> placeList = getPlaces();
        // The first argument repeats the grid's span count of 2 so the spacing matches the two
        // columns. The 2 dp spacing is converted to pixels first, for example 4 px on a display
        // with density 2.0.
        favPlaces.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(2), true));

        StaggeredAdapter staggeredAdapter = new StaggeredAdapter(getActivity(), placeList);
        favPlaces.setAdapter(staggeredAdapter);


        return view;
    }//end of onCreateView()

    //create a array list and add places in it
    private ArrayList<BookDetails> getPlaces() {
        ArrayList<BookDetails> details = new ArrayList<>();
        for (int count = 0; count < images.length; count++) {
            details.add(new BookDetails(images[count], stream[count]));
        }
        return details;
    }


    // convert dp in pixel
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }


    /**
     * Drawable ids in grid order; entry i is shown with the label at stream[i].
     */
    int[] images = {
            R.drawable.drawable_ktm_anamnagar,
            R.drawable.drawable_ktm_balaju,
            R.drawable.drawable_ktm_banasthali,
            R.drawable.drawable_ktm_nbaneshwor,
            R.drawable.drawable_ktm_pbaneshwor,
            R.drawable.drawable_ktm_buddhanagar,
            R.drawable.drawable_ktm_bhagbazar,
            R.drawable.drawable_ktm_babarmahal,
            R.drawable.drawable_ktm_bajra,
            R.drawable.drawable_ktm_bala,
            R.drawable.drawable_ktm_baluwa,
            R.drawable.drawable_ktm_bhadra,
            R.drawable.drawable_ktm_bhim,
            R.drawable.drawable_ktm_budanil,
            R.drawable.drawable_ktm_chabahil,
            R.drawable.drawable_ktm_chalankhel,
            R.drawable.drawable_ktm_chhaimale,
            R.drawable.drawable_ktm_chobharnepal,
            R.drawable.drawable_ktm_daxinkali,
            R.drawable.drawalble_ktm_dhapashi,
            R.drawable.drawable_ktm_gokarna,
            R.drawable.drawable_ktm_goldhunga,
            R.drawable.drawable_ktm_gongabbu,
            R.drawable.drawable_ktm_gothatar,
            R.drawable.drawable_ktm_indrayani,
            R.drawable.drawable_ktm_jorpati,
            R.drawable.drawable_ktm_kalanki,
            R.drawable.drawable_ktm_kapan,
            R.drawable.drawable_ktm_kalanki,
            R.drawable.drawable_ktm_kirtipur,
            R.drawable.drawable_ktm_koteshwor,
            R.drawable.drawable_ktm_lapshiphedi,
            R.drawable.drawable_ktm_maitidevi,
            R.drawable.drawable_ktm_mandikatar,
            R.drawable.drawable_ktm_machhegaun,
            R.drawable.drawable_ktm_mahadevsthan,
            R.drawable.drawable_ktm_mahankal,
            R.drawable.drawable_ktm_manmaiju,
            R.drawable.drawable_ktm_matatirtha,
            R.drawable.drawable_ktm_mulpani,
            R.drawable.drawable_ktm_naglebhare,
            R.drawable.drawable_ktm_naikap,
            R.drawable.drawable_ktm_nayapati,
            R.drawable.drawable_ktm_pepsicola,
            R.drawable.drawable_ktm_ramkot,
            R.drawable.drawable_ktm_sanobharayng,
            R.drawable.drawable_ktm_sinamangal,
            R.drawable.drawable_ktm_shantinagar,
            R.drawable.drawable_ktm_sankhamul,
            R.drawable.drawable_ktm_sangla,
            R.drawable.drawalbe_ktm_satungal,
            R.drawable.drawable_ktm_shesh,
            R.drawable.drawable_ktm_sitapaila,
            R.drawable.drawable_ktm_sokhek,
            R.drawable.drawable_ktm_subidhanagar,
            R.drawable.drawable_ktm_sundarijal,
            R.drawable.drawable_ktm_suntol,
            R.drawable.drawable_ktm_talku,
            R.drawable.drawable_ktm_thapathali,
            R.drawable.drawable_ktm_thankot,
            R.drawable.drawable_ktm_tinkune,
            R.drawable.drawable_ktm_tripureshwor,
            R.drawable.drawable_ktm_tinthana,
            R.drawable.drawable_ktm_tokha


    };


    /**
     * Card labels, indexed to match images one for one; adding or removing a place means editing
     * both arrays at the same position.
     */
    String[] stream = {
            "Anamnagar",
            "Balaju",
            "Banasthali",
            "New Baneshwor",
            "Old Baneshwor",
            "BuddhaNagar",
            "BhagBazar",
            "BabarMahal",
            "Bajrayogini",
            "Balambu",
            "Baluwa",
            "Bhadrabas",
            "Bhimdhunga",
            "Budanilkantha",
            "Chabahil",
            "Chalnakhel",
            "Chhaimale",
            "ChobharNepal",
            "Daxinkali",
            "Dhapasi",
            "Gokarna",
            "Goldhunga",
            "Gonggabu",
            "Gothatar",
            "Indrayani",
            "Jorpati",
            "Kalimati",
            "Kapan",
            "Kalanki",
            "Kirtipur",
            "Koteshwor",
            "Lapsiphedi",
            "Maitidevi",
            "Mandikhatar",
            "Machhegaun",
            "Mahadevsthan",
            "Mahankal",
            "Manmaiju",
            "Matatirtha",
            "Mulpani",
            "Naglebhare",
            "Naikap",
            "Nayapati",
            "Pepsicola",
            "Ramkot",
            "SanoBharayng",
            "Sinamangal",
            "Shantinagar",
            "Sankhamul",
            "Sangla",
            "Satungal",
            "Sheshnarayan",
            "Sitapaila",
            "Sokhek",
            "Subidhanagar",
            "Sundarijal",
            "Suntol",
            "Talkududechour",
            "Thapathali",
            "Thankot",
            "Tinkune",
            "Tripureshwor",
            "Tinthana",
            "Tokha"

    };
}
