/*
 * Lists the room posts of one area: the "subject" extra picks the node under Roompost/findRoom,
 * which is read once and shown newest first in a RecyclerView through RoomAdapter. A progress
 * dialog covers the read. An empty node sends the user back to MainActivity with a toast, and a
 * cancelled read shows the database error.
 */
package com.evteno.roomfindernepal.Roompost.findRoom;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.evteno.roomfindernepal.MainActivity;
import com.evteno.roomfindernepal.R;
import com.evteno.roomfindernepal.model.Roompost;

import java.util.ArrayList;

public class RoomlistActivity extends AppCompatActivity {
    RecyclerView rv;
    DatabaseReference dbreference;
    DatabaseReference dbref;
    ArrayList<Roompost> list;
    /**
     * Counts the posts read from the node.
     */
    int child_count = 0;
    FirebaseAuth fauth;
    String user;
    String subject;
    ProgressDialog progressDialog;
    private RoomAdapter roomAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roomlist);

        getSupportActionBar().setTitle(getIntent().getStringExtra("subject") + " Area");
        //get the auth instance
        fauth = FirebaseAuth.getInstance();

        //reference; these two names are read from their district's node
        subject = getIntent().getStringExtra("subject").trim();
        // The caller must supply a "subject" extra: getStringExtra returns null otherwise, and
        // trim would throw.
        if (subject.equals("Bageswori")) {
            dbreference = FirebaseDatabase.getInstance().getReference("Roompost").child("findRoom").child("Bhaktapur").child("post");
        } else if (subject.equals("Ashrang")) {
            dbreference = FirebaseDatabase.getInstance().getReference("Roompost").child("findRoom").child("Lalitpur").child("post");
        }else {
            dbreference = FirebaseDatabase.getInstance().getReference("Roompost").child("findRoom").child(subject).child("post");
        }
        // keepSynced keeps a local copy of this node current, so later reads can come from the
        // cache.
        dbreference.keepSynced(true);
        list = new ArrayList<>();


        // The untrimmed subject is what the adapter receives as its title.
        final String title = getIntent().getStringExtra("subject");

        /**
         * init adapter class
         */

        Toast.makeText(this, title+ "Mainactivity", Toast.LENGTH_LONG).show();

        roomAdapter = new RoomAdapter(list, title);


        rv = findViewById(R.id.recyclerView);

        // The dialog is held in a local final so the listener below can dismiss it;
        // ProgressDialog.show has already displayed it.
        final ProgressDialog progressDialog = ProgressDialog.show(this, "Loading...", "Please wait...", true);
        progressDialog.setMessage("Please wait ...");
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();

        rv.setHasFixedSize(true);

        //create a liner layout nd params, set the rv and adapter to layout


        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        rv.setAdapter(roomAdapter);

        // Reads the node once, so later changes do not reach this list.
        dbreference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                // exists is false when the area has no posts yet.
                if (snapshot.exists()) {

                    // Children arrive in key order, and push keys grow with time, so inserting
                    // each at index 0 reverses them: keys k1, k2, k3 end up as k3, k2, k1.
                    for (DataSnapshot data : snapshot.getChildren()) {
                        Roompost post = data.getValue(Roompost.class);

                        child_count = child_count + 1;

                        // newest posts first
                        list.add(0, post);

                        roomAdapter.notifyDataSetChanged();
                        // Dismissing on every child is harmless, since dismiss on a closed dialog
                        // does nothing.
                        progressDialog.dismiss();


                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(RoomlistActivity.this, "No Rooms found!", Toast.LENGTH_SHORT).show();
                    Intent in = new Intent(RoomlistActivity.this, MainActivity.class);
                    startActivity(in);
                    finish();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                progressDialog.dismiss();
                Toast.makeText(RoomlistActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Opens MainActivity and finishes this list, as the forms do.
     */
    @Override
    public void onBackPressed() {
        Intent i1 = new Intent(RoomlistActivity.this, MainActivity.class);
        startActivity(i1);
        finish();
    }
}
