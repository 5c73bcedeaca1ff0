/*
 * Binds Roompost entries to cards that show the name, the monthly price, an image and an Open or
 * Closed label taken from the post's bmark text. Each bind sets a tap listener on the details view
 * that starts DRoomActivity with the post's fields as extras. Images are first requested from
 * Picasso's cache only; if that fails, a second load without that restriction is made. The view
 * holder fills the row views and also stores its card in the adapter-wide cv field, which is used
 * for its Context when images load.
 */
package com.evteno.roomfindernepal.Roompost.findRoom;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.evteno.roomfindernepal.R;
import com.evteno.roomfindernepal.Roompost.MyUpload.FfindRoom.Activity.DRoomActivity;
import com.evteno.roomfindernepal.model.Roompost;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Shows Roompost cards. The title passed in is forwarded to DRoomActivity as the "key" extra.
 */
public class RoomAdapter extends RecyclerView.Adapter<RoomAdapter.MyViewHolder> {

    /**
     * The list passed to the constructor is kept as given, so getItemCount and binding read
     * whatever that list holds at the time.
     */
    ArrayList<Roompost> bookslist;
    String title;
    FirebaseAuth fauth;
    FirebaseUser currentUser;
    private String user_name;
    /**
     * Set by each holder's constructor, so it points at the card of the most recently created
     * holder; it is only used for its Context when loading images.
     */
    CardView cv;
    DatabaseReference dbreference;
    FirebaseDatabase database;
    boolean IS_BLUE = false;
    boolean IS_RED = false;

    public static final String KEY_NAME = "name_details";
    public static final String KEY_SELLER = "seller_details";
    public static final String KEY_DESCRIPTION = "description_details";
    public static final String KEY_LOCATION = "location_details";
    public static final String KEY_EMAIL = "email_details";
    public static final String KEY_MOBILE = "mobile_details";
    public static final String KEY_IMAGE = "image_details";
    public static final String KEY_UPDATE = "update_details";
    public static final String KEY_DATE = "date_details";

    public RoomAdapter(ArrayList<Roompost> bookslist, String title) {
        this.bookslist = bookslist;
        this.title = title;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Runs on every bind and reads the current user without a check, so binding needs a
        // signed-in user.
        fauth = FirebaseAuth.getInstance();
        currentUser = fauth.getCurrentUser();
        user_name = currentUser.getDisplayName();
        // This row's own post, which the tap and the image retry below keep using
        final Roompost post = bookslist.get(position);
        holder.mSolved.setText(post.getBmark());

        // Only the exact text "Mark Found" gives Open in blue; any other value, such as "Booked",
        // gives Closed in red.
        if(post.getBmark().equals("Mark Found")){
            holder.update_info.setText("Open");
            holder.update_info.setTextColor(Color.BLUE);
        } else {
            holder.update_info.setText("Closed");
            holder.update_info.setTextColor(Color.RED);
        }
        if ("Booked".equals(holder.mSolved.getText())) {
            holder.mSolved.setBackgroundColor(Color.parseColor("#0668f2"));
            IS_BLUE = true;

        }
        if ("Mark Found".equals(holder.mSolved.getText())) {
            holder.mSolved.setBackgroundColor(Color.parseColor("#f20606"));
            IS_RED = true;
        }
        holder.update_info.setVisibility(View.VISIBLE);
        // mSolved is hidden after its colour is set, so only update_info shows the status on
        // screen.
        holder.mSolved.setVisibility(View.INVISIBLE);
        holder.bookName.setText(post.getBname());
        // The price is shown with a fixed suffix; a price of 5000 shows as "5000|Month".
        holder.sellername.setText(post.getPrice() + "|Month");

        // A new listener is set on every bind, replacing the one from the post this recycled view
        // showed before, so a tap always opens the post now in the row.
        holder.profile_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(v.getContext(), DRoomActivity.class);
                intent.putExtra(KEY_NAME,post.getBname());
                // The location extra carries the category here, the same value as "district", not
                // the area that the fragment's onSelected sends.
                intent.putExtra(KEY_LOCATION,post.getCategory());
                intent.putExtra("district",post.getCategory());
                intent.putExtra(KEY_DESCRIPTION, post.getBdesc());
                intent.putExtra(KEY_SELLER, post.getSellername());
                intent.putExtra(KEY_EMAIL, post.getSelleremail());
                intent.putExtra(KEY_MOBILE, post.getSellermobile());
                intent.putExtra("doubleValue_e1", post.getPrice());
                intent.putExtra("doubleValue_e2", post.getService());
                intent.putExtra(KEY_UPDATE, post.getBmark());
                intent.putExtra(KEY_DATE, post.getBdate());
                intent.putExtra("postKey",post.getRequestid());
                intent.putExtra(KEY_IMAGE, post.getPics());
                // Same cast as in the fragment: the timestamp must be a non-null whole number read
                // back as a Long.
                long timestamp = (Long) post.getTimeStamp();
                intent.putExtra("postDate",timestamp);
                intent.putExtra("key",title);
                v.getContext().startActivity(intent);
            }
        });


        // Try the offline cache first, fall back to the network on failure
        Picasso.with(cv.getContext()).load(Uri.parse(post.getPics()))
                .placeholder(R.drawable.bshelf).error(R.drawable.bshelf)
                .networkPolicy(NetworkPolicy.OFFLINE).into(holder.iv, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
                // The retry drops the offline-only policy, so Picasso may now fetch the image over
                // the network; the same placeholder shows while loading and on error.
                Picasso.with(cv.getContext()).load(Uri.parse(post.getPics()))
                        .placeholder(R.drawable.bshelf).error(R.drawable.bshelf).into(holder.iv);
            }
        });
    }

    @Override
    public int getItemCount() {
        return bookslist.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{


        TextView bookName,sellername,update_info,profile_details;
        Button mSolved;
        ImageView iv;

        MyViewHolder(View itemView) {
            super(itemView);

            cv=itemView.findViewById(R.id.my_card_view);
            iv=itemView.findViewById(R.id.imageView);
            mSolved=itemView.findViewById(R.id.book_solved);
            // Clearing the transformation turns off the Button's default all-caps display, so the
            // text appears as it is stored.
            mSolved.setTransformationMethod(null);
            update_info=itemView.findViewById(R.id.update_info);
            bookName=itemView.findViewById(R.id.book_name);
            sellername=itemView.findViewById(R.id.seller_name);
            profile_details=itemView.findViewById(R.id.profile_details);

            // Refreshes the adapter-wide fauth field; onBindViewHolder sets it again on each bind.
            fauth = FirebaseAuth.getInstance();
        }
    }
}
