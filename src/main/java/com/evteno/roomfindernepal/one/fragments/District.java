/*
 * Shows a vertical list of ten city names with images, built as Item objects and handed to
 * DAdapter. onCreateView inflates the layout, fills the list, then attaches a linear layout
 * manager and the adapter, so the list must be filled before the adapter is made.
 */
package com.evteno.roomfindernepal.one.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evteno.roomfindernepal.R;
import com.evteno.roomfindernepal.one.adapter.DAdapter;
import com.evteno.roomfindernepal.one.books.Item;

import java.util.ArrayList;

public class District extends Fragment {
    private RecyclerView districts;
    private ArrayList<Item> d_items;

    public District() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_district, container, false);

        districts = view.findViewById(R.id.rone);
        // Must run before DAdapter is built below, since d_items is null until then and the
        // adapter receives that reference.
        fillDistrictItems();

        districts.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        DAdapter adapter = new DAdapter(getActivity(), d_items);
        districts.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return view;

    }

    /**
     * Assigns a new list on each call, so recreating the view doesn't append duplicates.
     */
    private void fillDistrictItems() {
        d_items = new ArrayList<>();
        // Each Item takes the name first, then a drawable resource id; list order is display
        // order, so Kathmandu is position 0 and Pokhara position 9.
        d_items.add(new Item("Kathmandu", R.drawable.drawable_ktm));
        d_items.add(new Item("Bhaktapur", R.drawable.drawable_bkt));
        d_items.add(new Item("Lalitpur", R.drawable.drawable_patan));
        d_items.add(new Item("Butwal", R.drawable.drawable_butwal));
        d_items.add(new Item("Biratnagar", R.drawable.drawable_bitra));
        d_items.add(new Item("Birgunj", R.drawable.drawable_bir));
        d_items.add(new Item("Chitwan", R.drawable.drawable_chitwan));
        d_items.add(new Item("Dharan", R.drawable.drawable_dharan));
        d_items.add(new Item("Jhapa", R.drawable.drawable_jhapa));
        d_items.add(new Item("Pokhara", R.drawable.drawable_pk));

    }
}
