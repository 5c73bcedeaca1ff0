/*
 * Shows a scrolling list of Item entries, each row an image and a name, and opens the room list
 * screen when a row is tapped. RecyclerView calls onCreateViewHolder to inflate a row,
 * onBindViewHolder to copy one Item's image and name into it, and getItemCount to learn how many
 * rows exist; all three read the same list given to the constructor. Each holder is its own row's
 * click listener. On a tap it looks up the row's current position and, for positions 0 through 64,
 * starts RoomlistActivity with the row's shown name as the "subject" extra. Taps at any other
 * position start nothing.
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
 * Adapter for a RecyclerView. The RecyclerView owns the holders created here and reuses them for
 * different positions as rows scroll, so nothing in a holder may assume it stays tied to one Item.
 */
public class Kathmandu extends RecyclerView.Adapter<Kathmandu.ReyclerViewHolder> {
    /**
     * Built once from the constructor's context and reused for every row inflated in
     * onCreateViewHolder.
     */
    private LayoutInflater layoutInflater;
    /**
     * The backing list, kept by reference rather than copied, so the row count and the bound
     * values both follow later changes to it. After such a change the RecyclerView must be told
     * through one of the adapter's notify methods, or rows already on screen stay stale and
     * positions can go out of step with the list.
     */
    private ArrayList<Item> itemss;
    private Context context;

    /**
     * Expects a non-null context, since LayoutInflater.from reads a system service from it, and a
     * non-null list, since getItemCount calls size on it directly. Rows start activities through
     * the context their views were inflated with, which is this one, so an Activity context lets
     * startActivity run without a new-task flag.
     */
    public Kathmandu(Context context, ArrayList<Item> itemss) {
        layoutInflater = LayoutInflater.from(context);
        this.context=context;
        this.itemss= itemss;

    }


