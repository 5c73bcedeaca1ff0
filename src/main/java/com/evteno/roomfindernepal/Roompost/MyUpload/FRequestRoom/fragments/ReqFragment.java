/*
 * Lists the signed-in user's own room requests and lets them search, refresh, open, edit and
 * delete them. onCreateView builds a shared list, hands it to an FReqAdapter, wires search and
 * swipe-to-refresh, and starts the first load. loadData fills that list from a single read of
 * myUploads/request/post/<uid>. The adapter calls back into onSelected, onEdited and onDeleted
 * with a card's item. The first two start another screen with the item's fields as Intent extras,
 * while onDeleted removes the request and its comments and then reloads.
 */
package com.evteno.roomfindernepal.Roompost.MyUpload.FRequestRoom.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.evteno.roomfindernepal.R;
import com.evteno.roomfindernepal.Roompost.MyUpload.FRequestRoom.Activity.DReqActivity;
import com.evteno.roomfindernepal.Roompost.MyUpload.FRequestRoom.Activity.EReqActivity;
import com.evteno.roomfindernepal.Roompost.MyUpload.FRequestRoom.Adapter.FReqAdapter;
import com.evteno.roomfindernepal.Roompost.MyUpload.MyDividerItemDecoration;
import com.evteno.roomfindernepal.model.Districtpost;

import java.util.ArrayList;
import java.util.Collections;

public class ReqFragment extends Fragment implements FReqAdapter.OnItemClickListener, FReqAdapter.FRoomAdapterListener {

    private RecyclerView mRecyclerView;
    private FReqAdapter mExampleAdapter;
    /**
     * Shared with the adapter as both its full list and its initially shown list, so changes made
     * here reach the screen once the adapter is notified.
     */
    private ArrayList<Districtpost> mExampleList ;
    private RequestQueue mRequestQueue;
    String url;
    ProgressDialog progressDialog;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private ProgressBar myProgressBar;

    private SearchView searchView;

    FirebaseDatabase database;
    DatabaseReference dbreference;
    FirebaseAuth fauth;
    FirebaseUser currentUser;

    private String user_id,user_name;
    int child_count=0;

    /**
     * Intent extra keys for the details screen; onSelected mixes them with plain string keys, and
     * its "location_details" literal has the same value as KEY_LOCATION.
     */
    public static final String KEY_NAME = "name_details";
    public static final String KEY_IMAGE = "image_details";
    public static final String KEY_DESCRIPTION = "description_details";
    public static final String KEY_SELLER = "seller_details";
    public static final String KEY_EMAIL = "email_details";
    public static final String KEY_MOBILE = "mobile_details";
    public static final String KEY_LOCATION = "location_details";
    public static final String KEY_DATE = "date_details";
    public static final String KEY_UPDATE = "update_details";

    /**
     * Path segment under which a request's comments are stored in both the Roompost and myUploads
     * trees.
     */
    static String COMMENT_KEY = "Comment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View  view = inflater.inflate(R.layout.activity_fupload, container,false);

        // getCurrentUser returns null when no user is signed in, so this screen relies on a
        // signed-in user.
        fauth = FirebaseAuth.getInstance();
        currentUser = fauth.getCurrentUser();

        user_name = currentUser.getDisplayName();
        user_id = currentUser.getUid();

        // keepSynced(true) keeps the local copy of this user's request path up to date, so later
        // reads can be answered from the local cache.
        dbreference = FirebaseDatabase.getInstance().getReference("myUploads").child("request").child("post").child(user_id);
        dbreference.keepSynced(true);

        mExampleList = new ArrayList<>();
        // The fragment serves as both the button listener and the row-tap listener for the
        // adapter.
        mExampleAdapter = new FReqAdapter(getActivity(), mExampleList,this);
        mExampleAdapter.setOnItemClickListener(this);
        mRecyclerView = view.findViewById(R.id.recycler_view);

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager llm =new LinearLayoutManager(getActivity());

        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setAdapter(mExampleAdapter);

