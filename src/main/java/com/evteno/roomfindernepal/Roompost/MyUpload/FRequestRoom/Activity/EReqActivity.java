/*
 * Lets the signed-in user edit an existing room request post, starting from values passed in the
 * launching intent. fillFromIntent copies the extras into the form and spinners, and the spinner
 * listeners keep the district and target fields current. On the post button, the input is checked
 * and a Requestpost is built and written under Roompost/request/post/<postKey>. Only if that write
 * succeeds is the same object written under myUploads/request/post/<userId>/<postKey> and the
 * screen replaced by MainActivity. Back press opens a custom yes/no dialog instead of closing the
 * screen.
 */
package com.evteno.roomfindernepal.Roompost.MyUpload.FRequestRoom.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.evteno.roomfindernepal.MainActivity;
import com.evteno.roomfindernepal.R;
import com.evteno.roomfindernepal.model.Requestpost;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;


/**
 * Holds the form views, the original values read from the intent (the set_ fields), and the
 * district and target chosen in the spinners, which are what actually get saved.
 */
public class EReqActivity extends AppCompatActivity {

    //for file open
    private static final int CAMERA_REQUEST_CODE = 1;

    //Instance Variables
    String item = "start";
    StorageReference mStorageRef;
    FirebaseDatabase database;
    DatabaseReference dbreference;
    FirebaseStorage storage;
    /**
     * Rebuilt on each valid click and read again inside the completion listener, so the second
     * write stores the same object as the first.
     */
    public Requestpost post;
    ImageView iv1;
    EditText etArea, etMark, etDate, etbookDesc, etbookTitle, etName, etEmail, etMobile, etbookPrice, etService;
    Button b1;
    /**
     * set_postKey names the node at both database paths, so editing overwrites that post rather
     * than adding one; picUrl, not set_pic, is what goes into the saved post.
     */
    private String district, target, set_title, set_area, set_desc, set_update, set_date, set_postKey, set_pic,
            set_name, set_district, set_target, set_email, set_mobile, picUrl;

    FirebaseAuth fauth;
    FirebaseUser currentUser;
    ArrayAdapter<String> divisionArray, countryArray;
    AlertDialog.Builder builder1;
    Spinner spinnerDistrict, spinnerTarget;
    Uri filePath = null;
    /**
     * Filled from double extras that default to 0 when the extra is absent.
     */
    double set_price, set_service;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView(R.layout.edit_reqactivity);

        getSupportActionBar().setTitle("Edit Room Information");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#8abe50")));