    @Override
    public ReyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself; passing the
        // parent still lets the layout's own width and height parameters apply. viewType is
        // ignored, so every row uses item_recycler_view.
        return new ReyclerViewHolder(layoutInflater.inflate(R.layout.item_recycler_view, parent, false));
    }

    /**
     * Called each time a holder is shown for a position, including when a recycled holder is
     * reused for another row. Both views must therefore be set on every call, or they would keep
     * the previous Item's image or name.
     */
    @Override
    public void onBindViewHolder(ReyclerViewHolder holder, int position) {

        // position runs from 0 to getItemCount minus one, so this lookup stays in bounds only
        // while the list has not shrunk without a matching notify call.
        Item item = itemss.get(position);
        // getDrawable must return a drawable resource id, because setImageResource takes an int id
        // and reads and decodes the image on the main thread as each row is bound.
        holder.image.setImageResource(item.getDrawable());
        // The text set here is what onClick later reads back and sends as the subject, so the name
        // a row shows is the value the next screen receives.
        holder.appName.setText(item.getName());
    }



    @Override
    public int getItemCount() {
        // Zero for an empty list, in which case no rows are created and no clicks can happen.
        return itemss.size();
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter. It caches the
     * two child views found once per inflated row and is also that row's click listener.
     */
    class ReyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Image of whichever Item the holder was last bound to; replaced on every bind.
         */
        private ImageView image;
        /**
         * Shows the bound Item's name and is also where onClick reads the subject from.
         */
        private TextView appName;

        /**
         * Private, yet still callable from onCreateViewHolder, because an enclosing class may
         * reach its inner class's private members.
         */
        private ReyclerViewHolder(View v) {
            super(v);
            // Lookups run once per inflated row rather than on every bind. The ids must exist in
            // item_recycler_view, or these fields end up null and binding fails.
            image = v.findViewById(R.id.image);
            appName = v.findViewById(R.id.app_name);
            // The whole row takes taps, not just the image or the text. Registering in the
            // constructor means a recycled holder keeps this one listener instead of gaining
            // another on each bind.
            v.setOnClickListener(this);
        }

        /**
         * Chooses the destination from the row's position at the moment of the tap, not the
         * position it was bound with. The subject comes from the TextView rather than from the
         * list.
         */
        @Override
        public void onClick(View v)
        {
            // getAdapterPosition returns RecyclerView.NO_POSITION, which is -1, when the holder
            // has no adapter position, for example while it is being removed or after a data
            // change not yet laid out. -1 matches no case, so it falls to default.
            switch (getAdapterPosition())
            {
                // Positions 0 through 64 each have a case. Each case builds an Intent for
                // RoomlistActivity with the key "subject" and this row's text, so a tap on the top
                // row sends whatever name that row currently shows.
                case 0:
                     // Built on the row view's context, which is the constructor's context passed
                     // in through the inflater.
                     Intent phy = new Intent(itemView.getContext(),RoomlistActivity.class);
                     // getText returns a CharSequence, so the extra is stored with the
                     // CharSequence overload of putExtra under the key "subject".
                     phy.putExtra("subject",appName.getText());
                     // Starts the screen at once. The break keeps control from falling into the
                     // next case, which would start a second copy of the same screen.
                     itemView.getContext().startActivity(phy);
                     break;
                case 1:
                    Intent che = new Intent(itemView.getContext(),RoomlistActivity.class);
                    che.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(che);
                    break;
                case 2:
                    Intent geo = new Intent(itemView.getContext(),RoomlistActivity.class);
                    geo.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(geo);
                    break;
                case 3:
                    Intent math = new Intent(itemView.getContext(),RoomlistActivity.class);
                    math.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(math);
                    break;
                case 4:
                    Intent eng = new Intent(itemView.getContext(),RoomlistActivity.class);
                    eng.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(eng);
                    break;
                case 5:
                    Intent agr = new Intent(itemView.getContext(),RoomlistActivity.class);
                    agr.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(agr);
                    break;
                case 6:
                    Intent vet = new Intent(itemView.getContext(),RoomlistActivity.class);
                    vet.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(vet);
                    break;
                case 7:
                    Intent mbbs = new Intent(itemView.getContext(),RoomlistActivity.class);
                    mbbs.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(mbbs);
                    break;
                case 8:
                    Intent nur = new Intent(itemView.getContext(),RoomlistActivity.class);
                    nur.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(nur);
                    break;
                case 9:
                    Intent den = new Intent(itemView.getContext(),RoomlistActivity.class);
                    den.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(den);
                    break;
                // Positions count from zero, so case 10 handles the eleventh row from the top.
                case 10:
                    Intent bba = new Intent(itemView.getContext(),RoomlistActivity.class);
                    bba.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(bba);
                    break;
                case 11:
                    Intent hotel = new Intent(itemView.getContext(),RoomlistActivity.class);
                    hotel.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(hotel);
                    break;
                case 12:
                    Intent it = new Intent(itemView.getContext(),RoomlistActivity.class);
                    it.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(it);
                    break;
                case 13:
                    Intent phar = new Intent(itemView.getContext(),RoomlistActivity.class);
                    phar.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(phar);
                    break;
                case 14:
                    Intent phealth = new Intent(itemView.getContext(),RoomlistActivity.class);
                    phealth.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(phealth);
                    break;
                case 15:
                    Intent travel = new Intent(itemView.getContext(),RoomlistActivity.class);
                    travel.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(travel);
                    break;
                case 16:
                    Intent ayur = new Intent(itemView.getContext(),RoomlistActivity.class);
                    ayur.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(ayur);
                    break;
                case 17:
                    Intent mit = new Intent(itemView.getContext(),RoomlistActivity.class);
                    mit.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(mit);
                    break;
                case 18:
                    Intent eco = new Intent(itemView.getContext(),RoomlistActivity.class);
                    eco.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(eco);
                    break;
                case 19:
                    Intent csit = new Intent(itemView.getContext(),RoomlistActivity.class);
                    csit.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(csit);
                    break;
                case 20:
                    Intent laws = new Intent(itemView.getContext(),RoomlistActivity.class);
                    laws.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(laws);
                    break;
                case 21:
                    Intent archi = new Intent(itemView.getContext(),RoomlistActivity.class);
                    archi.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(archi);
                    break;
                case 22:
                    Intent ache = new Intent(itemView.getContext(),RoomlistActivity.class);
                    ache.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(ache);
                    break;
                case 23:
                    Intent bgeo = new Intent(itemView.getContext(),RoomlistActivity.class);
                    bgeo.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(bgeo);
                    break;
                case 24:
                    Intent cmath = new Intent(itemView.getContext(),RoomlistActivity.class);
                    cmath.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(cmath);
                    break;
                case 25:
                    Intent deng = new Intent(itemView.getContext(),RoomlistActivity.class);
                    deng.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(deng);
                    break;
                case 26:
                    Intent eagr = new Intent(itemView.getContext(),RoomlistActivity.class);
                    eagr.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(eagr);
                    break;
                case 27:
                    Intent fvet = new Intent(itemView.getContext(),RoomlistActivity.class);
                    fvet.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(fvet);
                    break;
                case 28:
                    Intent gmbbs = new Intent(itemView.getContext(),RoomlistActivity.class);
                    gmbbs.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(gmbbs);
                    break;
                case 29:
                    Intent hnur = new Intent(itemView.getContext(),RoomlistActivity.class);
                    hnur.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(hnur);
                    break;
                // A list of 25 items only reaches positions 0 to 24, so this case and every later
                // one run only when the list holds more rows than its number.
                case 30:
                    Intent iden = new Intent(itemView.getContext(),RoomlistActivity.class);
                    iden.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(iden);
                    break;
                case 31:
                    Intent jbba = new Intent(itemView.getContext(),RoomlistActivity.class);
                    jbba.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(jbba);
                    break;
                case 32:
                    Intent khotel = new Intent(itemView.getContext(),RoomlistActivity.class);
                    khotel.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(khotel);
                    break;
                case 33:
                    Intent lit = new Intent(itemView.getContext(),RoomlistActivity.class);
                    lit.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(lit);
                    break;
                case 34:
                    Intent mphar = new Intent(itemView.getContext(),RoomlistActivity.class);
                    mphar.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(mphar);
                    break;
                case 35:
                    Intent nphealth = new Intent(itemView.getContext(),RoomlistActivity.class);
                    nphealth.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(nphealth);
                    break;
                case 36:
                    Intent otravel = new Intent(itemView.getContext(),RoomlistActivity.class);
                    otravel.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(otravel);
                    break;
                case 37:
                    Intent payur = new Intent(itemView.getContext(),RoomlistActivity.class);
                    payur.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(payur);
                    break;
                case 38:
                    Intent qmit = new Intent(itemView.getContext(),RoomlistActivity.class);
                    qmit.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(qmit);
                    break;
                case 39:
                    Intent reco = new Intent(itemView.getContext(),RoomlistActivity.class);
                    reco.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(reco);
                    break;
                case 40:
                    Intent scsit = new Intent(itemView.getContext(),RoomlistActivity.class);
                    scsit.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(scsit);
                    break;
                case 41:
                    Intent tlaws = new Intent(itemView.getContext(),RoomlistActivity.class);
                    tlaws.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(tlaws);
                    break;
                case 42:
                    Intent uarchi = new Intent(itemView.getContext(),RoomlistActivity.class);
                    uarchi.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(uarchi);
                    break;
                case 43:
                    Intent varchi = new Intent(itemView.getContext(),RoomlistActivity.class);
                    varchi.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(varchi);
                    break;
                case 44:
                    Intent vache = new Intent(itemView.getContext(),RoomlistActivity.class);
                    vache.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(vache);
                    break;
                case 45:
                    Intent wbgeo = new Intent(itemView.getContext(),RoomlistActivity.class);
                    wbgeo.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(wbgeo);
                    break;
                case 46:
                    Intent xcmath = new Intent(itemView.getContext(),RoomlistActivity.class);
                    xcmath.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(xcmath);
                    break;
                case 47:
                    Intent ydeng = new Intent(itemView.getContext(),RoomlistActivity.class);
                    ydeng.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(ydeng);
                    break;
                case 48:
                    Intent zeagr = new Intent(itemView.getContext(),RoomlistActivity.class);
                    zeagr.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(zeagr);
                    break;
                case 49:
                    Intent favet = new Intent(itemView.getContext(),RoomlistActivity.class);
                    favet.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(favet);
                    break;
                // With a list of 70 items, positions 0 to 64 open the screen as above, while rows
                // at positions 65 to 69 match no case.
                case 50:
                    Intent gbmbbs = new Intent(itemView.getContext(),RoomlistActivity.class);
                    gbmbbs.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(gbmbbs);
                    break;
                case 51:
                    Intent hcnur = new Intent(itemView.getContext(),RoomlistActivity.class);
                    hcnur.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(hcnur);
                    break;
                case 52:
                    Intent idden = new Intent(itemView.getContext(),RoomlistActivity.class);
                    idden.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(idden);
                    break;
                case 53:
                    Intent jebba = new Intent(itemView.getContext(),RoomlistActivity.class);
                    jebba.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(jebba);
                    break;
                case 54:
                    Intent kfhotel = new Intent(itemView.getContext(),RoomlistActivity.class);
                    kfhotel.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(kfhotel);
                    break;
                case 55:
                    Intent lgit = new Intent(itemView.getContext(),RoomlistActivity.class);
                    lgit.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(lgit);
                    break;
                case 56:
                    Intent mhphar = new Intent(itemView.getContext(),RoomlistActivity.class);
                    mhphar.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(mhphar);
                    break;
                case 57:
                    Intent niphealth = new Intent(itemView.getContext(),RoomlistActivity.class);
                    niphealth.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(niphealth);
                    break;
                case 58:
                    Intent ocnur = new Intent(itemView.getContext(),RoomlistActivity.class);
                    ocnur.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(ocnur);
                    break;
                case 59:
                    Intent pidden = new Intent(itemView.getContext(),RoomlistActivity.class);
                    pidden.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(pidden);
                    break;
                case 60:
                    Intent qjebba = new Intent(itemView.getContext(),RoomlistActivity.class);
                    qjebba.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(qjebba);
                    break;
                case 61:
                    Intent rkfhotel = new Intent(itemView.getContext(),RoomlistActivity.class);
                    rkfhotel.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(rkfhotel);
                    break;
                case 62:
                    Intent slgit = new Intent(itemView.getContext(),RoomlistActivity.class);
                    slgit.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(slgit);
                    break;
                case 63:
                    Intent tmhphar = new Intent(itemView.getContext(),RoomlistActivity.class);
                    tmhphar.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(tmhphar);
                    break;
                // Position 64 is the last one handled: the sixty-fifth row from the top.
                case 64:
                    Intent uniphealth = new Intent(itemView.getContext(),RoomlistActivity.class);
                    uniphealth.putExtra("subject",appName.getText());
                    itemView.getContext().startActivity(uniphealth);
                    break;
                    // Reached for -1 and for any position of 65 or more. It does nothing, so such
                    // taps start no screen and show no message.
                    default:
            }

        }
    }

}
