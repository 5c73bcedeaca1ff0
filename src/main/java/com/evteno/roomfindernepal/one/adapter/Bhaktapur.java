/*
 * Shows labelled images from a list of Item values and opens the room list screen when a row is
 * tapped. onCreateViewHolder inflates one row layout, and onBindViewHolder copies an item's image
 * and name into it. The holder's click handler maps the tapped position to a launch of
 * RoomlistActivity, carrying the row's label under the key "subject". Positions 0 through 28 each
 * start that screen the same way, and any other position, including the no-position value, does
 * nothing.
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
import com.evteno.roomfindernepal.Roompost.findRoom.RoomlistActivity;
import com.evteno.roomfindernepal.one.books.Item;

import java.util.ArrayList;

public class Bhaktapur extends RecyclerView.Adapter<Bhaktapur.ReyclerViewHolder>{
    /**
     * Kept by reference, not copied, so the count and rows follow the caller's list; changes to it
     * show only after the adapter is notified.
     */
    private ArrayList<Item> itemss;
    private LayoutInflater layoutInflater;
    private Context context;
    private ImageView image;
    private TextView appName;

    public Bhaktapur(Context context, ArrayList<Item> itemss) {
        // The inflater is built once from the given context and reused for every row created in
        // onCreateViewHolder.
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.itemss = itemss;
    }

    @Override
    public ReyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent gives the row the parent's layout parameters, while false leaves
        // attaching to the RecyclerView, which adds the row itself and rejects a view that already
        // has a parent.
        return new ReyclerViewHolder(layoutInflater.inflate(R.layout.item_recycler_view, parent, false));
    }

    @Override
    public void onBindViewHolder(ReyclerViewHolder holder, int position) {
    // RecyclerView passes a position from 0 to getItemCount minus one, so this get stays in range
    // as long as the list is not changed without a notify.
    Item item = itemss.get(position);
        // The item's drawable value is passed to setImageResource, so it is a drawable resource
        // id.
        holder.image.setImageResource(item.getDrawable());
        // The label set here is the text onClick later reads and forwards, so the extra matches
        // the name shown on the row.
        holder.appName.setText(item.getName());
    }
    @Override
    public int getItemCount() {
        // The row count equals the list size; rows at position 29 and beyond still appear, but
        // their taps match no case in the switch.
        return itemss.size();
    }

    /**
     * Caches the row's image and label views so binding avoids repeated lookups, and listens for
     * taps on the whole row.
     */
    class ReyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView image;
        private TextView appName;
        private ReyclerViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.image);
            appName = v.findViewById(R.id.app_name);
            // The holder registers itself as listener once per created view, so recycled rows keep
            // the same listener, which reads the position fresh on each tap.
            v.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current position, or RecyclerView.NO_POSITION
            // (-1) if the row is being removed or not yet laid out; -1 matches no case, so such a
            // tap is ignored. For example, tapping the row at position 12 runs case 12 and opens
            // the list screen with that row's label.
            switch (getAdapterPosition()){
                case 0:
                {
                    // The activity is started from the row view's context with no
                    // FLAG_ACTIVITY_NEW_TASK. Android needs that flag when starting from a context
                    // that is not an Activity, so this relies on the row living in an Activity.
                    Intent phy = new Intent(itemView.getContext(), RoomlistActivity.class);
                    // appName.getText() returns a CharSequence, so the extra is stored with the
                    // CharSequence overload of putExtra, and the receiver reads it back under the
                    // key "subject".
                    phy.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(phy);
                }
                // Each case ends in break, so exactly one activity starts per tap.
                break;
                case 1:
                {
                    Intent che = new Intent(itemView.getContext(), RoomlistActivity.class);
                    che.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(che);
                }
                break;
                case 2:
                {
                    Intent geo = new Intent(itemView.getContext(), RoomlistActivity.class);
                    geo.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(geo);
                }
                break;
                case 3:
                {
                    Intent math = new Intent(itemView.getContext(), RoomlistActivity.class);
                    math.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(math);
                }
                break;
                case 4:
                {
                    Intent eng = new Intent(itemView.getContext(), RoomlistActivity.class);
                    eng.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(eng);
                }
                break;
                case 5:
                {
                    Intent agr = new Intent(itemView.getContext(), RoomlistActivity.class);
                    agr.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(agr);
                }
                break;
                case 6:
                {
                    Intent vet = new Intent(itemView.getContext(), RoomlistActivity.class);
                    vet.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(vet);
                }
                break;
                case 7:
                {
                    Intent mbbs = new Intent(itemView.getContext(), RoomlistActivity.class);
                    mbbs.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(mbbs);
                }
                // The break closes case 7 before case 8 starts on the same line, so no case falls
                // through into the next.
                break;case 8:
                {
                    Intent nur = new Intent(itemView.getContext(), RoomlistActivity.class);
                    nur.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(nur);
                }
                break;
                case 9:
                {
                    Intent den = new Intent(itemView.getContext(), RoomlistActivity.class);
                    den.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(den);
                }
                break;
                case 10:
                {
                    Intent bba = new Intent(itemView.getContext(), RoomlistActivity.class);
                    bba.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(bba);
                }
                break;
                case 11:
                {
                    Intent hotel = new Intent(itemView.getContext(), RoomlistActivity.class);
                    hotel.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(hotel);
                }
                break;
                case 12:
                {
                    Intent it = new Intent(itemView.getContext(), RoomlistActivity.class);
                    it.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(it);
                }
                break;case 13:
                {
                    Intent phar = new Intent(itemView.getContext(), RoomlistActivity.class);
                    phar.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(phar);
                }
                break;
                case 14:
                {
                    Intent phealth = new Intent(itemView.getContext(), RoomlistActivity.class);
                    phealth.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(phealth);
                }
                break;
                case 15:
                {
                    Intent travel = new Intent(itemView.getContext(), RoomlistActivity.class);
                    travel.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(travel);
                }
                break;
                case 16:
                {
                    Intent ayur = new Intent(itemView.getContext(), RoomlistActivity.class);
                    ayur.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(ayur);
                }
                break;case 17:
                {
                    Intent mit = new Intent(itemView.getContext(), RoomlistActivity.class);
                    mit.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(mit);
                }
                break;
                case 18:
                {
                    Intent eco = new Intent(itemView.getContext(), RoomlistActivity.class);
                    eco.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(eco);
                }
                break;

                case 19:
                {
                    Intent csit = new Intent(itemView.getContext(), RoomlistActivity.class);
                    csit.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(csit);
                }
                break;
                case 20:
                {
                    Intent laws = new Intent(itemView.getContext(), RoomlistActivity.class);
                    laws.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(laws);
                }
                break;case 21:
                {
                    Intent archi = new Intent(itemView.getContext(), RoomlistActivity.class);
                    archi.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(archi);
                }
                break;
                case 22:
                {
                    Intent ache = new Intent(itemView.getContext(), RoomlistActivity.class);
                    ache.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(ache);
                }
                break;
                case 23:
                {
                    Intent bgeo = new Intent(itemView.getContext(), RoomlistActivity.class);
                    bgeo.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(bgeo);
                }
                break;
                case 24:
                {
                    Intent cmath = new Intent(itemView.getContext(), RoomlistActivity.class);
                    cmath.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(cmath);
                }
                break;
                case 25:
                {
                    Intent deng = new Intent(itemView.getContext(), RoomlistActivity.class);
                    deng.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(deng);
                }
                break;
                case 26:
                {
                    Intent eagr = new Intent(itemView.getContext(), RoomlistActivity.class);
                    eagr.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(eagr);
                }
                break;
                case 27:
                {
                    Intent fvet = new Intent(itemView.getContext(), RoomlistActivity.class);
                    fvet.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(fvet);
                }
                break;
                case 28:
                {
                    // Position 28 is the highest handled. With a list of 29 items every row opens
                    // the screen; with more, rows 29 and up do nothing when tapped.
                    Intent gmbbs = new Intent(itemView.getContext(), RoomlistActivity.class);
                    gmbbs.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(gmbbs);
                }
                break;
            }

        }
    }
}
