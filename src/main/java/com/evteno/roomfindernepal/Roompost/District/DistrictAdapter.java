/*
 * Binds a list of Districtpost items to RecyclerView cards and narrows them with a
 * case-insensitive search on the area field. bookslist is the full data that the filter always
 * searches, and contactListFiltered is the list that is drawn and counted. A published filter
 * result replaces contactListFiltered and redraws every row, so positions in bind and in the click
 * handlers then index the new list. Each card loads its image cache-first through Picasso and
 * reports taps to a DistrictAdapterListener.
 */
package com.evteno.roomfindernepal.Roompost.District;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.evteno.roomfindernepal.R;
import com.evteno.roomfindernepal.model.Districtpost;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

@SuppressWarnings("CanBeFinal")
public class DistrictAdapter extends RecyclerView.Adapter<DistrictAdapter.MyViewHolder> implements Filterable {
    public static final String KEY_IMAGE = "image_details";
    public static final String KEY_NAME = "name_details";
    public static final String KEY_MOBILE = "mobile_details";
    public static final String KEY_EMAIL = "email_details";
    public static final String KEY_DESCRIPTION = "description_details";
    public static final String KEY_DATE = "date_details";
    public static final String KEY_SELLER = "seller_details";
    public static final String KEY_LOCATION = "location_details";
    public static final String KEY_UPDATE = "update_details";
    String title;
    /**
     * Overwritten on every bind, so it holds only the most recently bound post.
     */
    Districtpost currentPost;
    /**
     * Each new view holder reassigns this field, so it holds the latest holder's card. Bind uses
     * only its Context, to reach Picasso.
     */
    CardView cv;
    FirebaseUser currentUser;
    FirebaseDatabase database;
    DatabaseReference dbreference;
    FirebaseAuth fauth;
    boolean IS_BLUE = false;
    boolean IS_RED = false;
    ArrayList<Districtpost> bookslist;
    private Context context;
    private DistrictAdapterListener listener;
    /**
     * Starts as the same list object as bookslist and is replaced whenever a filter result is
     * published.
     */
    private ArrayList<Districtpost> contactListFiltered;

