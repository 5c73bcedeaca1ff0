/*
 * Builds a home screen of four horizontally scrolling carousels that snap to the centre.
 * onCreateView inflates the layout, looks up the four RecyclerViews, then calls the four fill
 * methods; each fill method replaces one list field with a fresh ArrayList of Item label/drawable
 * pairs. Only after the lists exist does it give each RecyclerView a horizontal
 * LinearLayoutManager and an adapter built from the matching list, so the fill calls must stay
 * ahead of adapter creation. Every onCreateView call rebuilds all four lists and rebinds all four
 * view fields, so nothing carries over from an earlier view.
 */
package com.evteno.roomfindernepal.one.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evteno.roomfindernepal.R;
import com.evteno.roomfindernepal.one.adapter.Others;
import com.evteno.roomfindernepal.one.books.GravitySnapHelper;
import com.evteno.roomfindernepal.one.books.Item;

import java.util.ArrayList;

/**
 * Home screen with four horizontal carousels: Kathmandu, Bhaktapur, Lalitpur and the "Others"
 * entries. Each carousel has its own list field. The matching fill...Items() method fills that
 * field, and onCreateView hands it to the carousel's adapter.
 */
public class Home extends Fragment {
    /**
     * The lists stay null until their fill method runs, and each fill method assigns a new list.
     * The adapter for the matching carousel keeps a reference to that list, so a later fill call
     * swaps the field without touching the adapter built from the old list.
     */
    private ArrayList<Item> ktm_items, bkt_items, lalit_items, others_items;
    /**
     * These are bound in onCreateView and always point at the views of the most recently inflated
     * layout.
     */
    private RecyclerView kathmandu, bhaktapur, lalitpur, others;

