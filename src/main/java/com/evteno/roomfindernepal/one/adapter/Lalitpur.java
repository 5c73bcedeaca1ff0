/*
 * Shows a scrolling list of rows, each an image and a name taken from an Item, and turns a tap on
 * a row into a launch of RoomlistActivity. The adapter reads the shared list on every size query
 * and every bind, so that list decides both how many rows exist and what each shows. A ViewHolder
 * is made per inflated row: it keeps the row's two child views and listens for taps on the whole
 * row. On a tap it reads the row's current position and, for positions 0 through 36, sends the
 * text then shown in that row under the "subject" extra.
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

/**
 * Rows are bound purely by position: row n shows entry n of itemss, so the list order is the
 * display order.
 */
public class Lalitpur extends RecyclerView.Adapter<Lalitpur.ReyclerViewHolder> {

    private TextView appName;
    private ImageView image;
    /**
     * Stored by reference, not copied: later changes to the caller's list are seen by getItemCount
     * and onBindViewHolder, but the screen follows only after one of the adapter's notify calls.
     * Must not be null, since size() and get() are called on it directly.
     */
    private ArrayList<Item> itemss;
    private Context context;
    /**
     * Built once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater layoutInflater;

    public Lalitpur(Context context, ArrayList<Item> itemss) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.itemss = itemss;
    }


    @Override
    public ReyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes parent so the row gets proper layout params, but false keeps it detached;
        // RecyclerView adds the view itself, and a view that already had a parent would make that
        // add throw.
        return new ReyclerViewHolder(layoutInflater.inflate(R.layout.item_recycler_view, parent, false));
    }

    @Override
    public void onBindViewHolder(ReyclerViewHolder holder, int position) {
        // Runs for new and recycled holders alike, so both views are set every time; skipping one
        // would leave a reused row showing the previous row's image or name. position is always
        // below getItemCount, so get stays in range while the list and the adapter's notifications
        // agree.
        Item item = itemss.get(position);
        // The Item's getDrawable value is used as a drawable resource id.
        holder.image.setImageResource(item.getDrawable());
        holder.appName.setText(item.getName());
    }

    @Override
    public int getItemCount() {
        // Read fresh on each call, so it tracks the shared list's current size; an empty list
        // yields 0 and no rows are created.
        return itemss.size();
    }


    /**
     * Holds a row's child views so binding doesn't repeat findViewById, and acts as that row's
     * click listener.
     */
    class ReyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * These shadow the adapter's fields of the same names; onBindViewHolder and onClick use
         * these per-row views.
         */
        private ImageView image;
        private TextView appName;



