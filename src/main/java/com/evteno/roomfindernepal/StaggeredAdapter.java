/*
 * Fills grid cells created from item_grid with each place's picture resource and name, looked up
 * by position. Each holder listens for taps on its own cell and turns one into a RoomlistActivity
 * launch. The list is kept as given, so the caller must notify the adapter after changing it.
 */
package com.evteno.roomfindernepal;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evteno.roomfindernepal.Roompost.findRoom.RoomlistActivity;

import java.util.ArrayList;

/**
 * Cells of a place grid, each with the place's picture and name. A tap opens RoomlistActivity
 * with the tapped name as the "subject" extra, as the Home carousels do.
 */
public class StaggeredAdapter extends RecyclerView.Adapter<StaggeredAdapter.PlaceViewHolder> {
    private LayoutInflater layoutInflater;
    /**
     * Rows in display order. Binding reads entry n straight from here, and getItemCount uses its
     * size, so the list must not be null.
     */
    private ArrayList<BookDetails> places;

    public StaggeredAdapter(Context context, ArrayList<BookDetails> places) {
        this.layoutInflater = LayoutInflater.from(context);
        this.places = places;
    }

    @Override
    public PlaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlaceViewHolder(layoutInflater.inflate(R.layout.item_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(PlaceViewHolder holder, int position) {
        BookDetails place = places.get(position);
        holder.image.setImageResource(place.getImage());
        holder.name.setText(place.getName());
    }

    @Override
    public int getItemCount() {
        return places.size();
    }

    class PlaceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView image;
        private TextView name;

        private PlaceViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.image);
            name = v.findViewById(R.id.app_name);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A holder that is being removed or is not yet laid out reports NO_POSITION. Such a
            // tap is ignored rather than sending a stale name.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                Intent intent = new Intent(itemView.getContext(), RoomlistActivity.class);
                // The name is read back from the cell's TextView, so it is the one
                // onBindViewHolder last set for this holder.
                intent.putExtra("subject", name.getText());
                itemView.getContext().startActivity(intent);
            }
        }
    }
}