    public DistrictAdapter(Context context, ArrayList<Districtpost> bookslist, DistrictAdapterListener listener,String title) {
        this.context = context;
        this.listener = listener;
        this.bookslist = bookslist;
        this.contactListFiltered = bookslist;
        this.title=title;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // the layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout, parent, false);
        return new MyViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        fauth = FirebaseAuth.getInstance();
        currentUser = fauth.getCurrentUser();
        currentPost = contactListFiltered.get(position);
        holder.mSolved.setText(currentPost.getBmark());
        String Tseller=currentPost.getSellername();
        String Tupdate = currentPost.getBmark();
        holder.Tdistrict.setText(currentPost.getCategory());
        holder.Ttarget.setText(currentPost.getBtarget());

        // The status label depends only on bmark: exactly "Mark Found" shows a blue Open, and any
        // other value shows a red Closed.
        if (Tupdate.equals("Mark Found")) {
            holder.update_info.setText("Open");
            holder.update_info.setTextColor(Color.BLUE);

        }else{
            holder.update_info.setText("Closed");
            holder.update_info.setTextColor(Color.RED);
        }
        // The button colour follows its text: Booked gives blue, Mark Found gives red, and any
        // other text sets no colour.
        if ("Booked".equals(holder.mSolved.getText())) {
            holder.mSolved.setBackgroundColor(Color.parseColor("#0668f2"));
            IS_BLUE = true;

        }
        if ("Mark Found".equals(holder.mSolved.getText())) {
            holder.mSolved.setBackgroundColor(Color.parseColor("#f20606"));
            IS_RED = true;

        }

        // Every row shows the status label and hides the button. INVISIBLE, unlike GONE, keeps the
        // button's space in the layout.
        holder.update_info.setVisibility(View.VISIBLE);
        holder.mSolved.setVisibility(View.INVISIBLE);
        holder.bookName.setText(currentPost.getBname());
        // For example, a price of 5000 is shown as "5000|Month".
        holder.sellername.setText(currentPost.getPrice()+"|Month");
        holder.tutor_area.setText(currentPost.getBarea());
        final String pics = currentPost.getPics();
        // Try the offline cache first, fall back to the network on a miss
        Picasso.with(cv.getContext())
                .load(Uri.parse(pics))
                .placeholder(R.drawable.bshelf)
                .error(R.drawable.bshelf)
                .networkPolicy(NetworkPolicy.OFFLINE)
                .into(holder.iv, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    // Reached when the cache has no copy. It loads again with the default policy,
                    // which may use the network, and shows bshelf while loading and if this
                    // attempt also fails.
                    @Override
                    public void onError() {

                        Picasso.with(cv.getContext())
                                .load(Uri.parse(pics))
                                .placeholder(R.drawable.bshelf)
                                .error(R.drawable.bshelf)
                                .into(holder.iv);
                    }
                });


    }

    @Override
    public int getItemCount() {
        return contactListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        // Returns a new Filter on each call. performFiltering runs off the main thread, and
        // publishResults applies its result on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<Districtpost> shown; // the result, which the list shows once published
                // An empty query restores the full list object itself, not a copy.
                if (charString.isEmpty()) {
                    shown = bookslist;
                } else {
                    ArrayList<Districtpost> filteredList = new ArrayList<>();
                    // For example, the query "Lake" keeps a row whose area is "lakeside". Rows
                    // with a null area never match, and lowercasing uses the default locale.
                    for (Districtpost row : bookslist) {

                        // case-insensitive match on the area
                        if (row.getBarea() != null && row.getBarea().toLowerCase().contains(charString.toLowerCase()) ) {
                            filteredList.add(row);
                        }
                    }

                    shown = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = shown;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast holds because performFiltering only stores an ArrayList of Districtpost
                // in values. The full redraw is needed because any row may have changed.
                contactListFiltered = (ArrayList<Districtpost>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Implemented by the hosting screen. Each callback receives the post at the tapped row in the
     * current filtered list.
     */
    public interface DistrictAdapterListener {
        void onContactSelected(Districtpost bookDetails);

        /**
         * Fired by a tap on the row image, not by the button.
         */
        void onmSolvedSelected(Districtpost bookDetails);

    }

    /**
     * Caches a row's views and wires its tap handlers once, at creation. The handlers look up the
     * post at tap time, so they still point to the right post after the row is recycled.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        Button mSolved;
        TextView bookName, sellername,tutor_area, profile_details,Tdistrict,Ttarget, update_info;

        MyViewHolder(View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.my_card_view);
            iv = itemView.findViewById(R.id.imageView);
            mSolved = itemView.findViewById(R.id.book_solved);
            // Clearing the transformation shows the button text exactly as set, without a theme
            // transformation such as all caps.
            mSolved.setTransformationMethod(null);
            update_info = itemView.findViewById(R.id.update_info);
            bookName = itemView.findViewById(R.id.book_name);
            sellername = itemView.findViewById(R.id.seller_name);
            tutor_area = itemView.findViewById(R.id.near_tutor);
            Tdistrict=itemView.findViewById(R.id.txt_district);
            Ttarget=itemView.findViewById(R.id.txt_target);
            profile_details = itemView.findViewById(R.id.profile_details);
            fauth = FirebaseAuth.getInstance();
            profile_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The position is read at click time, so it points into whatever filtered list
                    // is current then. A row being redrawn has none, and its tap is ignored.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onContactSelected(contactListFiltered.get(position));
                    }
                }
            });
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Uses the same click-time lookup as the profile link, but passes the post to
                    // onmSolvedSelected.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onmSolvedSelected(contactListFiltered.get(position));
                    }
                }
            });
        }
    }


}