    /**
     * No state is created here; all setup waits for onCreateView, where the views exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Passing the container still lets the root's layout parameters resolve
        // against it.
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Each id must exist in fragment_home. Otherwise findViewById returns null and the later
        // setLayoutManager call on that carousel throws a NullPointerException.
        kathmandu = view.findViewById(R.id.ktm_recycle);
        bhaktapur = view.findViewById(R.id.recycle_bkt);
        lalitpur = view.findViewById(R.id.recycle_lalit);
        others = view.findViewById(R.id.others);


        // These calls must run before the adapters below are constructed, since the adapters are
        // given the list fields. Called later, those fields would still be null on the first view,
        // or hold the previous view's lists on later ones.
        fillKathmanduItems();
        fillBhaktapurItems();
        fillLalitpurItems();
        fillOthersItems();

        // One helper per carousel: attaching a helper to another list detaches it from the first.
        new GravitySnapHelper(Gravity.CENTER).attachToRecyclerView(kathmandu);
        new GravitySnapHelper(Gravity.CENTER).attachToRecyclerView(bhaktapur);
        new GravitySnapHelper(Gravity.CENTER).attachToRecyclerView(lalitpur);
        new GravitySnapHelper(Gravity.CENTER).attachToRecyclerView(others);

        // Horizontal orientation with reverseLayout false puts the first list entry at the start
        // edge and scrolls sideways.
        kathmandu.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Declares that the carousel's own size doesn't depend on its content, so adapter changes
        // need not trigger a full relayout of the RecyclerView.
        kathmandu.setHasFixedSize(true);

        // Fully qualified so it can't be confused with the Kathmandu fragment class that shares
        // this package and simple name.
        com.evteno.roomfindernepal.one.adapter.Kathmandu adapter = new com.evteno.roomfindernepal.one.adapter.Kathmandu(getActivity(), ktm_items);
        kathmandu.setAdapter(adapter);

        bhaktapur.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        bhaktapur.setHasFixedSize(true);

        com.evteno.roomfindernepal.one.adapter.Bhaktapur bhaktapurAdapter = new com.evteno.roomfindernepal.one.adapter.Bhaktapur(getActivity(), bkt_items);
        bhaktapur.setAdapter(bhaktapurAdapter);


        lalitpur.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        lalitpur.setHasFixedSize(true);

        com.evteno.roomfindernepal.one.adapter.Lalitpur lalitpurAdapter = new com.evteno.roomfindernepal.one.adapter.Lalitpur(getActivity(), lalit_items);
        lalitpur.setAdapter(lalitpurAdapter);


        others.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        others.setHasFixedSize(true);

        // The "About me" and "Feedback" entries go through their own adapter type, unlike the
        // three place carousels.
        Others other = new Others(getActivity(), others_items);
        others.setAdapter(other);


        return view;
    }

    /**
     * Fills the Kathmandu carousel with 65 entries, shown in insertion order. Each Item takes a
     * display label and the drawable resource id to show with it. Calling this again discards the
     * old list rather than appending, so the carousel never shows duplicates after the view is
     * recreated.
     */
    private void fillKathmanduItems() {

        ktm_items = new ArrayList<>();

        ktm_items.add(new Item("Anamnagar", R.drawable.drawable_ktm_anamnagar));
        ktm_items.add(new Item("Balaju", R.drawable.drawable_ktm_balaju));
        ktm_items.add(new Item("Banasthali", R.drawable.drawable_ktm_banasthali));
        ktm_items.add(new Item("New Baneshwor", R.drawable.drawable_ktm_nbaneshwor));
        ktm_items.add(new Item("Old Baneshwor", R.drawable.drawable_ktm_pbaneshwor));
        ktm_items.add(new Item("BuddhaNagar", R.drawable.drawable_ktm_buddhanagar));
        ktm_items.add(new Item("BhagBazar", R.drawable.drawable_ktm_bhagbazar));
        ktm_items.add(new Item("BabarMahal", R.drawable.drawable_ktm_babarmahal));
        ktm_items.add(new Item("Bajrayogini", R.drawable.drawable_ktm_bajra));
        ktm_items.add(new Item("Balambu", R.drawable.drawable_ktm_bala));
        ktm_items.add(new Item("Baluwa", R.drawable.drawable_ktm_baluwa));
        ktm_items.add(new Item("Bhadrabas", R.drawable.drawable_ktm_bhadra));
        ktm_items.add(new Item("Bhimdhunga", R.drawable.drawable_ktm_bhim));
        ktm_items.add(new Item("Budanilkantha", R.drawable.drawable_ktm_budanil));
        ktm_items.add(new Item("Chabahil", R.drawable.drawable_ktm_chabahil));
        ktm_items.add(new Item("Chalnakhel", R.drawable.drawable_ktm_chalankhel));
        ktm_items.add(new Item("Chhaimale", R.drawable.drawable_ktm_chhaimale));
        ktm_items.add(new Item("ChobharNepal", R.drawable.drawable_ktm_chobharnepal));
        ktm_items.add(new Item("Daxinkali", R.drawable.drawable_ktm_daxinkali));
        ktm_items.add(new Item("Dhapasi", R.drawable.drawalble_ktm_dhapashi));
        ktm_items.add(new Item("Gokarna", R.drawable.drawable_ktm_gokarna));
        ktm_items.add(new Item("Goldhunga", R.drawable.drawable_ktm_goldhunga));
        ktm_items.add(new Item("Gonggabu", R.drawable.drawable_ktm_gongabbu));
        ktm_items.add(new Item("Gothatar", R.drawable.drawable_ktm_gothatar));
        ktm_items.add(new Item("Indrayani", R.drawable.drawable_ktm_indrayani));
        ktm_items.add(new Item("Jorpati", R.drawable.drawable_ktm_jorpati));
        ktm_items.add(new Item("Kalimati", R.drawable.drawable_ktm_kapan));
        ktm_items.add(new Item("Kapan", R.drawable.drawable_ktm_kapan));
        ktm_items.add(new Item("Kirtipur", R.drawable.drawable_ktm_kirtipur));
        ktm_items.add(new Item("Kalanki", R.drawable.drawable_ktm_kalanki));
        ktm_items.add(new Item("Koteshwor", R.drawable.drawable_ktm_koteshwor));
        ktm_items.add(new Item("Lapsiphedi", R.drawable.drawable_ktm_lapshiphedi));
        ktm_items.add(new Item("Machhegaun", R.drawable.drawable_ktm_machhegaun));
        ktm_items.add(new Item("Mahadevsthan", R.drawable.drawable_ktm_mahadevsthan));
        ktm_items.add(new Item("Mahankal", R.drawable.drawable_ktm_mahankal));
        ktm_items.add(new Item("Maitidevi", R.drawable.drawable_ktm_maitidevi));
        ktm_items.add(new Item("Mandikhatar", R.drawable.drawable_ktm_mandikatar));
        ktm_items.add(new Item("Manmaiju", R.drawable.drawable_ktm_manmaiju));
        ktm_items.add(new Item("Matatirtha", R.drawable.drawable_ktm_matatirtha));
        ktm_items.add(new Item("Mulpani", R.drawable.drawable_ktm_mulpani));
        ktm_items.add(new Item("Naglebhare", R.drawable.drawable_ktm_naglebhare));
        ktm_items.add(new Item("Naikap", R.drawable.drawable_ktm_naikap));
        ktm_items.add(new Item("Nayapati", R.drawable.drawable_ktm_nayapati));
        ktm_items.add(new Item("Pukhulachhi", R.drawable.drawable_ktm_pukchu));
        ktm_items.add(new Item("Pepsicola", R.drawable.drawable_ktm_pepsicola));
        ktm_items.add(new Item("Ramkot", R.drawable.drawable_ktm_ramkot));
        ktm_items.add(new Item("Sinamangal", R.drawable.drawable_ktm_sinamangal));
        ktm_items.add(new Item("Shantinagar", R.drawable.drawable_ktm_shantinagar));
        ktm_items.add(new Item("Sankhamul", R.drawable.drawable_ktm_sankhamul));
        ktm_items.add(new Item("Sangla", R.drawable.drawable_ktm_sangla));
        ktm_items.add(new Item("SanoBharayng", R.drawable.drawable_ktm_sanobharayng));
        ktm_items.add(new Item("Subidhanagar", R.drawable.drawable_ktm_subidhanagar));
        ktm_items.add(new Item("Satungal", R.drawable.drawalbe_ktm_satungal));
        ktm_items.add(new Item("Sheshnarayan", R.drawable.drawable_ktm_shesh));
        ktm_items.add(new Item("Sitapaila", R.drawable.drawable_ktm_sitapaila));
        ktm_items.add(new Item("Sokhek", R.drawable.drawable_ktm_sokhek));
        ktm_items.add(new Item("Sundarijal", R.drawable.drawable_ktm_sundarijal));
        ktm_items.add(new Item("Suntol", R.drawable.drawable_ktm_suntol));
        ktm_items.add(new Item("Talkududechour", R.drawable.drawable_ktm_talku));
        ktm_items.add(new Item("Thapathali", R.drawable.drawable_ktm_thapathali));
        ktm_items.add(new Item("Thankot", R.drawable.drawable_ktm_thankot));
        ktm_items.add(new Item("Tinkune", R.drawable.drawable_ktm_tinkune));
        ktm_items.add(new Item("Tripureshwor", R.drawable.drawable_ktm_tripureshwor));
        ktm_items.add(new Item("Tinthana", R.drawable.drawable_ktm_tinthana));
        ktm_items.add(new Item("Tokha", R.drawable.drawable_ktm_tokha));


    }//end of fillKathmanduItems

