/*
 * Shows one room poster's profile, built from the name, picture URL, id and comment passed as
 * extras in the launching Intent, and lets the user call or e-mail that poster. The phone number
 * and e-mail address are not passed in; initiateFirebase reads them from the "Roomusers/<id>" node
 * of the Firebase Realtime Database, and the click handlers read whatever values the listener has
 * stored so far. The id must be read before initiateFirebase runs, because it forms the listener's
 * path. onDestroy removes that listener again.
 */
package com.evteno.roomfindernepal.Roompost.findRoom;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.evteno.roomfindernepal.R;
import com.evteno.roomfindernepal.model.Userdetail;

public class Roomprofile extends AppCompatActivity {

    private TextView name_txt,cmnt_txt;
    private Button call_btn,email_btn;

    private ImageView user_pic;


    /**
     * user_mail and user_phone start as "" so both buttons can build a URI before the database
     * answers. The other strings come straight from Intent extras and are null when an extra is
     * missing.
     */
    String user_name,user_image,user_mail = "",user_id,cmnt_contetn,user_phone = "";

    FirebaseDatabase database;
    DatabaseReference dbreference;
    FirebaseAuth fauth;
    FirebaseUser currentUser;
    ValueEventListener userListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profilelayout);


        database = FirebaseDatabase.getInstance();
        dbreference = FirebaseDatabase.getInstance().getReference("Roomusers");

        user_image = getIntent().getStringExtra("picKey");
        user_id=getIntent().getStringExtra("idKey");
        // Must follow the read of user_id on the line above, because the listener path is
        // "Roomusers/" plus that id.
        initiateFirebase();

        user_name=getIntent().getStringExtra("nameKey");
        cmnt_contetn=getIntent().getStringExtra("cmntKey");

        Toast.makeText(this,user_name+user_pic+user_id+cmnt_contetn,Toast.LENGTH_LONG).show();

        user_pic = findViewById(R.id.civProfilePic);

        // setTranslationZ exists only from API 21 (Lollipop), hence the version check. On older
        // devices the picture is simply drawn without the raised elevation.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            user_pic.setTranslationZ(6);
            user_pic.invalidate();
        }

        // Glide crops the picture to a circle. It shows bshelf while the URL loads and userphoto
        // if the load fails.
        Glide.with(this)
                .load(user_image)
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(R.drawable.bshelf)
                        .error(R.drawable.userphoto)
                )
                .into(user_pic);

        name_txt = findViewById(R.id.tvName);
        name_txt.setText(user_name);

        cmnt_txt = findViewById(R.id.cmnt_detail);
        cmnt_txt.setText(cmnt_contetn);



        call_btn = findViewById(R.id.btn_call);
        call_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // user_phone is set only by the database listener, so what is dialled depends on
                // whether that data has arrived yet; until then it is empty.
                intent.setData(Uri.parse("tel:"+user_phone));
                startActivity(intent);
            }
        });

        email_btn = findViewById(R.id.btn_email);
        email_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String to = user_mail;

                String subject = "Subject";
                String body = "Body";

                // Uri.fromParts puts the address into a "mailto" URI, so ACTION_SENDTO matches
                // only apps that handle e-mail. The chooser lets the user pick one, and the
                // subject and body are fixed texts.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto",to, null));
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT, body);
                startActivity(Intent.createChooser(intent, "Send email..."));


            }
        });


    }

    // Loads the poster's phone and e-mail for the call and e-mail buttons
    private void initiateFirebase() {

        // The listener fires again on every change, so phone and e-mail stay current until
        // onDestroy removes it.
        userListener = dbreference.child(user_id).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // A missing node is skipped, so phone and e-mail keep their previous values
                // (initially "") instead of being read from a null Userdetail.
                if (dataSnapshot.exists()) {

                    Userdetail user = dataSnapshot.getValue(Userdetail.class);

                    user_phone = user.getPhone();
                    user_mail= user.getEmail();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // onCancelled runs when the read is refused or fails. The error message is shown
                // and the contact fields stay as they were.
                Toast.makeText(Roomprofile.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed from the same child path it was added to, so no more callbacks
        // reach the finished activity.
        dbreference.child(user_id).removeEventListener(userListener);
    }
}
