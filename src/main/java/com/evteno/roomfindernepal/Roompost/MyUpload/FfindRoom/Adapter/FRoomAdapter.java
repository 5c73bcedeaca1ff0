/*
 * Shows room posts in a RecyclerView, one Districtpost per row, and lets the signed-in poster
 * switch a post's mark between "Mark Found" and "Booked" in Firebase. Rows are read from
 * contactListFiltered. That list starts as the one given to the constructor and is replaced by the
 * filter, so the item count and every button follow the filtered list. The view, edit and delete
 * buttons pass the row's post to the FRoomAdapterListener, and a tap on the row passes its
 * position to an optional OnItemClickListener. Images load from Picasso's cache first and from the
 * network only if the cache misses.
 */
package com.evteno.roomfindernepal.Roompost.MyUpload.FfindRoom.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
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
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.evteno.roomfindernepal.R;
import com.evteno.roomfindernepal.model.Districtpost;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FRoomAdapter extends RecyclerView.Adapter<FRoomAdapter.FRoomViewHolder>
        implements Filterable{
    static String COMMENT_KEY = "Comment";


    public static final String KEY_IMAGE = "image_details";
    public static final String KEY_NAME = "name_details";
    public static final String KEY_DESCRIPTION = "description_details";
    public static final String KEY_EMAIL = "email_details";
    public static final String KEY_LOCATION = "location_details";
    public static final String KEY_MOBILE = "mobile_details";
    public static final String KEY_SELLER = "seller_details";
    public static final String KEY_DATE = "date_details";
    public static final String KEY_UPDATE = "update_details";


    CardView cv;

    private String user_name;
    private String user_id;

    ProgressDialog pDialog;

    FirebaseDatabase database;
    DatabaseReference dbreference;

    FirebaseAuth fauth;
    FirebaseUser currentUser;

    private FRoomAdapterListener listener;
    private Context context;
    /**
     * mExampleList keeps every post and is what each filter pass searches; contactListFiltered is
     * what rows show and what adapter positions index into.
     */
    private ArrayList<Districtpost> mExampleList;
    private ArrayList<Districtpost> contactListFiltered;

    private OnItemClickListener mListener;

    /**
     * Both lists start as the same list object, so every post is shown until a non-empty query
     * builds a separate list.
     */
    public FRoomAdapter(Context context, ArrayList<Districtpost> bookslist, FRoomAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        mExampleList = bookslist;
        contactListFiltered=bookslist;
    }



    public class FRoomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv;
        TextView edit_btn;
        TextView del_btn;
        TextView view_btn;
        CardView cv;
        TextView bookName;
        TextView bplace;
        Button mSolved;
        TextView update_info;
        TextView sellername;
        TextView tutor_area;
        TextView Tdistrict;
        TextView Ttarget;




        public FRoomViewHolder(View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.my_card_view);
            iv = itemView.findViewById(R.id.imageView);
            bookName = itemView.findViewById(R.id.book_name);
            mSolved=itemView.findViewById(R.id.book_solved);
            // Clearing the transformation method keeps the button from restyling its text, such as
            // showing it in all caps, so the mark shows as it is stored.
            mSolved.setTransformationMethod(null);
            update_info=itemView.findViewById(R.id.update_info);
            bplace =itemView.findViewById(R.id.book_place);
            sellername=itemView.findViewById(R.id.seller_name);
            tutor_area=itemView.findViewById(R.id.near_tutor);
            Tdistrict=itemView.findViewById(R.id.txt_district);
            Ttarget=itemView.findViewById(R.id.txt_target);

            view_btn = itemView.findViewById(R.id.view_btn);
            view_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION while a row is being removed or the
                    // data is changing; the check skips the tap then instead of reading the list
                    // at -1.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // The post is taken from the filtered list, so after a search the listener
                        // gets the post the user sees, not the one at that index in the full list.
                        listener.onSelected(contactListFiltered.get(position));
                    }
                }
            });
            edit_btn = itemView.findViewById(R.id.edit_btn);
            edit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onEdited(contactListFiltered.get(position));
                    }
                }
            });

            del_btn = itemView.findViewById(R.id.del_btn);
            del_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onDeleted(contactListFiltered.get(position));
                    }
                }
            });
            // fauth is an adapter field shared by every holder, and onBindViewHolder assigns it
            // again before reading the user.
            fauth = FirebaseAuth.getInstance();
            itemView.setOnClickListener(this);


        }
        @Override
        public void onClick(View view) {

            // A row tap reaches the outside only after setOnItemClickListener has stored a
            // listener, and it is reported through onItemClick.
            if(mListener!=null){
                int position= getAdapterPosition();
                if(position!=RecyclerView.NO_POSITION){
                    mListener.onItemClick(position);
                }
            }
        }
    }



    @Override
    public FRoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.froom_fragment,parent,false);
        return new FRoomViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final FRoomViewHolder holder, final int position) {

        // The signed-in user is read on every bind. The display name decides who may toggle the
        // mark, and the uid picks the user's own myUploads path for the writes.
        fauth = FirebaseAuth.getInstance();
        currentUser = fauth.getCurrentUser();
        user_name= currentUser.getDisplayName();
        user_id=currentUser.getUid();

        // This row's own post: the toggle's read below and the image retry use it, whatever rows
        // bind later.
        final Districtpost post = contactListFiltered.get(position);



        final String Tmarks=post.getBmark();
        holder.mSolved.setText(Tmarks);
        final String Tsellername= post.getSellername();
        final String Tupdate= post.getBmark();

        holder.Tdistrict.setText(post.getCategory());

        holder.Ttarget.setText(post.getBtarget());




        // For example, bmark "Mark Found" shows a blue "Open", while "Booked" or any other value
        // shows a red "Closed".
        if (Tupdate.equals("Mark Found")) {
            holder.update_info.setText("Open");
            holder.update_info.setTextColor(Color.BLUE);

        }
        else{
            holder.update_info.setText("Closed");
            holder.update_info.setTextColor(Color.RED);
        }


        // The button colour follows its text: blue for "Booked" and red for "Mark Found". Any
        // other text leaves the colour the view already had.
        if("Booked".equals(holder.mSolved.getText())){
            holder.mSolved.setBackgroundColor(Color.parseColor("#0668f2"));

        }

        if("Mark Found".equals(holder.mSolved.getText())){
            holder.mSolved.setBackgroundColor(Color.parseColor("#f20606"));

        }


        // only the poster can toggle the status; others just see it
        if(user_name.equals(Tsellername)){
            holder.mSolved.setVisibility(View.VISIBLE);
            holder.update_info.setVisibility(View.INVISIBLE);

        }
        else{
            holder.update_info.setVisibility(View.VISIBLE);
            holder.mSolved.setVisibility(View.INVISIBLE);

        }


        holder.bookName.setText(post.getBname());
        // The seller_name view shows the price with a per-month suffix, so a price of 5000 shows
        // as "5000|Month".
        holder.sellername.setText(post.getPrice()+"|Month");
        holder.tutor_area.setText(post.getBarea());

        holder.mSolved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // The mark is read at tap time, not bind time, so once a toggle has updated
                // post.bmark, the next tap flips it back.
                final String Tinfo= post.getBmark();


                database = FirebaseDatabase.getInstance();
                dbreference = database.getReference();


                dbreference.child("myUploads").child("findRoom").child("post").child(user_id);
                dbreference.child("Roompost").child("findRoom").child(String.valueOf(post.getCategory())).child("post").child(String.valueOf(post.getRequestid()));


                // requestRef is the child of the database root named by the request id, and only
                // its single read is used.
                final DatabaseReference requestRef=dbreference.child(post.getRequestid());




                final ValueEventListener valueEventListener = new ValueEventListener() {

                    @Override
                    public void onDataChange(final DataSnapshot dataSnapshot) {



                        // Example: tapping a post marked "Mark Found" sets it to "Booked" in
                        // memory and writes "Booked" to bmark in both the user's myUploads copy
                        // and the category's Roompost copy. "Booked" goes the other way, and any
                        // other mark writes nothing.
                        if(Tinfo.equals("Mark Found")){
                            post.bmark = "Booked";

                            dbreference.child("myUploads").child("findRoom").child("post").child(user_id).child(String.valueOf(post.getRequestid())).child("bmark").getRef().setValue("Booked");
                            dbreference.child("Roompost").child("findRoom").child(String.valueOf(post.getCategory())).child("post").child(String.valueOf(post.getRequestid())).child("bmark").getRef().setValue("Booked");


                        }

                        else if(Tinfo.equals("Booked")){
                            post.bmark = "Mark Found";

                            dbreference.child("myUploads").child("findRoom").child("post").child(user_id).child(String.valueOf(post.getRequestid())).child("bmark").getRef().setValue("Mark Found");
                            dbreference.child("Roompost").child("findRoom").child(String.valueOf(post.getCategory())).child("post").child(String.valueOf(post.getRequestid())).child("bmark").getRef().setValue("Mark Found");



                        }




                        // The button shows the row's new mark, as it does when bound.
                        if (Tinfo.equals("Booked")) {
                            holder.mSolved.setBackgroundColor(Color.parseColor("#f20606"));
                            //now change your button colour to red here
                            holder.mSolved.setText("Mark Found");
                        } else if (Tinfo.equals("Mark Found")) {
                            holder.mSolved.setBackgroundColor(Color.parseColor("#0668f2"));
                            // now change your button colour to blue here
                            holder.mSolved.setText("Booked");
                        }


                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        // The toast uses the adapter's stored context because the callback runs
                        // long after the click handler has returned.
                        Toast.makeText(context, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                };
                // The single-value read only serves to run the writes once; the snapshot is not
                // inspected. A failed read changes neither the database nor the button; onCancelled
                // shows its message.
                requestRef.addListenerForSingleValueEvent(valueEventListener);

            }
        });


        // The first load uses NetworkPolicy.OFFLINE, so it reads only a cached copy; a cache miss
        // lands in onError.
        Picasso.with(context).load(Uri.parse(post.getPics())).placeholder(R.drawable.bshelf).error(R.drawable.bshelf)
                .networkPolicy(NetworkPolicy.OFFLINE).into(holder.iv, new Callback() {
            @Override
            public void onSuccess() {

            }

            // The retry drops the offline policy and may download. It keeps the same placeholder
            // and error image, and because post is captured per bind, it loads this row's picture.
            @Override
            public void onError() {
                //Try again online if cache failed
                Picasso.with(context).load(Uri.parse(post.getPics())).placeholder(R.drawable.bshelf).error(R.drawable.bshelf)
                        .into(holder.iv);
            }
        });

    }

    /**
     * Stores the single row-tap listener: a later call replaces it, and null turns row taps off.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        mListener=listener;

    }
    /**
     * Row taps report the tapped row's adapter position through onItemClick.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
        void onClick(int position);

    }



    @Override
    public int getItemCount() {
        // The count comes from the filtered list, so only the posts of the latest filter result
        // are bound.
        return  contactListFiltered.size();
    }


    /**
     * Receives the post behind a row's view, edit or delete button. The adapter changes no data
     * for these actions itself.
     */
    public interface FRoomAdapterListener {
        void onSelected(Districtpost f);
        void onEdited(Districtpost f);
        void onDeleted(Districtpost f);
    }




    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // performFiltering runs on a background thread. It only reads mExampleList and
                // builds the result, leaving the shown list alone until publishResults.
                String charString = charSequence.toString();
                ArrayList<Districtpost> shown; // the result, which the list shows once published
                if (charString.isEmpty()) {
                    // An empty query hands back the full list itself, which undoes any earlier
                    // filter.
                    shown = mExampleList;
                } else {
                    ArrayList<Districtpost> filteredList = new ArrayList<>();
                    for (Districtpost row : mExampleList) {

                        // Both sides are lower-cased, so the query "kath" keeps a post whose area
                        // is "Kathmandu". A post with a null area is skipped rather than throwing.
                        if (row.getBarea() != null && row.getBarea().toLowerCase().contains(charString.toLowerCase())) {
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
                // publishResults runs on the UI thread, where swapping the list and notifying the
                // whole data set redraws every row against the new positions.
                contactListFiltered = (ArrayList<Districtpost>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
