/*
 * Shows the room posts of one district, chosen by the "subject" extra, as a searchable list read
 * from Roompost/findRoom/<subject>/post in Firebase. onCreate sets up the list, a search box that
 * filters the adapter, and pull-to-refresh, then calls loadData. loadData reads the node once and
 * fills the shared list newest-first. The adapter works on that same list, so each load must be
 * followed by notifyDataSetChanged, and a refresh must clear the list first. Tapping a post copies
 * its fields into extras and opens DRoomActivity.
 */
package com.evteno.roomfindernepal.Roompost.District;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.evteno.roomfindernepal.MainActivity;
import com.evteno.roomfindernepal.R;
import com.evteno.roomfindernepal.Roompost.MyUpload.FfindRoom.Activity.DRoomActivity;
import com.evteno.roomfindernepal.Roompost.MyUpload.MyDividerItemDecoration;
import com.evteno.roomfindernepal.javaClass.CheckInternet;
import com.evteno.roomfindernepal.model.Districtpost;

import java.util.ArrayList;

/*
* to show the room posts of a district
*/
public class DistrictlistActivity extends AppCompatActivity implements DistrictAdapter.DistrictAdapterListener {
    private SearchView searchView;
    String subject;
    RecyclerView rv;
    /**
     * Extra keys shared with the detail screens. DReqActivity reads the same literal strings
     * ("name_details", "location_details" and so on), so a value changed here must change there
     * too.
     */
    public static final String KEY_NAME ="name_details";
    public static final String KEY_LOCATION = "location_details";
    public static final String KEY_EMAIL ="email_details";
    public static final String KEY_MOBILE = "mobile_details";
    public static final String KEY_SELLER = "seller_details";
    public static final String KEY_UPDATE ="update_details";
    public static final String KEY_DATE = "date_details";
    public static final String KEY_IMAGE = "image_details";
    public static final String KEY_DESCRIPTION = "description_details";
    ProgressDialog progressDialog;
    DatabaseReference dbreference;
    /**
     * Handed to DistrictAdapter at creation. loadData and the refresh handler change it in place,
     * so the adapter sees the new rows once it is notified.
     */
    ArrayList<Districtpost> list;
    DistrictAdapter districtAdapter;
    int child_count=0;
    FirebaseAuth fauth;
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_districtlist);
        getSupportActionBar().setTitle(getIntent().getStringExtra("subject")+" Area");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFFFF")));

        if (!CheckInternet.getInstance(this).isOnline()) {
            Snackbar.make(findViewById(android.R.id.content), "No Internet Connection", Snackbar.LENGTH_LONG).setActionTextColor(Color.RED).show();
        }

        fauth = FirebaseAuth.getInstance();
        // The intent must carry "subject", since calling trim on a missing extra throws. The
        // trimmed value becomes a path segment, so stray spaces would otherwise point at a
        // different node.
        subject = getIntent().getStringExtra("subject").trim();
        dbreference=FirebaseDatabase.getInstance().getReference("Roompost").child("findRoom").child(subject).child("post");
        // Keeps a local copy of this node in sync, so the single read in loadData can be answered
        // from the cache when offline.
        dbreference.keepSynced(true);
        list=new ArrayList<>();
        String title=getIntent().getStringExtra("subject");
        districtAdapter=new DistrictAdapter(this,list,this,title);
        rv=findViewById(R.id.recyclerView);
        rv.setHasFixedSize(true);
        LinearLayoutManager llm=new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        rv.setAdapter(districtAdapter);
        rv.addItemDecoration(new MyDividerItemDecoration(this,
                LinearLayoutManager.VERTICAL, 36));

        // The dialog stays up until loadData gets its first row, finds the node empty, or fails.
        progressDialog=ProgressDialog.show(this,"Loading...","Please wait...",true);
        progressDialog.setMessage("Please wait ...");
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();

        searchView = findViewById(R.id.search);

        searchView.setIconifiedByDefault(false);
        searchView.setFocusable(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String queryString) {
                // Both submit and every keystroke pass the text to the adapter's filter. Returning
                // false leaves the default SearchView handling in place.
                districtAdapter.getFilter().filter(queryString);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String queryString) {
                districtAdapter.getFilter().filter(queryString);
                return false;
            }
        });
        mSwipeRefreshLayout=findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.purple,R.color.orange,R.color.blue,R.color.green);
        loadData();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // loadData only appends, so the old rows are cleared first. Without this, each
                // refresh would duplicate the list.
                list.clear();
                districtAdapter.notifyDataSetChanged();
                loadData();
                // loadData just registers a one-shot listener and returns, so the spinner is
                // turned off before the new rows arrive.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    /**
     * Reads the post node once and does not watch for later changes. New posts appear only after a
     * refresh or a new launch of this screen.
     */
    private void loadData(){
        dbreference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {


                if (snapshot.exists()) {

                    for (DataSnapshot shot : snapshot.getChildren()) {

                        Districtpost post = shot.getValue(Districtpost.class);
                        child_count++;
                        // Inserting at index 0 reverses the snapshot order. For example, children
                        // p1, p2, p3 end up as [p3, p2, p1], so the last child by key is shown
                        // first.
                        list.add(0, post);
                        districtAdapter.notifyDataSetChanged();
                        // Dismissing a dialog that is no longer showing does nothing, so only the
                        // first row's call has an effect.
                        progressDialog.dismiss();

                    }
                }
                else

                {

                    // An empty node means the district has no posts. The user is told and sent to
                    // MainActivity, and finish removes this screen from the back stack.
                    progressDialog.dismiss();
                    Toast.makeText(DistrictlistActivity.this, "No Rooms found!", Toast.LENGTH_SHORT).show();
                    Intent in=new Intent(DistrictlistActivity.this,MainActivity.class);
                    startActivity(in);
                    finish();

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                progressDialog.dismiss();
                Toast.makeText(DistrictlistActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }



    @Override
    public void onContactSelected(Districtpost contact) {
        // Each field goes under the key the detail screen reads. "postKey" is the id used there to
        // find the post's comments, and "postDate" carries the post time, which DReqActivity
        // treats as milliseconds.
        Intent intent=new Intent(getApplicationContext(),DRoomActivity.class);
        intent.putExtra(KEY_NAME,contact.getBname());
        intent.putExtra(KEY_LOCATION,contact.getBarea());
        intent.putExtra("district",contact.getCategory());
        intent.putExtra("target",contact.getBtarget());
        intent.putExtra(KEY_DESCRIPTION,contact.getBdesc());
        intent.putExtra(KEY_SELLER,contact.getSellername());
        intent.putExtra(KEY_EMAIL,contact.getSelleremail());
        intent.putExtra(KEY_MOBILE,contact.getSellermobile());
        intent.putExtra("doubleValue_e1",contact.getPrice());
        intent.putExtra("doubleValue_e2",contact.getService());
        intent.putExtra(KEY_UPDATE,contact.getBmark());
        intent.putExtra(KEY_DATE,contact.getBdate());
        intent.putExtra("postKey",contact.getRequestid());
        intent.putExtra(KEY_IMAGE,contact.getPics());
        intent.putExtra("lat",contact.getBlat());
        intent.putExtra("lang",contact.getBlang());
        intent.putExtra("place",contact.getBplace());
        long timestamp=(Long)contact.getTimeStamp();
        intent.putExtra("postDate",timestamp);
        startActivity(intent);

    }

    @Override
    public void onmSolvedSelected(Districtpost contact) {

    }
}
