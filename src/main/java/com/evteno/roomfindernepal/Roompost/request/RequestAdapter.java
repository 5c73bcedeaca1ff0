/*
 * RecyclerView adapter that shows room requests (Requestpost) as cards and can narrow them by area
 * text. It keeps the full list in bookslist and the shown list in contactListFiltered;
 * getItemCount and onBindViewHolder read only the shown list, so positions refer to filtered rows.
 * Binding fills the card texts, derives an Open/Closed label from the post's bmark, and loads the
 * picture with Picasso, trying the offline cache first. Tapping a card's profile_details view
 * opens DReqActivity with the post's fields as Intent extras. The Filter from getFilter builds a
 * new shown list on a worker thread and swaps it in on the UI thread.
 */
package com.evteno.roomfindernepal.Roompost.request;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.evteno.roomfindernepal.Roompost.MyUpload.FRequestRoom.Activity.DReqActivity;
import com.evteno.roomfindernepal.model.Requestpost;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RequestAdapter extends RecyclerView.Adapter<RequestAdapter.MyViewHolder> implements Filterable {

    /**
     * Adapter-wide flags set to true while binding a row whose button label matches. They are
     * shared by all rows and are not reset in the shown code.
     */
    boolean IS_BLUE = false;
    boolean IS_RED = false;
    /**
     * Each new ViewHolder overwrites this with its own card, so it holds the most recently created
     * card. Picasso uses it only for its Context.
     */
    CardView cv;
    ArrayList<Requestpost> bookslist;
    private Context context;
    private RequestAdapterListener listener;
    private ArrayList<Requestpost> contactListFiltered;

    /**
     * Extra keys the tap handler uses to pass post fields to DReqActivity. The receiving activity
     * must read the same key strings.
     */
    public static final String KEY_NAME = "name_details";
    public static final String KEY_LOCATION = "location_details";
    public static final String KEY_SELLER = "seller_details";
    public static final String KEY_EMAIL = "email_details";
    public static final String KEY_MOBILE = "mobile_details";
    public static final String KEY_UPDATE = "update_details";
    public static final String KEY_DATE = "date_details";
    public static final String KEY_DESCRIPTION = "description_details";
    public static final String KEY_IMAGE = "image_details";

    FirebaseDatabase database;
    DatabaseReference dbreference;
    FirebaseAuth fauth;
    FirebaseUser currentUser;
    private  String user_name;

    public RequestAdapter(Context context,ArrayList<Requestpost> bookslist, RequestAdapterListener listener) {
        this.context = context;
        this.listener =  listener;
        this.bookslist = bookslist;
        // Both fields start as the same list object, so until a filter is published the adapter
        // shows bookslist itself.
        this.contactListFiltered=bookslist;

    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the layout params from the XML apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_request,parent,false);
        return new MyViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        // Looked up on every bind. Signed-out users get a fixed placeholder name instead of a
        // display name.
        fauth = FirebaseAuth.getInstance();
        currentUser = fauth.getCurrentUser();

        if(currentUser!=null) {
            user_name = currentUser.getDisplayName();
        }
        else
        {

            user_name="xyzabc";

        }
        // This row's own request, which the tap and the image retry below keep using
        final Requestpost post = contactListFiltered.get(position);
        holder.mSolved.setText(post.getBmark());

        if(post.getBmark().equals("Mark Found")){

            holder.update_info.setText("Open");
            holder.update_info.setTextColor(Color.BLUE);
        } else{

            holder.update_info.setText("Closed");
            holder.update_info.setTextColor(Color.RED);
        }

        // Compares against the label just set from bmark. Labels other than these two leave the
        // background as the recycled view had it.
        if("I have now".equals(holder.mSolved.getText())) {
            holder.mSolved.setBackgroundColor(Color.BLUE);
            IS_BLUE = true;
        }
        if("Mark Found".equals(holder.mSolved.getText())) {
            holder.mSolved.setBackgroundColor(Color.parseColor("#f20606"));
            IS_RED = true;
        }


        holder.mSolved.setVisibility(View.VISIBLE);

        // The later call wins, so the button ends up hidden even though its label and colour were
        // set.
        holder.mSolved.setVisibility(View.INVISIBLE);
        holder.tutor_area.setText(post.getBarea());
        holder.bookName.setText(post.getBname());
        holder.bplace.setText(post.getBarea());
        // Example: a price of 5000 is shown as "5000|Month".
        holder.sellername.setText(post.getPrice()+"|Month");

        holder.profile_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent personDetail = new Intent(v.getContext(),DReqActivity.class);


                personDetail.putExtra(KEY_NAME, post.getBname());
                personDetail.putExtra(KEY_LOCATION, post.getBarea());
                personDetail.putExtra("district", post.getCategory());
                personDetail.putExtra("target", post.getBtarget());
                personDetail.putExtra(KEY_DESCRIPTION, post.getBdesc());
                personDetail.putExtra(KEY_SELLER, post.getSellername());
                personDetail.putExtra(KEY_EMAIL, post.getSelleremail());
                personDetail.putExtra(KEY_MOBILE, post.getSellermobile());
                personDetail.putExtra("doubleValue_e1", post.getPrice());
                personDetail.putExtra("doubleValue_e2", post.getService());
                personDetail.putExtra(KEY_UPDATE, post.getBmark());
                personDetail.putExtra(KEY_DATE, post.getBdate());
                personDetail.putExtra("postKey",post.getRequestid());
                personDetail.putExtra(KEY_IMAGE, post.getPics());
                // The timestamp is cast to Long and unboxed, then sent as the long extra
                // "postDate".
                long timeStamp = (Long) post.getTimeStamp();
                personDetail.putExtra("postDate",timeStamp);




                v.getContext().startActivity(personDetail);
            }
        });

        // Try the offline cache first, then fall back to the network
        Picasso.with(cv.getContext()).load(post.getPics()).placeholder(R.drawable.bshelf).error(R.drawable.bshelf).networkPolicy(NetworkPolicy.OFFLINE).into(holder.iv, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
                // The retry omits the offline policy, so Picasso may fetch from the network. If
                // that also fails, the bshelf error drawable is shown.
                Picasso.with(cv.getContext()).load(post.getPics()).placeholder(R.drawable.bshelf).error(R.drawable.bshelf).into(holder.iv);

            }
        });



    }

    @Override public int getItemCount() {
        // Counts the shown list, so after filtering the RecyclerView sees only the matching rows.
        return contactListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<Requestpost> shown; // the result, which the list shows once published
                // An empty query restores the full list, undoing any earlier filter.
                if (charString.isEmpty()) {
                    shown = bookslist;
                } else {
                    ArrayList<Requestpost> filteredList = new ArrayList<>();
                    for (Requestpost row : bookslist) {

                        // area match, case-insensitive
                        if (row.getBarea().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    shown = filteredList;
                }

                // performFiltering runs off the UI thread. Only publishResults, on the UI thread,
                // touches the adapter's list and notifies the view.
                FilterResults filterResults = new FilterResults();
                filterResults.values = shown;
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Only the reference to the shown list changes and bookslist is left as is, so
                // every later query searches the full list.
                contactListFiltered = (ArrayList<Requestpost>) filterResults.values;
                notifyDataSetChanged();

            }
        };
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        TextView  bookName,bplace,update_info,tutor_area,sellername;
        ImageView iv;
        TextView profile_details;
        Button mSolved;

        MyViewHolder(final View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.my_card_view);

            iv = itemView.findViewById(R.id.imageView);

            mSolved= itemView.findViewById(R.id.book_solved);
            // A null transformation method shows the label exactly as stored, with no theme caps
            // styling applied.
            mSolved.setTransformationMethod(null);
            update_info=itemView.findViewById(R.id.update_info);
            bookName = itemView.findViewById(R.id.book_name);
            bplace = itemView.findViewById(R.id.book_place);
            sellername = itemView.findViewById(R.id.seller_name);
            tutor_area = itemView.findViewById(R.id.near_tutor);
            profile_details= itemView.findViewById(R.id.profile_details);
            fauth = FirebaseAuth.getInstance();
        }
    }

    /**
     * Callback for a chosen request. The adapter stores it from the constructor.
     */
    public interface RequestAdapterListener {
        void onContactSelected(Requestpost contact);
    }
}