        private ReyclerViewHolder(View v) {
            super(v);
            // Both ids must exist in item_recycler_view, otherwise findViewById returns null and
            // the first bind throws a NullPointerException.
            image = v.findViewById(R.id.image);
            appName = v.findViewById(R.id.app_name);
            // The whole row is the tap target, and the holder itself is the listener so onClick
            // can ask for its own position.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {


            // getAdapterPosition gives the row's position at tap time, which can differ from the
            // one it was bound at if items moved. It returns RecyclerView.NO_POSITION (-1) when
            // the row has been removed or a full data change is pending, and -1 matches no case,
            // so such a tap starts nothing. Example: tapping the third row gives 2 and runs case
            // 2.
            switch (getAdapterPosition()) {


                case 0:
                    // An explicit Intent to RoomlistActivity; the row view's context is the one
                    // its inflater was built from, which is the context passed to the adapter.
                    Intent phy = new Intent(itemView.getContext(), RoomlistActivity.class);
                    // getText returns a CharSequence, so this uses the CharSequence overload of
                    // putExtra; the value is whatever label onBindViewHolder last set on this row.
                    phy.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(phy);

                    break;
                // Same steps as case 0; the label sent comes from the row's text, not from the
                // case number, so every case sends its own row's name.
                case 1:

                    Intent che = new Intent(itemView.getContext(), RoomlistActivity.class);
                    che.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(che);

                    break;
                case 2:

                    Intent geo = new Intent(itemView.getContext(), RoomlistActivity.class);
                    geo.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(geo);
                    break;
                case 3:

                    Intent math = new Intent(itemView.getContext(), RoomlistActivity.class);
                    math.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(math);

                    break;
                case 4:

                    Intent eng = new Intent(itemView.getContext(), RoomlistActivity.class);
                    eng.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(eng);
                    break;
                case 5:

                    Intent agr = new Intent(itemView.getContext(), RoomlistActivity.class);
                    agr.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(agr);
                    break;
                case 6:

                    Intent vet = new Intent(itemView.getContext(), RoomlistActivity.class);
                    vet.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(vet);
                    break;
                case 7:
                    Intent mbbs = new Intent(itemView.getContext(), RoomlistActivity.class);
                    mbbs.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(mbbs);
                    break;
                case 8:
                    Intent nur = new Intent(itemView.getContext(), RoomlistActivity.class);
                    nur.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(nur);
                    break;

                // Cases 9 through 15 repeat the same launch unchanged.
                case 9:
                    Intent den = new Intent(itemView.getContext(), RoomlistActivity.class);
                    den.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(den);
                    break;
                case 10:
                    Intent bba = new Intent(itemView.getContext(), RoomlistActivity.class);
                    bba.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(bba);
                    break;
                case 11:
                    Intent hotel = new Intent(itemView.getContext(), RoomlistActivity.class);
                    hotel.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(hotel);
                    break;
                case 12:
                    Intent it = new Intent(itemView.getContext(), RoomlistActivity.class);
                    it.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(it);
                    break;
                case 13:
                    Intent phar = new Intent(itemView.getContext(), RoomlistActivity.class);
                    phar.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(phar);
                    break;
                case 14:
                    Intent phealth = new Intent(itemView.getContext(), RoomlistActivity.class);
                    phealth.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(phealth);
                    break;
                case 15:
                    Intent travel = new Intent(itemView.getContext(), RoomlistActivity.class);
                    travel.putExtra("subject", appName.getText());
                    itemView.getContext().startActivity(travel);
                    break;


                    // The deeper indentation from here changes nothing: every case belongs to the
                    // one switch opened above and keeps the same body.
                    case 16:
                        Intent ayur = new Intent(itemView.getContext(), RoomlistActivity.class);
                        ayur.putExtra("subject", appName.getText());
                        itemView.getContext().startActivity(ayur);
                        break;


                    case 17:
                        Intent mit = new Intent(itemView.getContext(), RoomlistActivity.class);
                        mit.putExtra("subject", appName.getText());
                        itemView.getContext().startActivity(mit);
                        break;
                    case 18:
                        Intent eco = new Intent(itemView.getContext(), RoomlistActivity.class);
                        eco.putExtra("subject", appName.getText());
                        itemView.getContext().startActivity(eco);
                        break;

                        case 19:
                            Intent csit = new Intent(itemView.getContext(), RoomlistActivity.class);
                            csit.putExtra("subject", appName.getText());
                            itemView.getContext().startActivity(csit);
                            break;
                        case 20:
                            Intent laws = new Intent(itemView.getContext(), RoomlistActivity.class);
                            laws.putExtra("subject", appName.getText());
                            itemView.getContext().startActivity(laws);
                            break;
                        case 21:
                            Intent archi = new Intent(itemView.getContext(), RoomlistActivity.class);
                            archi.putExtra("subject", appName.getText());
                            itemView.getContext().startActivity(archi);
                            break;
                        case 22:
                            Intent ache = new Intent(itemView.getContext(), RoomlistActivity.class);
                            ache.putExtra("subject", appName.getText());
                            itemView.getContext().startActivity(ache);
                            break;
                        case 23:
                            Intent bgeo = new Intent(itemView.getContext(), RoomlistActivity.class);
                            bgeo.putExtra("subject", appName.getText());
                            itemView.getContext().startActivity(bgeo);
                            break;
                        case 24:
                            Intent cmath = new Intent(itemView.getContext(), RoomlistActivity.class);
                            cmath.putExtra("subject", appName.getText());
                            itemView.getContext().startActivity(cmath);
                            break;

                        case 25:
                            Intent deng = new Intent(itemView.getContext(), RoomlistActivity.class);
                            deng.putExtra("subject", appName.getText());
                            itemView.getContext().startActivity(deng);
                            break;
                        case 26:
                            Intent eagr = new Intent(itemView.getContext(), RoomlistActivity.class);
                            eagr.putExtra("subject", appName.getText());
                            itemView.getContext().startActivity(eagr);
                            break;
                        case 27:
                            Intent fvet = new Intent(itemView.getContext(), RoomlistActivity.class);
                            fvet.putExtra("subject", appName.getText());
                            itemView.getContext().startActivity(fvet);
                            break;
                        case 28:
                            Intent gmbbs = new Intent(itemView.getContext(), RoomlistActivity.class);
                            gmbbs.putExtra("subject", appName.getText());
                            itemView.getContext().startActivity(gmbbs);
                            break;
                        case 29:
                            Intent hnur = new Intent(itemView.getContext(), RoomlistActivity.class);
                            hnur.putExtra("subject", appName.getText());
                            itemView.getContext().startActivity(hnur);
                            break;
                        case 30:
                            Intent iden = new Intent(itemView.getContext(), RoomlistActivity.class);
                            iden.putExtra("subject", appName.getText());
                            itemView.getContext().startActivity(iden);
                            break;

                        case 31:
                            Intent jbba = new Intent(itemView.getContext(), RoomlistActivity.class);
                            jbba.putExtra("subject", appName.getText());
                            itemView.getContext().startActivity(jbba);
                            break;
                        case 32:
                            Intent khotel = new Intent(itemView.getContext(), RoomlistActivity.class);
                            khotel.putExtra("subject", appName.getText());
                            itemView.getContext().startActivity(khotel);
                            break;
                        case 33:
                            Intent lit = new Intent(itemView.getContext(), RoomlistActivity.class);
                            lit.putExtra("subject", appName.getText());
                            itemView.getContext().startActivity(lit);
                            break;
                        case 34:
                            Intent mphar = new Intent(itemView.getContext(), RoomlistActivity.class);
                            mphar.putExtra("subject", appName.getText());
                            itemView.getContext().startActivity(mphar);
                            break;
                        case 35:
                            Intent nphealth = new Intent(itemView.getContext(), RoomlistActivity.class);
                            nphealth.putExtra("subject", appName.getText());
                            itemView.getContext().startActivity(nphealth);
                            break;
                        // Case 36 is the highest position handled, so in a list of more than 37
                        // items, taps on rows 37 and later match no case and start nothing.
                        case 36:
                            Intent otravel = new Intent(itemView.getContext(), RoomlistActivity.class);
                            otravel.putExtra("subject", appName.getText());
                            itemView.getContext().startActivity(otravel);
                            break;



            }


        }
    }


}