        // The runtime permission prompt (request code 11) is only raised on API levels above
        // Lollipop.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {


            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 11);

        }

        database = FirebaseDatabase.getInstance();
        dbreference = database.getReference();

        // [START initialize_auth]
        fauth = FirebaseAuth.getInstance();
        // [END initialize_auth]
        currentUser = fauth.getCurrentUser();
        // getCurrentUser returns null when nobody is signed in, and getUid would then throw, so
        // this screen expects a signed-in user.
        userId = currentUser.getUid();
        // String.valueOf on a null Uri yields the text "null", which is then stored in the post.
        picUrl = String.valueOf(currentUser.getPhotoUrl());


        mStorageRef = FirebaseStorage.getInstance().getReference();
        database = FirebaseDatabase.getInstance();
        dbreference = database.getReference();

        //defines values of field
        iv1 = findViewById(R.id.itemImage1);
        etMark = findViewById(R.id.mark);
        etDate = findViewById(R.id.date);
        etbookDesc = findViewById(R.id.editText2);
        etbookTitle = findViewById(R.id.editText3);
        etName = findViewById(R.id.editText4);
        // These account values are only provisional: fillFromIntent runs afterwards and overwrites
        // the name and email fields with the intent extras.
        etName.setText(currentUser.getDisplayName());
        etEmail = findViewById(R.id.editText5);
        etEmail.setText(currentUser.getEmail());
        etMobile = findViewById(R.id.editText6);
        etbookPrice = findViewById(R.id.editText8);
        etService = findViewById(R.id.editText1);
        etArea = findViewById(R.id.near_area);
        b1 = findViewById(R.id.buttonPost);
        // fills the fields and spinners from the intent extras

        fillFromIntent();


        //imagebutton click event defines
        imageButtonclick();
        //confirm button click event is defined here
        postButtonClick();


        //for dialog box
        builder1 = new AlertDialog.Builder(this);
        builder1.setMessage("Discard this item !" );
        builder1.setCancelable(true);
        builder1.setPositiveButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder1.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                Intent in = new Intent(EReqActivity.this, MainActivity.class);
                startActivity(in);
                finish();


                dialog.cancel();


            }
        });
    }

    //imagebutton click event is defined here
    void imageButtonclick() {
        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the cropper with guidelines, a fixed 1:1 aspect and output compression
                // quality 20.
                CropImage.activity(filePath)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setAspectRatio(1, 1)
                        .setOutputCompressQuality(20)
                        .start(EReqActivity.this);

            }
        });
    }

    //confirm button click event is defined here
    void postButtonClick() {
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

//fetches edit text data
                if (TextUtils.isDigitsOnly(etMobile.getText()) && etMobile.getText().toString().trim().length()==10) {
                    // Service, description, title, name, email, mobile and price must be
                    // non-blank; area, date and mark may be empty.
                    if (etService.getText().toString().trim().length() > 0 && etbookDesc.getText().toString().trim().length() > 0 && etbookTitle.getText().toString().trim().length() > 0 && etName.getText().toString().trim().length() > 0 && etEmail.getText().toString().trim().length() > 0 && etMobile.getText().toString().trim().length() > 0 && etbookPrice.getText().toString().trim().length() > 0) {
                        String barea = etArea.getText().toString();
                        final String btitle = etbookTitle.getText().toString();
                        final String bdesc = etbookDesc.getText().toString();
                        final String sellername = etName.getText().toString();
                        final String sellermobile = etMobile.getText().toString();
                        final String selleremail = etEmail.getText().toString();
                        // Service and price are read back from text that fillFromIntent wrote with
                        // String.valueOf, such as "1500.0".
                        final Double bservice = Double.parseDouble(etService.getText().toString());
                        final Double bprice = Double.parseDouble(etbookPrice.getText().toString());
                        final String bdate = etDate.getText().toString();
                        final String bmark = etMark.getText().toString();

                       {

                            // Shown before the write starts, so it appears whatever the outcome.
                            Toast.makeText(getApplicationContext(), "Your Post will be Updated shortly !", Toast.LENGTH_SHORT).show();
//builds the Requestpost to be stored in firebase
                            post = new Requestpost(district, btitle, bdesc, barea, sellername, selleremail, sellermobile, bservice, bprice, set_postKey, bdate, bmark,target,picUrl);
//saves the post in the request list, then under the user's uploads
                            dbreference.child("Roompost").child("request").child("post").child(set_postKey).setValue(post).addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {

                                    if (task.isSuccessful()) {
                                        // The user's copy is written only after the shared copy
                                        // succeeds; its own result is not awaited, and updateUI
                                        // runs straight away.
                                        dbreference.child("myUploads").child("request").child("post").child(userId).child(set_postKey).setValue(post);

                                        Toast.makeText(getApplicationContext(), "Updated Sucessfully", Toast.LENGTH_LONG).show();

                                        updateUI();

                                    } else {
                                        // On failure the form stays open with its input, so the
                                        // user can press post again.
                                        Toast.makeText(getApplicationContext(), "Error Saving Request", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                        }
                    } else {
                        Toast.makeText(EReqActivity.this, "Please enter your complete details !", Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    Toast.makeText(EReqActivity.this,"Please check number format !",Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    @Override
    public void onBackPressed() {

        // The window background is made transparent so that only the dialog layout is drawn;
        // super.onBackPressed is never called, so back alone does not close this screen.
        CustomDialogClass cdd=new CustomDialogClass(this);
        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cdd.show();

    }

    //to update UI in firstscreen
    private void updateUI() {

        // finish removes this editor from the back stack, so back from MainActivity does not
        // return to the edited form.
        Intent in = new Intent(EReqActivity.this, MainActivity.class);
        startActivity(in);
        finish();

    }

    /**
     * Each getStringExtra returns null for a missing key, and the matching field then shows empty
     * text.
     */
    private void fillFromIntent() {

        Intent intent = getIntent();
        set_title = intent.getStringExtra("title");
        etbookTitle.setText(set_title);

        set_area = intent.getStringExtra("area");
        etArea.setText(set_area);

        set_desc = intent.getStringExtra("desc");
        etbookDesc.setText(set_desc);

        set_name = intent.getStringExtra("name");
        etName.setText(set_name);

        // The key "ditrict" has to match what the launching code puts in the intent; these two
        // values are only used to pick the spinner positions.
        set_district = intent.getStringExtra("ditrict");
        set_target = intent.getStringExtra("target");

        set_email = intent.getStringExtra("email");
        etEmail.setText(set_email);

        set_mobile = intent.getStringExtra("mobile");
        etMobile.setText(set_mobile);

        set_price = intent.getDoubleExtra("doubleValue_e1",0);
        // A price of 1500 arrives as the double 1500.0 and is shown as "1500.0".
        etbookPrice.setText(String.valueOf(set_price));

        set_service = intent.getDoubleExtra("doubleValue_e2",0);
        etService.setText(String.valueOf(set_service));

        set_update = intent.getStringExtra("update");
        etMark.setText(set_update);

        set_date = intent.getStringExtra("date");
        etDate.setText(set_date);

        set_postKey = intent.getStringExtra("postKey");
        set_pic = intent.getStringExtra("pic");

        // Shows the userphoto drawable while loading and also when the image cannot be loaded.
        Picasso.with(this)
                .load(set_pic)
                .placeholder(R.drawable.userphoto)
                .error(R.drawable.userphoto)
                .into(iv1);
        //initialization other spinner

        Updatespinner();

    }


    //sets up the district and target spinners and selects the current values
    private void Updatespinner() {

        spinnerDistrict = findViewById(R.id.spinnerDistrict);
        String[] district_items = new String[]{"Kathmandu", "Lalitpur", "Bhaktapur", "Chitwan","Pokhara","Birgunj"};
        ArrayAdapter<String> district_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, district_items);
        spinnerDistrict.setAdapter(district_adapter);
        // getPosition returns -1 when set_district is null or not one of the six names.
        int spinnerPosition = district_adapter.getPosition(set_district);
        spinnerDistrict.setSelection(spinnerPosition);
        spinnerDistrict.setActivated(false);
        //select click event are defined below

        spinnerDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Until this listener reports a selection, district stays null and would be saved
                // as null.
                district = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerTarget = findViewById(R.id.spinnerTarget);
        String[] target_items = new String[]{"Home Rent", "Office Use"};
        ArrayAdapter<String> target_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, target_items);
        spinnerTarget.setAdapter(target_adapter);
        int targetPosition = target_adapter.getPosition(set_target);
        spinnerTarget.setSelection(targetPosition);
        spinnerTarget.setActivated(false);
        spinnerTarget.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // target is kept in step with the target spinner, the same way district is.
                target = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * An inner, non-static class, so it can start activities and finish through the enclosing
     * EReqActivity.
     */
    public class CustomDialogClass extends Dialog implements
            View.OnClickListener {

        public Activity c;
        public Dialog d;
        public Button yes, no;

        /**
         * The Activity passed in is kept in c; onBackPressed passes this activity itself.
         */
        public CustomDialogClass(Activity a) {
            super(a);
            this.c = a;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.edit_dialog);
            yes = findViewById(R.id.buttonyes);
            no = findViewById(R.id.buttonno);
            yes.setOnClickListener(this);
            no.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.buttonyes:
                    // c is the same activity as the enclosing instance, so this screen is finished
                    // before the MyUpload MainActivity (a different class from the one updateUI
                    // opens) is started.
                    c.finish();
                    Intent in = new Intent(EReqActivity.this, com.evteno.roomfindernepal.Roompost.MyUpload.MainActivity.class);
                    startActivity(in);
                    finish();
                    break;
                case R.id.buttonno:
                    // "No" only closes the dialog and leaves the form and its input as they were.
                    dismiss();
                    break;
                default:
                    break;
            }
            // Runs for every button, so "yes" also closes the dialog; after "no" this second
            // dismiss has no further effect.
            dismiss();
        }
    }



}
