/*
 * Displays the signed-in user's profile screen. onCreate installs the toolbar as the action bar,
 * then fills in the name from the current FirebaseAuth user, the phone number from default shared
 * preferences, and the photo from the user's photo URL through Glide. The options menu inflated
 * from profile_menu is kept in mymenu, and choosing its edit item starts ProfileEdit.
 */
package com.evteno.roomfindernepal.profile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.evteno.roomfindernepal.R;
import com.pkmmte.view.CircularImageView;

public class Userprofile extends AppCompatActivity {
    private TextView userName;
    private TextView user_phone;
    CircularImageView ImgUserPhoto;
    static int PReqCode = 1 ;
    private static final int CAMERA_REQUEST_CODE = 1 ;

    ProgressDialog pDialog;


    Uri pickedImgUri = null;



    FirebaseUser currentUser;
    private String getDeviceId;
    private FirebaseDatabase mFirebaseInstance;
    private DatabaseReference mFirebaseDatabase;
    private Menu mymenu;

    private String txt_name;
    private String txt_phone;

    private FirebaseAuth mAuth;
    private Button saveBtn;

    private ProgressBar loadingProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_profile);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar has been called,
        // so this order must be kept.
        getSupportActionBar().setTitle("My DashBoard");

        // Initialize Firebase Auth
        mAuth = FirebaseAuth.getInstance();
        // A user must be signed in before this activity starts, because currentUser is
        // dereferenced below without a null check.
        currentUser = mAuth.getCurrentUser();

        mFirebaseInstance = FirebaseDatabase.getInstance();
        mFirebaseDatabase = mFirebaseInstance.getReference();

        userName = findViewById(R.id.user_name);
        userName.setText(currentUser.getDisplayName());

        user_phone=findViewById(R.id.phone) ;
        // Reads the string stored under the "phone" key. If nothing was stored, the field shows an
        // empty string.
        user_phone.setText(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("phone", ""));

        ImgUserPhoto = findViewById(R.id.user_img);
        // Glide shows drawable_male while the photo loads and userphoto if the load fails, and it
        // crops the result to a circle.
        Glide.with(this).load(currentUser.getPhotoUrl()).apply(RequestOptions.circleCropTransform().placeholder(R.drawable.drawable_male).error(R.drawable.userphoto)).into(ImgUserPhoto);



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.profile_menu, menu);

        // Keeps the inflated menu so it can be reached after creation. Returning true makes the
        // menu visible.
        mymenu = menu;
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean rb = false;

        // Only the edit item is handled here. Any other id falls through to the superclass, whose
        // answer is returned as is.
        switch (item.getItemId()) {
            case R.id.edit:
                Intent i1 = new Intent(this, ProfileEdit.class);
                this.startActivity(i1);
                rb = true;
                break;
            default:
                rb = super.onOptionsItemSelected(item);
                break;
        }

        return rb;
    }



}