    /**
     * Bhaktapur items in display order, with the same label and drawable pairing as
     * fillKathmanduItems().
     */
    private void fillBhaktapurItems() {
        // A fresh list each call, so recreating the view does not double the 27 entries.
        bkt_items = new ArrayList<>();


        bkt_items.add(new Item("Bageswori", R.drawable.drawable_bkt_bages));
        bkt_items.add(new Item("Balkot", R.drawable.drawable_bkt_balkot));
        bkt_items.add(new Item("Balkumari", R.drawable.drawable_bkt_balkumari));
        bkt_items.add(new Item("Bode", R.drawable.drawable_bkt_bode));
        bkt_items.add(new Item("Changunarayan", R.drawable.drawable_bkt_changu));
        bkt_items.add(new Item("Chapacho", R.drawable.drawable_bkt_chapacho));
        bkt_items.add(new Item("Chhaling", R.drawable.drawable_bkt_chhaling));
        bkt_items.add(new Item("Chitpol", R.drawable.drawable_bkt_chitpol));
        bkt_items.add(new Item("Dadhikot", R.drawable.drawable_bkt_dadhikot));
        bkt_items.add(new Item("Duwakot", R.drawable.drawable_bkt_duwakot));
        bkt_items.add(new Item("Gundu", R.drawable.drawable_bkt_gundu));
        bkt_items.add(new Item("Jhaukhel", R.drawable.drawable_bkt_jhaukhel));
        bkt_items.add(new Item("Kaushaltar", R.drawable.drawable_bkt_kawushaltar));
        bkt_items.add(new Item("Kautunje", R.drawable.drawable_bkt_katunje));
        bkt_items.add(new Item("Lokanthali", R.drawable.drawable_bkt_lokanthlai));
        bkt_items.add(new Item("Madhyapur", R.drawable.drawable_bkt_madyapur));
        bkt_items.add(new Item("Thimi", R.drawable.drawable_bkt_thimi));
        bkt_items.add(new Item("Nagadesh", R.drawable.drawable_bkt_nagadesh));
        bkt_items.add(new Item("Nagarkot", R.drawable.drawable_bkt_nagarkot));
        bkt_items.add(new Item("Nankhel", R.drawable.drawable_bkt_nankhel));
        bkt_items.add(new Item("Sipadol", R.drawable.drawable_bkt_sipadol));
        bkt_items.add(new Item("Sirutar", R.drawable.drawable_bkt_sirutar));
        bkt_items.add(new Item("Sudal", R.drawable.drawable_bkt_sudal));
        bkt_items.add(new Item("Tathali", R.drawable.drawable_bkt_tathali));
        bkt_items.add(new Item("Gathhaghar", R.drawable.drawable_bkt_ghatthaghar));
        bkt_items.add(new Item("Naya Thimi", R.drawable.drawable_bkt_nayathimi));
        bkt_items.add(new Item("Purano Thimi", R.drawable.drawable_bkt_puranothimi));


    }

