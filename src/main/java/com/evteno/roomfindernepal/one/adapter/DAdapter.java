/*
 * Shows labelled images from a list of Item values and opens the district list screen when a row
 * is tapped. Rows come from the district row layout, and binding copies each item's image and name
 * into the row. The click handler sends the row's label to DistrictlistActivity under the key
 * "subject". Only positions 0 through 9 are handled, so taps on later rows, or on a row with no
 * position, do nothing.
 */
package com.evteno.roomfindernepal.one.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evteno.roomfindernepal.R;
import com.evteno.roomfindernepal.Roompost.District.DistrictlistActivity;
import com.evteno.roomfindernepal.one.books.Item;

import java.util.ArrayList;

public class DAdapter extends RecyclerView.Adapter<DAdapter.ReyclerViewHolder>{
    /**
     * Held by reference, so the list the caller passes in is the one counted and bound.
     */
    private ArrayList<Item> itemss;
    private LayoutInflater layoutInflater;
    private Context context;
    private ImageView image;
    private TextView appName;

    public DAdapter(Context context, ArrayList<Item> itemss) {
        this.layoutInflater = LayoutInflater.from(context);
        // Kept because onCreateViewHolder builds its inflater from this context for each new row.
        this.context = context;
        this.itemss = itemss;
    }

    @Override
    public ReyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Creates a fresh LayoutInflater from the stored context on every call instead of the
        // cached one; both come from the same context, so the inflated row is the same. Passing
        // parent with false gives the row the parent's layout params without attaching it, which
        // RecyclerView does itself.
        return new ReyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_districtfrag,parent,false));
    }

    @Override
    public void onBindViewHolder(ReyclerViewHolder holder, int position) {
        // The item's drawable value goes to setImageResource, so it is a drawable resource id.
        Item item = itemss.get(position);
        holder.image.setImageResource(item.getDrawable());
        holder.appName.setText(item.getName());
    }

    @Override
    public int getItemCount() {
        return itemss.size();
    }


    class ReyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView image;
        private TextView appName;
        private ReyclerViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.image);
            appName = v.findViewById(R.id.app_name);
            // The holder listens for taps on the whole row and reads the position at tap time.
            v.setOnClickListener(this);

        }
        @Override
        public void onClick(View v) {
            // NO_POSITION (-1) and positions above 9 match no case and are ignored; for example,
            // the row at position 4 opens DistrictlistActivity with its own label.
            switch (getAdapterPosition()){
                case 0:
                {
                    // Starts the activity from the row view's context with no
                    // FLAG_ACTIVITY_NEW_TASK, so that context needs to be an Activity.
                    Intent phy = new Intent(itemView.getContext(), DistrictlistActivity.class);
                    phy.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(phy);
                }
                break;
                case 1:
                {
                    Intent che = new Intent(itemView.getContext(), DistrictlistActivity.class);
                    che.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(che);
                }
                break;
                case 2:
                {
                    Intent geo = new Intent(itemView.getContext(), DistrictlistActivity.class);
                    geo.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(geo);
                }
                break;
                case 3:
                {
                    Intent math = new Intent(itemView.getContext(), DistrictlistActivity.class);
                    math.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(math);
                }
                break;
                case 4:
                {
                    Intent eng = new Intent(itemView.getContext(), DistrictlistActivity.class);
                    eng.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(eng);
                }
                break;
                case 5:
                {
                    Intent agr = new Intent(itemView.getContext(), DistrictlistActivity.class);
                    agr.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(agr);
                }
                break;
                case 6:
                {
                    Intent sx = new Intent(itemView.getContext(), DistrictlistActivity.class);
                    sx.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(sx);
                }
                break;
                case 7:
                {
                    Intent seven = new Intent(itemView.getContext(), DistrictlistActivity.class);
                    seven.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(seven);
                }
                break;case 8:
                {
                    Intent eight = new Intent(itemView.getContext(), DistrictlistActivity.class);
                    eight.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(eight);
                }
                break;
                case 9:
                {
                    // The last case has no break, which changes nothing because no case follows it
                    // in the switch.
                    Intent nine = new Intent(itemView.getContext(), DistrictlistActivity.class);
                    nine.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(nine);
                }

            }

        }
    }

}