        mRecyclerView.addItemDecoration(new MyDividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL,36));
        // The dialog stays up until loadData's callback dismisses it, on data, on an empty result
        // or on a failed read.
        progressDialog = ProgressDialog.show(getActivity(), "Loading...", "Please wait...", true);
        progressDialog.setMessage("Please wait ...");
        progressDialog.setCanceledOnTouchOutside(true); // lets the user dismiss it by touching outside
        progressDialog.show();

        searchView = view.findViewById(R.id.search);
        searchView.setIconifiedByDefault(false);
        searchView.setFocusable(false);
        // Both submitting and each text change re-run the adapter's area filter; returning false
        // leaves the SearchView's default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener(){
            @Override
            public boolean onQueryTextSubmit(String queryString){
                mExampleAdapter.getFilter().filter(queryString);
                return false;
            }
            @Override
            public boolean onQueryTextChange(String queryString){
                // filter live as the query is typed
                mExampleAdapter.getFilter().filter(queryString);
                return false;
            }
        });
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.purple,
                R.color.orange,
                R.color.blue ,
                R.color.green);
        // The first load runs after the adapter is attached, so rows appear as they are added.
        loadData();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first stops the reload from appending every item a second time onto the
                // old ones.
                mExampleList.clear();
                mExampleAdapter.notifyDataSetChanged();
                loadData();
                // The spinner stops right away; loadData's read completes later and notifies the
                // adapter on its own.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        return view;
    }


    /**
     * Appends rather than replaces, so every caller clears mExampleList before calling it again.
     */
    private void loadData(){
        dbreference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Load all of the current user's requests, newest first
                if(snapshot.exists()) {
                    // Children arrive in key order; the list is reversed only after the loop,
                    // leaving it in reverse key order.
                    for(DataSnapshot data: snapshot.getChildren()){
                        // getValue maps the child's fields onto a Districtpost by property name.
                        Districtpost upload = data.getValue(Districtpost.class);
                        child_count++;
                        mExampleList.add(upload);
                        mExampleAdapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                    }
                    Collections.reverse(mExampleList);
                    mExampleAdapter.notifyDataSetChanged();
                }
                else{
                    // The progress bar is hidden only when it has been set; the dialog is
                    // dismissed either way.
                    if (myProgressBar != null) {
                        myProgressBar.setVisibility(View.INVISIBLE);
                    }
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(),"You haven't made any Request!",Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On a failed read the list is left as it was, which after a refresh or a delete
                // means empty.
                progressDialog.dismiss();
                Toast.makeText(getActivity(), databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onClick(int position) {
        Intent intent =new Intent(getActivity(), DReqActivity.class);

        intent.putExtra(KEY_NAME, post.getBname());
        intent.putExtra(KEY_LOCATION, post.getCategory());
        intent.putExtra(KEY_DESCRIPTION, post.getBdesc());
        intent.putExtra(KEY_SELLER, post.getSellername());
        intent.putExtra(KEY_EMAIL, post.getSelleremail());
        intent.putExtra(KEY_MOBILE, post.getSellermobile());
        intent.putExtra("doubleValue_e1", post.getPrice());
        intent.putExtra("doubleValue_e2", post.getService());
        intent.putExtra(KEY_UPDATE, post.getBmark());
        intent.putExtra(KEY_DATE, post.getBdate());
        intent.putExtra("postKey", post.getRequestid());
        intent.putExtra(KEY_IMAGE, post.getPics());

        long timestamp = (Long) post.getTimeStamp();
        intent.putExtra("postDate", timestamp);
        startActivity(intent);
    }

    Districtpost post;
    @Override
    public void onSelected(Districtpost post) {
        // Open the details screen for the selected request
        Intent intent =new Intent(getActivity(), DReqActivity.class);

        // Mixes the KEY_ constants with plain keys such as district, target and postKey.
        intent.putExtra(KEY_NAME, post.getBname());
        intent.putExtra("district", post.getCategory());
        intent.putExtra("target", post.getBtarget());
        intent.putExtra("location_details", post.getBarea());
        intent.putExtra(KEY_DESCRIPTION, post.getBdesc());
        intent.putExtra(KEY_SELLER, post.getSellername());
        intent.putExtra(KEY_EMAIL, post.getSelleremail());
        intent.putExtra(KEY_MOBILE, post.getSellermobile());
        intent.putExtra("doubleValue_e1", post.getPrice());
        intent.putExtra("doubleValue_e2", post.getService());
        intent.putExtra(KEY_UPDATE, post.getBmark());
        intent.putExtra(KEY_DATE, post.getBdate());
        intent.putExtra("postKey", post.getRequestid());
        intent.putExtra("image_details", post.getPics());

        // timeStamp is cast to Long and unboxed, so the stored value must be a non-null Long or
        // this line throws.
        long timestamp = (Long) post.getTimeStamp();
        intent.putExtra("postDate", timestamp);
        startActivity(intent);
    }

    @Override
    public void onEdited(Districtpost post) {
        // Open the edit screen for the selected request
        Intent intent = new Intent(getActivity() ,EReqActivity.class);
        // Uses its own plain key names rather than the KEY_ constants, including the key spelled
        // "ditrict".
        intent.putExtra("title", post.getBname());
        intent.putExtra("area", post.getBarea());
        intent.putExtra("desc", post.getBdesc());
        intent.putExtra("target", post.getBtarget());
        intent.putExtra("ditrict", post.getCategory());
        intent.putExtra("name", post.getSellername());
        intent.putExtra("email", post.getSelleremail());
        intent.putExtra("mobile", post.getSellermobile());
        intent.putExtra("doubleValue_e1", post.getPrice());
        intent.putExtra("doubleValue_e2", post.getService());
        intent.putExtra("update", post.getBmark());
        intent.putExtra("date", post.getBdate());
        intent.putExtra("postKey", post.getRequestid());
        intent.putExtra("pic", post.getPics());

        startActivity(intent);

    }

    @Override
    public void onDeleted(final Districtpost post) {
        database = FirebaseDatabase.getInstance();
        final DatabaseReference ref = database.getReference();

        // Remove the comments attached to this request
        ref.child("Roompost").child("request").child(COMMENT_KEY).child(String.valueOf(post.getRequestid())).removeValue();
        // Both comment removals are fire-and-forget and go ahead whether or not the post removal
        // below succeeds.
        ref.child("myUploads").child("request").child(COMMENT_KEY).child(user_id).child(String.valueOf(post.getRequestid())).removeValue();

        // The shared copy is removed first; the user's own copy is removed only once that
        // succeeds, so a failure leaves the request in both trees.
        ref.child("Roompost").child("request").child("post").child(String.valueOf(post.getRequestid())).removeValue().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if(task.isSuccessful()){
                    ref.child("myUploads").child("request").child("post").child(user_id).child(String.valueOf(post.getRequestid())).removeValue();
                    Toast.makeText(getActivity(), "Sucessfully Deleted", Toast.LENGTH_LONG).show();
                    // After a successful delete the whole list is rebuilt from the database rather
                    // than dropping a single row.
                    mExampleList.clear();
                    mExampleAdapter.notifyDataSetChanged();
                    loadData();
                }
                else{
                    // On failure the comments removed above stay removed while the request itself
                    // remains.
                    Toast.makeText(getActivity(), "Error Saving Request", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

}
