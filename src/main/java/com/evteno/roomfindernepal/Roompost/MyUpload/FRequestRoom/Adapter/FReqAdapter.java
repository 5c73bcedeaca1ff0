/*
 * Binds a list of room request posts to cards in a RecyclerView. Each card shows the post's title,
 * price, area, district and target, plus a status that the current user can flip on their own
 * posts. The adapter holds two list references: the full list it was given, and the shown list.
 * The shown list starts as the same object and is replaced by getFilter's results. Taps on the
 * view, edit and delete buttons go to an FRoomAdapterListener with the shown item, and a whole-row
 * tap goes to an OnItemClickListener by position. The status toggle writes its new value to the
 * database directly.
 */
package com.evteno.roomfindernepal.Roompost.MyUpload.FRequestRoom.Adapter;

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

public class FReqAdapter  extends RecyclerView.Adapter<FReqAdapter.FRoomViewHolder> implements Filterable {
    private Context context;
    /**
     * Full, unfiltered list; the filter always searches this one, whatever is currently shown.
     */
    private ArrayList<Districtpost> mExampleList;
    /**
     * List the RecyclerView actually shows; getItemCount, binding and all button handlers index
     * into it, so positions always refer to the filtered order.
     */
    private ArrayList<Districtpost> contactListFiltered;

    FirebaseAuth fauth;
    FirebaseUser currentUser;
    private String user_name;
    private String user_id;

    CardView cv;

    ProgressDialog pDialog;
    /**
     * Receives the view, edit and delete taps; it is called without a null check, so a listener
     * must be passed to the constructor.
     */
    private FRoomAdapterListener listener;

    /**
     * Callbacks for a card's view, edit and delete buttons, each handed that card's item from the
     * shown list.
     */
    public interface FRoomAdapterListener{
        void onSelected(Districtpost fComment);
        void onEdited(Districtpost fComment);
        void onDeleted(Districtpost fComment);
    }

    FirebaseDatabase database;
    /**
     * Root reference, set again on every toggle click and then read inside that click's database
     * callback to build the write paths.
     */
    DatabaseReference dbreference;

    public static final String KEY_NAME = "name_details";
    public static final String KEY_IMAGE = "image_details";
    public static final String KEY_DESCRIPTION = "description_details";
    public static final String KEY_SELLER = "seller_details";
    public static final String KEY_EMAIL = "email_details";
    public static final String KEY_MOBILE = "mobile_details";
    public static final String KEY_LOCATION = "location_details";
    public static final String KEY_DATE = "date_details";
    public static final String KEY_UPDATE = "update_details";
    static String COMMENT_KEY = "Comment";

    /**
     * Both lists start as the same object, so items the caller later adds to bookslist appear on
     * screen until a non-empty filter result replaces the shown list.
     */
    public FReqAdapter(Context context, ArrayList<Districtpost> bookslist,FRoomAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        this.mExampleList = bookslist;
        this.contactListFiltered = bookslist;
    }