    /**
     * Builds the 35 Lalitpur entries, in display order, as label and drawable id pairs for the
     * Lalitpur adapter.
     */
    private void fillLalitpurItems() {
        lalit_items = new ArrayList<>();

        lalit_items.add(new Item("Ashrang", R.drawable.drawable_lal_ashrang));
        lalit_items.add(new Item("Badikhel", R.drawable.drawable_lal_badikhel));
        lalit_items.add(new Item("Bhardev", R.drawable.drawable_lal_bhardev));
        lalit_items.add(new Item("Bukhel", R.drawable.drawable_lal_bukhel));
        lalit_items.add(new Item("Bungamati", R.drawable.drawable_lal_bungamati));
        lalit_items.add(new Item("Chandanpur", R.drawable.drawable_lal_chandanpur));
        lalit_items.add(new Item(" Chapagaun", R.drawable.drawable_lal_chapagaun));
        lalit_items.add(new Item(" Chaughare", R.drawable.drawable_lal_chaughare));
        lalit_items.add(new Item(" Chhampi", R.drawable.drawable_lal_chhampi));
        lalit_items.add(new Item(" Dalchoki", R.drawable.drawable_lal_dalchoki));
        lalit_items.add(new Item("  Dhapakhel", R.drawable.drawable_lal_dhapakhel));
        lalit_items.add(new Item("Durlung", R.drawable.drawalbe_lal_durlung));
        lalit_items.add(new Item("Gimdi", R.drawable.drawable_lal_gimdi));
        lalit_items.add(new Item("Godawari", R.drawable.drawable_lal_godawari));
        lalit_items.add(new Item("  Gotikhel", R.drawable.drawable_lal_gotikhel));
        lalit_items.add(new Item(" Harisiddhi", R.drawable.drawable_lal_harisiddhi));
        lalit_items.add(new Item(" Ikudol", R.drawable.drawable_lal_ikudol));
        lalit_items.add(new Item(" Imadol", R.drawable.drawable_lal_imadol));
        lalit_items.add(new Item(" Kaleshwor", R.drawable.drawable_lal_kaleshwor));
        lalit_items.add(new Item("Khokana", R.drawable.drawable_lal_khokana));
        lalit_items.add(new Item(" Lele", R.drawable.drawable_lal_lele));
        lalit_items.add(new Item("Lubhu", R.drawable.drawable_lal_lubhu));
        lalit_items.add(new Item("Malta", R.drawable.drawable_lal_malta));
        lalit_items.add(new Item("Manikhel", R.drawable.drawable_lal_manikhel));
        lalit_items.add(new Item("Nallu", R.drawable.drawable_lal_nallu));
        lalit_items.add(new Item("Pyutar", R.drawable.drawable_lal_pyutar));
        lalit_items.add(new Item("Sainbu", R.drawable.drawable_lal_sainbu));
        lalit_items.add(new Item("Sankhu", R.drawable.drawable_lal_sankhu));
        lalit_items.add(new Item("Sunakothi", R.drawable.drawable_lal_sunakothi));
        lalit_items.add(new Item("Thaiba", R.drawable.drawable_lal_thaiba));
        lalit_items.add(new Item("Thecho", R.drawable.drawable_lal_thecho));
        lalit_items.add(new Item("Tikathali", R.drawable.drawable_lal_tikathali));
        lalit_items.add(new Item("Gwarko", R.drawable.drawable_lal_gwarko));
        lalit_items.add(new Item("Satdobato", R.drawable.drawable_lal_satdobato));
        lalit_items.add(new Item("Lagankhel", R.drawable.drawable_lal_lagankhel));


    }

    /**
     * Builds the two non-place entries shown in the last carousel. What tapping them does depends
     * on the Others adapter, not on this list.
     */
    private void fillOthersItems() {
        others_items = new ArrayList<>();

        others_items.add(new Item("About me", R.drawable.drawable_other_gre));
        others_items.add(new Item("Feedback", R.drawable.drawable_others_comics));
    }

}
