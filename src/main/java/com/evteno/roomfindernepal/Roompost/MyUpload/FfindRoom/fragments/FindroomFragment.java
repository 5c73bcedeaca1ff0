/*
 * Lists the signed-in user's own find-room posts in a searchable list with pull-to-refresh,
 * reading them once from that user's node under myUploads/findRoom/post. onCreateView sets up the
 * list, dialog, search box and refresh, then calls loadData, which appends to the shared
 * mExampleList and notifies the adapter. Refresh and a successful delete both clear that list
 * before calling loadData again. The adapter reports row actions back here: onSelected opens a
 * detail screen and onEdited opens an edit screen, each with the post's fields as extras.
 * onDeleted removes the post and related comment nodes from several database paths.
 */
package com.evteno.roomfindernepal.Roompost.MyUpload.FfindRoom.fragments;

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
import com.evteno.roomfindernepal.Roompost.MyUpload.FfindRoom.Activity.DRoomActivity;
import com.evteno.roomfindernepal.Roompost.MyUpload.FfindRoom.Activity.ERoomActivity;
import com.evteno.roomfindernepal.Roompost.MyUpload.FfindRoom.Adapter.FRoomAdapter;
import com.evteno.roomfindernepal.Roompost.MyUpload.MyDividerItemDecoration;
import com.evteno.roomfindernepal.model.Districtpost;

import java.util.ArrayList;

public class FindroomFragment extends Fragment implements FRoomAdapter.OnItemClickListener,FRoomAdapter.FRoomAdapterListener {
    Districtpost post;
    private SearchView searchView;
    String url;
    FirebaseAuth fauth;
    SwipeRefreshLayout mSwipeRefreshLayout;
    int child_count = 0;
    private ArrayList<Districtpost> mExampleList;
    private FRoomAdapter mExampleAdapter;
    private RequestQueue mRequestQueue;
    private ProgressBar myProgressBar;
    ProgressDialog pDialog;
    ProgressDialog progressDialog;
    FirebaseUser currentUser;
    private String user_name;
    private String user_id;
    DatabaseReference dbreference;
    FirebaseDatabase database;
    static String COMMENT_KEY = "Comment";
    boolean IS_BLUE = false;
    boolean IS_RED = false;
    private RecyclerView mRecyclerView;

    public static final String KEY_NAME = "name_details";
    public static final String KEY_SELLER = "seller_details";
    public static final String KEY_DESCRIPTION = "description_details";
    public static final String KEY_LOCATION = "location_details";
    public static final String KEY_EMAIL = "email_details";
    public static final String KEY_MOBILE = "mobile_details";
    public static final String KEY_IMAGE = "image_details";
    public static final String KEY_UPDATE = "update_details";
    public static final String KEY_DATE = "date_details";



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The current user is read without a check, so this screen needs a signed-in user; user_id
        // picks both the node loadData reads and the myUploads paths onDeleted removes.
        View view = inflater.inflate(R.layout.activity_fupload, container, false);
        fauth = FirebaseAuth.getInstance();
        currentUser = fauth.getCurrentUser();
        user_name = currentUser.getDisplayName();
        user_id = currentUser.getUid();
        dbreference = FirebaseDatabase.getInstance().getReference("myUploads").child("findRoom").child("post").child(user_id);
        // keepSynced has the Firebase client keep a local copy of this node up to date, so the
        // single reads in loadData can be answered from that copy.
        dbreference.keepSynced(true);