    @Override
    public FRoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View v =  LayoutInflater.from(parent.getContext()).inflate(R.layout.froom_fragment, parent, false);
        return new FRoomViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final FRoomViewHolder holder, final int position) {
        // Looks up the signed-in user on every bind; getCurrentUser returns null when nobody is
        // signed in, so binding relies on a signed-in user.
        fauth = FirebaseAuth.getInstance();
        currentUser = fauth.getCurrentUser();
        user_name = currentUser.getDisplayName();
        user_id = currentUser.getUid();
        // This row's own item, which the toggle's read and the image retry below keep using
        final Districtpost post = contactListFiltered.get(position);
        holder.mSolved.setText(post.getBmark());
        String Tsellername = post.getSellername();
        final String Tupdate = post.getBmark();
        holder.Tdistrict.setText(post.getCategory());
        holder.Ttarget.setText(post.getBtarget());

        // Status for other users: "Mark Found" means the request is still open, and any other
        // value, including "Booked", shows as Closed; bmark must not be null here.
        if(Tupdate.equals("Mark Found")){
            holder.update_info.setText("Open");
            holder.update_info.setTextColor(Color.BLUE);
        }else {
            holder.update_info.setText("Closed");
            holder.update_info.setTextColor(Color.RED);
        }
        // Button colour follows the stored text.
        if("Booked".equals(holder.mSolved.getText())){
            holder.mSolved.setBackgroundColor(Color.parseColor("#0668f2"));
        }
        if("Mark Found".equals(holder.mSolved.getText())){
            holder.mSolved.setBackgroundColor(Color.parseColor("#f20606"));
        }

        // The poster sees the toggle button, everyone else sees the status text
        if(user_name.equals(Tsellername)){
            // Ownership is decided by matching the user's display name to the stored seller name,
            // not by user id.
            holder.mSolved.setVisibility(View.VISIBLE);
            holder.update_info.setVisibility(View.INVISIBLE);
        }else{
            holder.update_info.setVisibility(View.VISIBLE);
            holder.mSolved.setVisibility(View.INVISIBLE);
        }
        holder.bookName.setText(post.getBname());
        // Price gets a per-month suffix, e.g. a price of 5000 is shown as 5000|Month.
        holder.sellername.setText(post.getPrice()+"|Month");
        holder.tutor_area.setText(post.getBarea());

        // A new toggle listener is set on every bind, replacing the one left from the holder's
        // previous item, so a click always acts on the item bound last.
        holder.mSolved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than bind time, so a second click sees the value the
                // first click stored into post.bmark.
                final String Tinfo = post.getBmark();

                database = FirebaseDatabase.getInstance();
                dbreference = database.getReference();
                // Single read of the root child keyed by the request id; its data is not
                // inspected, the writes below only run once that read succeeds.
                DatabaseReference requestRef = dbreference.child(post.getRequestid());

                ValueEventListener valueEventListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Flips the status and writes it to both copies of the request, the user's
                        // own under myUploads/request/post/<uid>/<id> and the shared one under
                        // Roompost/request/post/<id>. post.bmark is updated too so a later rebind
                        // shows the new value; any value other than these two leaves everything as
                        // it was.
                        if(Tinfo.equals("Mark Found")){
                            post.bmark = "Booked";
                            dbreference.child("myUploads").child("request").child("post").child(user_id).child(String.valueOf(post.getRequestid())).child("bmark").getRef().setValue("Booked");
                            dbreference.child("Roompost").child("request").child("post").child(String.valueOf(post.getRequestid())).child("bmark").getRef().setValue("Booked");
                        }else if(Tinfo.equals("Booked")){
                            post.bmark = "Mark Found";
                            dbreference.child("myUploads").child("request").child("post").child(user_id).child(String.valueOf(post.getRequestid())).child("bmark").getRef().setValue("Mark Found");
                            dbreference.child("Roompost").child("request").child("post").child(String.valueOf(post.getRequestid())).child("bmark").getRef().setValue("Mark Found");
                        }
                        // Was it Booked (blue), then it turns red
                        if(Tinfo.equals("Booked")){
                            holder.mSolved.setBackgroundColor(Color.parseColor("#f20606"));
                            holder.mSolved.setText("Mark Found");
                        }
                        else if(Tinfo.equals("Mark Found")){
                            holder.mSolved.setBackgroundColor(Color.parseColor("#0668f2"));
                            holder.mSolved.setText("Booked");
                        }
                    }
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        // On a failed read nothing is written and the button keeps its text and
                        // colour.
                        Toast.makeText(context, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                };
                requestRef.addListenerForSingleValueEvent(valueEventListener);
            }
        });

        // First tries the image from the local cache only; NetworkPolicy.OFFLINE makes Picasso
        // report an error instead of downloading when the image is not cached.
        Picasso.with(context).load(Uri.parse(post.getPics())).placeholder(R.drawable.bshelf).error(R.drawable.bshelf).networkPolicy(NetworkPolicy.OFFLINE).into(holder.iv, new Callback() {
            @Override
            public void onSuccess() {

            }
            @Override
            public void onError() {
                // Cache miss: load again, this time allowed to fetch over the network, with the
                // same drawable as placeholder and error image.
                Picasso.with(context).load(Uri.parse(post.getPics())).placeholder(R.drawable.bshelf).error(R.drawable.bshelf).into(holder.iv);
            }
        });
    }

    /**
     * Optional whole-row tap listener; the row click handler checks it for null before use.
     */
    private OnItemClickListener mListener;
    public interface OnItemClickListener {

        /**
         * Called with the adapter position when the card itself is tapped.
         */
        void onItemClick(int position);
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
    @Override
    public int getItemCount() {
        // Counts the shown list, so the row count shrinks while a non-empty filter is active.
        return contactListFiltered.size();
    }


    /**
     * Holds one card's views and wires the button clicks once, when the holder is created; each
     * handler finds its item by the holder's current adapter position rather than by a captured
     * value.
     */
    public class FRoomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iv;
        public TextView bookName, update_info, bplace,sellername,tutor_area,view_btn,Tdistrict,Ttarget;
        public TextView edit_btn,del_btn;
        public Button mSolved;
        CardView cv;

        public FRoomViewHolder(View itemView) {
            super(itemView);

            cv = itemView.findViewById(R.id.my_card_view);
            iv = itemView.findViewById(R.id.imageView);
            mSolved = itemView.findViewById(R.id.book_solved);
            // Show the button text as written instead of all caps
            mSolved.setTransformationMethod(null);
            update_info = itemView.findViewById(R.id.update_info);
            bookName = itemView.findViewById(R.id.book_name);
            bplace = itemView.findViewById(R.id.book_place);

            sellername = itemView.findViewById(R.id.seller_name);
            tutor_area = itemView.findViewById(R.id.near_tutor);
            Tdistrict = itemView.findViewById(R.id.txt_district);
            Ttarget = itemView.findViewById(R.id.txt_target);

            view_btn = itemView.findViewById(R.id.view_btn);
            edit_btn = itemView.findViewById(R.id.edit_btn);
            view_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION comes back while the item is being removed or the data change is
                    // not yet laid out, so the tap is dropped in that case.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onSelected(contactListFiltered.get(position));
                    }
                }
            });

            edit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onEdited(contactListFiltered.get(position));
                    }
                }
            });
            del_btn = itemView.findViewById(R.id.del_btn);
            del_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onDeleted(contactListFiltered.get(position));
                    }
                }
            });
            fauth = FirebaseAuth.getInstance();

            // A tap on the card itself goes to this holder's onClick below.
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            if (mListener != null) {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(position);
                }
            }
        }

    }
    // Filters the items by area
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // performFiltering runs on a background thread; it only reads mExampleList and
                // builds a new list, leaving the shown list untouched until publishResults.
                String charString = charSequence.toString();
                ArrayList<Districtpost> shown; // the result, which the list shows once published

                if (charString.isEmpty()) {
                    // An empty query restores the full list object itself, not a copy.
                    shown = mExampleList;
                } else {
                    ArrayList<Districtpost> filteredList = new ArrayList<>();
                    for (Districtpost row : mExampleList) {

                        // case-insensitive match on the area
                        if (row.getBarea().toLowerCase().contains(charString.toLowerCase())) {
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
                // Runs on the main thread; swapping the list and notifying in one step keeps the
                // row count and the shown rows in step.
                contactListFiltered = (ArrayList<Districtpost>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
