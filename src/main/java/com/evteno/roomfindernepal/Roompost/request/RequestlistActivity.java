/*
 * Lists room requests stored under Roompost/request/post, with a search box and pull-to-refresh.
 * onCreate binds a RecyclerView to RequestAdapter over a shared list, shows a progress dialog,
 * routes search text to the adapter's filter and calls loadData. loadData attaches a child
 * listener that puts each post at the front of the list and keeps its handle in childListener.
 * Refresh and onDestroy both remove that listener by this handle, so childListener must always
 * hold the one currently attached.
 */
package com.evteno.roomfindernepal.Roompost.request;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.Toast;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.evteno.roomfindernepal.R;
import com.evteno.roomfindernepal.model.Requestpost;

import java.util.ArrayList;

public class RequestlistActivity extends AppCompatActivity implements RequestAdapter.RequestAdapterListener{
	SwipeRefreshLayout mSwipeRefreshLayout;
	RecyclerView rv;
	DatabaseReference dbreference;
	ArrayList<Requestpost> list;
	RequestAdapter requestAdapter;
	int child_count = 0;
	private SearchView searchView;
	ProgressDialog progressDialog;
	ChildEventListener childListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_requestlist);

		getSupportActionBar().setTitle("Request for Room");
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFFFF")));
		dbreference = FirebaseDatabase.getInstance().getReference("Roompost").child("request")
				.child("post");

		//Intialize the Recyclerview
		dbreference.keepSynced(true);
		list = new ArrayList<>();
		requestAdapter = new RequestAdapter(this, list,this);
		rv = findViewById(R.id.recyclerView);
		progressDialog = ProgressDialog.show(this,"Loading...","Please wait...",true);
		progressDialog.setMessage("Please wait....");
		// Touching outside dismisses the dialog, so the user can get past it before any data
		// arrives.
		progressDialog.setCanceledOnTouchOutside(true);
		progressDialog.show();
		rv.setHasFixedSize(true);
		LinearLayoutManager llm = new LinearLayoutManager(this);
		rv.setLayoutManager(llm);
		rv.setAdapter(requestAdapter);

		searchView = findViewById(R.id.search);
		// Set SearchView conditions
		searchView.setIconifiedByDefault(false);
		searchView.setFocusable(false);
		// Submit and each text change both filter; returning false leaves the SearchView's default
		// handling in place.
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String queryString) {
				requestAdapter.getFilter().filter(queryString);
				return false;
			}

			@Override
			public boolean onQueryTextChange(String queryString) {
				requestAdapter.getFilter().filter(queryString);
				return false;
			}
		});

		mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.purple, R.color.orange, R.color.blue, R.color.green);
		loadData();


		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {

				// The list is cleared and the old listener removed, because the listener attached
				// by loadData delivers onChildAdded for every existing child, then for each new one.
				list.clear();
				requestAdapter.notifyDataSetChanged();
				dbreference.removeEventListener(childListener);
				loadData();

				mSwipeRefreshLayout.setRefreshing(false);
			}
		});
	}



	private void loadData() {
			childListener = dbreference.addChildEventListener(new ChildEventListener() {
				@Override
				public void onChildAdded(DataSnapshot dataSnapshot, String s) {
					//Adding the requests to list
					Requestpost post = dataSnapshot.getValue(Requestpost.class);
					child_count++;
					// Children arrive in ascending key order, and pushed keys grow over time, so
					// inserting at 0 shows newest first: keys A, B, C end up as C, B, A.
					list.add(0, post);
					requestAdapter.notifyDataSetChanged();
					// The dialog is dismissed on the first child, or by the read below when there
					// is none.
					progressDialog.dismiss();
				}

				// Edits and removals are not applied to the list; they show only after a refresh
				// reloads everything.
				@Override
				public void onChildChanged(DataSnapshot dataSnapshot, String s) {

				}

				@Override
				public void onChildRemoved(DataSnapshot dataSnapshot) {
				}

				@Override
				public void onChildMoved(DataSnapshot dataSnapshot, String s) {

				}

				@Override
				public void onCancelled(DatabaseError databaseError) {
					progressDialog.dismiss();
					Toast.makeText(RequestlistActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
				}
			});
		// Runs after the children already stored have been delivered.
		dbreference.addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				progressDialog.dismiss();
			}

			@Override
			public void onCancelled(DatabaseError databaseError) {
			}
		});

		// Runs as soon as the listeners are attached, before any data has been delivered.
		rv.scrollToPosition(0);
	}

	@Override
	public void onContactSelected(Requestpost contact) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the listener stops callbacks from touching the list and dialog after the
		// activity is gone.
		dbreference.removeEventListener(childListener);
	}




}