        mExampleList = new ArrayList<>();
        // mExampleList is handed to the adapter here; loadData and the refresh and delete paths
        // change this same list, then call notifyDataSetChanged so the rows follow.
        mExampleAdapter = new FRoomAdapter(getActivity(), mExampleList, this);
        mExampleAdapter.setOnItemClickListener(FindroomFragment.this);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setAdapter(mExampleAdapter);
        mRecyclerView.addItemDecoration(new MyDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL, 36));


        // The dialog opens before the first load; each outcome in loadData dismisses it, and a
        // touch outside it also closes it.
        progressDialog = ProgressDialog.show(getActivity(), "Loading...", "Please wait...", true);
        progressDialog.setMessage("Please wait ...");
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();
        searchView = view.findViewById(R.id.search);
        searchView.setIconifiedByDefault(false);
        searchView.setFocusable(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String queryString) {
                // Submitting and each change of text both run the adapter's filter with the
                // current query; returning false leaves the SearchView's own default handling in
                // place.
                mExampleAdapter.getFilter().filter(queryString);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String queryString) {
                mExampleAdapter.getFilter().filter(queryString);
                return false;
            }
        });
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.purple,
                R.color.orange,
                R.color.blue, R.color.green);
        // First load; it runs before the refresh listener is set, so the first fill never goes
        // through onRefresh.
        loadData();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // loadData only adds rows, so the list is emptied first; without this, refreshing
                // with 3 stored posts would show 6 rows.
                mExampleList.clear();
                mExampleAdapter.notifyDataSetChanged();
                loadData();

            }
        });

        return view;

    }

    /**
     * Reads the node once with a single-value listener rather than staying subscribed, so later
     * changes in the database show only after a refresh or a delete.
     */
    private void loadData() {
        dbreference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A pull to refresh spins until the data is here.
                mSwipeRefreshLayout.setRefreshing(false);
                // The node exists only when the user has at least one post; for posts A, B, C read
                // in that order, the list ends as C, B, A.
                if (dataSnapshot.exists()) {

                    for (DataSnapshot shot : dataSnapshot.getChildren()) {
                        Districtpost upload = shot.getValue(Districtpost.class);
                        child_count++;
                        // Children come oldest first, so each goes to the front: newest first.
                        mExampleList.add(0, upload);
                        mExampleAdapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                    }
                } else {
                    if (myProgressBar != null) {
                        myProgressBar.setVisibility(View.INVISIBLE);
                    }
                    progressDialog.dismiss();
                    // With no posts the list stays empty, since callers clear it before loading,
                    // and only this toast tells the user.
                    Toast.makeText(getActivity(), "No Rooms found!", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On a failed read, for example when the database rules deny it, the dialog and
                // the refresh spinner both stop and the database's own message is shown.
                progressDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
                Toast.makeText(getActivity(), databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onClick(int position) {

    }

    @Override
    public void onSelected(Districtpost post) {
        // Copies the tapped post into extras for the detail screen; the literal names used here
        // equal the values of the KEY_ constants above, so editing a constant does not change
        // them.
        Intent intent = new Intent(getActivity(), DRoomActivity.class);

        intent.putExtra("name_details",post.getBname());
        intent.putExtra("district",post.getCategory());
        intent.putExtra("target",post.getBtarget());
        intent.putExtra("location_details",post.getBarea());
        intent.putExtra("description_details", post.getBdesc());
        intent.putExtra("seller_details", post.getSellername());
        intent.putExtra("email_details", post.getSelleremail());
        intent.putExtra("mobile_details", post.getSellermobile());
        intent.putExtra("doubleValue_e1", post.getPrice());
        intent.putExtra("doubleValue_e2",post.getService());
        intent.putExtra("update_details",post.getBmark());
        intent.putExtra("date_details", post.getBdate());
        intent.putExtra("postKey",post.getRequestid());
        intent.putExtra("image_details", post.getPics());
        // getTimeStamp is cast to Long and unboxed, so the stored timestamp must come back as a
        // whole number and must not be null.
        long timestamp = (Long) post.getTimeStamp();
        intent.putExtra("postDate",timestamp);
        intent.putExtra("lat",post.getBlat());
        intent.putExtra("lang",post.getBlang());
        intent.putExtra("place",post.getBplace());
        startActivity(intent);


    }

    @Override
    public void onEdited(Districtpost post) {
        // The edit screen gets the same fields under different names than onSelected uses (title,
        // area, desc, ditrict, pic and so on), and no timestamp; keep each set of names as it
        // stands.
        Intent intent = new Intent(getActivity(), ERoomActivity.class);

        intent.putExtra("title",post.getBname());
        intent.putExtra("area",post.getBarea());
        intent.putExtra("desc",post.getBdesc());
        intent.putExtra("target",post.getBtarget());
        intent.putExtra("ditrict",post.getCategory());
        intent.putExtra("name",post.getSellername());
        intent.putExtra("email", post.getSelleremail());
        intent.putExtra("mobile", post.getSellermobile());
        intent.putExtra("doubleValue_e1",post.getPrice());
        intent.putExtra("doubleValue_e2",post.getService());
        intent.putExtra("update",post.getBmark());
        intent.putExtra("date", post.getBdate());
        intent.putExtra("postKey",post.getRequestid());
        intent.putExtra("pic",post.getPics());
        intent.putExtra("lat",post.getBlat());
        intent.putExtra("lang",post.getBlang());
        intent.putExtra("place",post.getBplace());
        startActivity(intent);
    }

    /**
     * All removals are started without waiting for one another. Only the result of the post's own
     * delete decides the toast and the reload.
     */
    @Override
    public void onDeleted(final Districtpost post) {
        database = FirebaseDatabase.getInstance();
        final DatabaseReference ref = database.getReference();
        // Paths on ref start at the database root.
        ref.child("Roompost").child("findRoom").child(post.getCategory()).child(COMMENT_KEY).child(String.valueOf(post.getRequestid())).removeValue();
        // Removes the comments stored under this user's own myUploads/findRoom node for the same
        // request id.
        ref.child("myUploads").child("findRoom").child(COMMENT_KEY).child(user_id).child(String.valueOf(post.getRequestid())).removeValue();
        // The post itself sits at Roompost/findRoom/<category>/post/<requestid>; only this removal
        // has a completion listener.
        ref.child("Roompost").child("findRoom").child(String.valueOf(post.getCategory())).child("post").child(String.valueOf(post.getRequestid())).removeValue().addOnCompleteListener(new OnCompleteListener<Void>() {
        @Override
        public void onComplete(@NonNull Task<Void> task) {
            if (task.isSuccessful()) {
                // The user's copy is removed only after the post's own delete succeeds.
                ref.child("myUploads").child("findRoom").child("post").child(user_id).child(String.valueOf(post.getRequestid())).removeValue();
                Toast.makeText(getActivity(), "Sucessfully Deleted", Toast.LENGTH_LONG).show();
                // Same clear-then-load step as a refresh, so the deleted post drops out of the
                // list without appearing twice.
                mExampleList.clear();
                mExampleAdapter.notifyDataSetChanged();
                loadData();

            } else {
                // On failure nothing is reloaded and the user's copy under myUploads/findRoom/post
                // is left in place.
                Toast.makeText(getActivity(), "Error Saving Request", Toast.LENGTH_LONG).show();
            }
        }
    });
        // These two deletions run right away, whatever the outcome of the post's own delete.
        ref.child("Roompost").child("request").child(COMMENT_KEY).child(String.valueOf(post.getRequestid())).removeValue();
        ref.child("myUploads").child("request").child(COMMENT_KEY).child(user_id).child(String.valueOf(post.getRequestid())).removeValue();


        }
}
