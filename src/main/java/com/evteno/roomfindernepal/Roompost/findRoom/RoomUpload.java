/*
 * Collects a room listing from a form, checks it, and writes it to Firebase Realtime Database
 * while uploading one cropped photo to Firebase Storage. onCreate fills the form from the
 * signed-in user, fills the district spinner and wires the listeners. The division spinner's
 * entries are replaced whenever either spinner reports a selection. On a valid post, the click
 * handler takes one pushed key and uses it for the listing under Roompost/findRoom/<item>/post,
 * for the copy under myUploads and for the Storage file name, so the photo task can later attach
 * its download URL as "pics" at both database paths. The database write and the photo upload start
 * together and finish independently, and a successful write returns to MainActivity.
 */
package com.evteno.roomfindernepal.Roompost.findRoom;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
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
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.evteno.roomfindernepal.MainActivity;
import com.evteno.roomfindernepal.R;
import com.evteno.roomfindernepal.model.Roompost;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The activity listens to both spinners itself, so one onItemSelected serves the district and the
 * division spinner alike.
 */
public class RoomUpload extends AppCompatActivity implements AdapterView.OnItemSelectedListener{
    /**
     * Request code checked in onActivityResult for a result whose image Uri is read straight from
     * the returned intent; crop results arrive under CropImage's own code instead.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    EditText etbookPrice;
    EditText etbookDesc;
    EditText etbookTitle;
    ImageView iv1;
    /**
     * Text of the entry last reported by either spinner; it names the database node the post goes
     * under, and stays "start" until a spinner reports.
     */
    String item = "start";
    /**
     * Uri of the image to upload; null until an image is picked or cropped, and the post button
     * refuses to post while it is null.
     */
    Uri filePath = null;
    /**
     * The listing built on the last valid click, held in a field so the completion listener can
     * write the same object to myUploads.
     */
    public Roompost post;
    EditText etName;
    EditText etEmail;
    EditText etMobile;
    EditText etService;
    EditText etMark;
    EditText etDate;
    Spinner spinnerCountry;
    Spinner spinnerDivision;
    ArrayAdapter<String> countryArray;
    ArrayAdapter<String> divisionArray;
    FirebaseUser currentUser;
    FirebaseAuth fauth;
    FirebaseStorage storage;
    StorageReference mStorageRef;
    Button b1;
    AlertDialog.Builder builder1;
    FirebaseDatabase database;
    DatabaseReference dbreference;
    /**
     * Uid of the signed-in user, used as the per-user key under myUploads.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_book);
        getSupportActionBar().setTitle("Upload Room Info");
        // Asks at runtime for camera and storage access on API levels above Lollipop, under
        // request code 11.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA
                    , Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
        }
        //get the database instance

        database = FirebaseDatabase.getInstance();
        dbreference = database.getReference();
        //get the authenticated user
        fauth = FirebaseAuth.getInstance();
        currentUser = fauth.getCurrentUser();
        // getCurrentUser returns null when nobody is signed in, so this activity expects to be
        // opened only after sign-in.
        userId = currentUser.getUid();

        //activity layout
        mStorageRef = FirebaseStorage.getInstance().getReference();
        iv1 = findViewById(R.id.itemImage1);
        etMark = findViewById(R.id.mark);
        etDate = findViewById(R.id.date);
        etbookDesc = findViewById(R.id.editText2);
        etbookTitle = findViewById(R.id.editText3);
        etName = findViewById(R.id.editText4);
        etName.setText(currentUser.getDisplayName());
        etEmail = findViewById(R.id.editText5);
        etEmail.setText(currentUser.getEmail());
        etMobile = findViewById(R.id.editText6);
        etbookPrice = findViewById(R.id.editText8);
        etService = findViewById(R.id.editText1);

        b1 = findViewById(R.id.buttonPost);

        //set date month and year
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM yyyy");
        // The pattern "MMMM yyyy" gives the full month name followed by the four-digit year; this
        // text is stored with the post as its date.
        etDate.setText(sdf.format(new Date()));
        // Fixed status text that is stored with the post as its mark.
        etMark.setText("Mark Found");
        //async-UserLoader load intent userdata
        UserInfoLoader loader = new UserInfoLoader();
        // Sets the name and email fields again from the signed-in user, through the UI thread.
        loader.execute();

        //set up the district spinner
        spinnerCountry = findViewById(R.id.spinnerCountry);           /** added to get country selection spinner object**/

        countryArray = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
        countryArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCountry.setAdapter(countryArray);
        // Order matters: onItemSelected maps positions 0, 1 and 2 to Kathmandu, Bhaktapur and
        // Lalitpur.
        countryArray.add("Kathmandu");
        countryArray.add("Bhaktapur");
        countryArray.add("Lalitpur");
        countryArray.setNotifyOnChange(true);
        spinnerCountry.setSelection(0);
        //set up the division spinner
        spinnerDivision = findViewById(R.id.spinnerDivision);         /** added to get Division selection spinner object**/
        // Both spinners share this listener; the division spinner starts with an empty adapter and
        // gets its entries only from onItemSelected.
        spinnerDivision.setOnItemSelectedListener(this);
        spinnerCountry.setOnItemSelectedListener(this);
        divisionArray = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
        divisionArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDivision.setAdapter(divisionArray);

        imageButtonclick();
        postButtonClick();


        // Confirmation dialog built here: "No" sits on the positive button and only cancels, while
        // "Yes" on the negative button returns to MainActivity.
        builder1 = new AlertDialog.Builder(this);
        builder1.setMessage("Discard this item !");
        builder1.setCancelable(true);

        builder1.setPositiveButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        builder1.setNegativeButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Starts MainActivity and finishes this activity so the unsaved form is
                        // dropped.
                        Intent in = new Intent(RoomUpload.this, MainActivity.class);
                        startActivity(in);
                        finish();
                        dialog.cancel();
                    }
                });


    }

    /**
     * Tapping the image opens the cropper with a square 1:1 frame and output quality 20 out of
     * 100; its result comes back through onActivityResult under
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    void imageButtonclick() {
        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // start picker to get image for cropping and then use the image in cropping activity
                CropImage.activity(filePath)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setAspectRatio(1, 1).setOutputCompressQuality(20)
                        .start(RoomUpload.this);
            }

        });
    }
/*************************spinner code**************/

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Records whichever spinner fired: after a division pick item holds the area name, and
        // after a district pick it holds the district name.
        item = parent.getItemAtPosition(position).toString();
        // The division list is rebuilt from the district's current position even when the event
        // came from the division spinner; a position outside 0 to 2 leaves the list unchanged.
        int countrySpinnerPosition = spinnerCountry.getSelectedItemPosition();   /**added to accomodate country location**/
        switch (countrySpinnerPosition){
            case 0:
                fillKathmanduDivision();
                break;
            case 1:
                fillBhaktapurDivision();
                break;
            case 2:
                fillLalitpurDivision();
                break;
        }
    }

    private void fillKathmanduDivision() {
        // Clearing first keeps only one district's areas in the list; notifyDataSetChanged at the
        // end redraws the spinner.
        divisionArray.clear();
        divisionArray.add("Anamnagar");
        divisionArray.add("Balaju");
        divisionArray.add("Banasthali");
        divisionArray.add("New Baneshwor");
        divisionArray.add("Old Baneshwor");
        divisionArray.add("BuddhaNagar");
        divisionArray.add("BhagBazar");
        divisionArray.add("BabarMahal");
        divisionArray.add("Bajrayogini");
        divisionArray.add("Balambu");
        divisionArray.add("Baluwa");
        divisionArray.add("Bhadrabas");
        divisionArray.add("Bhimdhunga");
        divisionArray.add("Budanilkantha");
        divisionArray.add("Chabahil");
        divisionArray.add("Chalnakhel");
        divisionArray.add("Chhaimale");
        divisionArray.add("ChobharNepal");
        divisionArray.add("Daxinkali");
        divisionArray.add("Dhapasi");
        divisionArray.add("Gokarna");
        divisionArray.add("Goldhunga");
        divisionArray.add("Gonggabu");
        divisionArray.add("Gothatar");
        divisionArray.add("Indrayani");
        divisionArray.add("Jorpati");
        divisionArray.add("Kalimati");
        divisionArray.add("Kapan");
        divisionArray.add("Kirtipur");
        divisionArray.add("Koteshwor");
        divisionArray.add("Kalanki");
        divisionArray.add("Lapsiphedi");
        divisionArray.add("Machhegaun");
        divisionArray.add("Mahadevsthan");
        divisionArray.add("Mahankal");
        divisionArray.add("Manmaiju");
        divisionArray.add("Matatirtha");
        divisionArray.add("Maitidevi");
        divisionArray.add("Mandikhatar");
        divisionArray.add("Mulpani");
        divisionArray.add("Naglebhare");
        divisionArray.add("Naikap");
        divisionArray.add("Nayapati");
        divisionArray.add("Pukhulachhi");
        divisionArray.add("Pepsicola");
        divisionArray.add("Ramkot");
        divisionArray.add("Sinamangal");
        divisionArray.add("Shantinagar");
        divisionArray.add("Sankhamul");
        divisionArray.add("Sangla");
        divisionArray.add("Satungal");
        divisionArray.add("SanoBharayng");
        divisionArray.add("Subidhanagar");
        divisionArray.add("Seuchatar");
        divisionArray.add("Sheshnarayan");
        divisionArray.add("Sitapaila");
        divisionArray.add("Sokhek");
        divisionArray.add("Sundarijal");
        divisionArray.add("Suntol");
        divisionArray.add("Tinkune");
        divisionArray.add("Tripureshwor");
        divisionArray.add("Talkududechour");
        divisionArray.add("Thankot");
        divisionArray.add("Thapathali");
        divisionArray.add("Tinthana");
        divisionArray.add("Tokha");
        divisionArray.notifyDataSetChanged();

    }
    private void fillBhaktapurDivision() {
        // Same pattern as the Kathmandu fill: clear, add the district's areas, then notify.
        divisionArray.clear();
        divisionArray.add("Bageswori");
        divisionArray.add("Balkot");
        divisionArray.add("Balkumari");
        divisionArray.add("Bode");
        divisionArray.add("Changunarayan");
        divisionArray.add("Chapacho");
        divisionArray.add("Chhaling");
        divisionArray.add("Chitpol");
        divisionArray.add("Dadhikot");
        divisionArray.add("Duwakot");
        divisionArray.add("Gundu");
        divisionArray.add("Gathhaghar");
        divisionArray.add("Jhaukhel");
        divisionArray.add("Kaushaltar");
        divisionArray.add("Kautunje");
        divisionArray.add("Lokanthali");
        divisionArray.add("Madhyapur");
        divisionArray.add("Naya Thimi");
        divisionArray.add("Nagadesh");
        divisionArray.add("Nagarkot");
        divisionArray.add("Nankhel");
        divisionArray.add("Purano Thimi");
        divisionArray.add("Sipadol");
        divisionArray.add("Sirutar");
        divisionArray.add("Sudal");
        divisionArray.add("Thimi");
        divisionArray.add("Tathali");
        divisionArray.notifyDataSetChanged();

    }
    private void fillLalitpurDivision() {
        // Same pattern again, for the district at spinner position 2.
        divisionArray.clear();
        divisionArray.add("Ashrang");
        divisionArray.add("Badikhel");
        divisionArray.add("Bhardev");
        divisionArray.add("Bukhel");
        divisionArray.add("Bungamati");
        divisionArray.add("Chandanpur");
        divisionArray.add("Chapagaun");
        divisionArray.add("Chaughare");
        divisionArray.add("Chhampi");
        divisionArray.add("Dalchoki");
        divisionArray.add("Dhapakhel");
        divisionArray.add("Durlung");
        divisionArray.add("Gwarko");
        divisionArray.add("Gimdi");
        divisionArray.add("Godawari");
        divisionArray.add("Gotikhel");
        divisionArray.add("Harisiddhi");
        divisionArray.add("Ikudol");
        divisionArray.add("Imadol");
        divisionArray.add("Kaleshwor");
        divisionArray.add("Khokana");
        divisionArray.add("Lele");
        divisionArray.add("Lubhu");
        divisionArray.add("Lagankhel");
        divisionArray.add("Malta");
        divisionArray.add("Manikhel");
        divisionArray.add("Nallu");
        divisionArray.add("Pyutar");
        divisionArray.add("Satdobato");
        divisionArray.add("Sainbu");
        divisionArray.add("Sankhu");
        divisionArray.add("Sunakothi");
        divisionArray.add("Thaiba");
        divisionArray.add("Thecho");
        divisionArray.add("Tikathali");
        divisionArray.notifyDataSetChanged();

    }
    /**
     * Nothing to reset: item and the division list keep their last values.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    //posting the request to database
    void postButtonClick() {
        // A valid click produces one key and starts two independent writes, the listing and the
        // photo.
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // get message info

                if(TextUtils.isDigitsOnly(etMobile.getText()) && etMobile.getText().toString().trim().length() ==10) {
                    // Every text field must hold something other than spaces and an image must be
                    // chosen; the mobile length test here is already covered by the check above.
                    if (etService.getText().toString().trim().length() > 0 && etbookDesc.getText().toString().trim().length() > 0
                            && etbookTitle.getText().toString().trim().length() > 0 && etName.getText().toString().trim().length() > 0
                            && etEmail.getText().toString().trim().length() > 0 && etMobile.getText().toString().trim().length() > 0
                            && etbookPrice.getText().toString().trim().length() > 0 && filePath != null) {
                        final String btitle = etbookTitle.getText().toString();
                        String bdesc = etbookDesc.getText().toString();

                        String sellername = etName.getText().toString();
                        String sellermobile = etMobile.getText().toString();
                        String selleremail = etEmail.getText().toString();

                        // Service and price are parsed as doubles, so "5000" becomes 5000.0; text
                        // that is not a number makes parseDouble throw NumberFormatException.
                        Double bservice = Double.parseDouble(etService.getText().toString());

                        Double bprice = Double.parseDouble(etbookPrice.getText().toString());
                        String bdate = etDate.getText().toString();
                        String bmark = etMark.getText().toString();
                        final String requestid;

                        //generate the post key

                        requestid = dbreference.child("Roompost").child("findRoom").child(item).child("post").push().getKey();


                        Toast.makeText(getApplicationContext(), "Your Post will be uploaded shortly !", Toast.LENGTH_SHORT).show();

                        post = new Roompost(item, btitle, bdesc, sellername, selleremail, sellermobile,
                                bservice, bprice, requestid, bdate, bmark);
                        // barea comes from the division spinner; getSelectedItem is null while the
                        // division list is empty, so this relies on onItemSelected having filled
                        // it.
                        post.barea = spinnerDivision.getSelectedItem().toString();


                        // Writes the whole listing under the node named by item.
                        dbreference.child("Roompost").child("findRoom").child(item).child("post").child(requestid).
                                setValue(post)
                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {
                                        // The copy under myUploads is written and the activity
                                        // closed only after the listing is stored; on failure the
                                        // form stays open.
                                        if (task.isSuccessful()) {
                                            //my uploads
                                            dbreference.child("myUploads").child("findRoom").child("post").child(userId).child(requestid).setValue(post);
                                            Toast.makeText(getApplicationContext(), "Posted Sucessfully", Toast.LENGTH_LONG).show();
                                            updateUI();
                                        } else
                                            Toast.makeText(getApplicationContext(), "Error Saving Request", Toast.LENGTH_LONG).show();

                                    }
                                });
                        //upload the pictures
                        PhotoUploadTask uploadTask = new PhotoUploadTask();
                        // Runs alongside the database write rather than after it; the photo task's
                        // listeners add "pics" to both paths whenever the upload finishes.
                        uploadTask.execute(requestid);

                    } else {
                        Toast.makeText(RoomUpload.this, "Please enter your complete details !", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Reached when the mobile number fails the digits-and-length check, before any
                    // other field is looked at.
                    Toast.makeText(RoomUpload.this, "Please check number format !", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back shows the custom Yes/No dialog instead of closing the form, with a transparent
        // window background so only the dialog layout's own shape shows.
        CustomDialogClass cdd = new CustomDialogClass(RoomUpload.this);
        cdd.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        cdd.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result under CAMERA_REQUEST_CODE takes the image Uri straight from the intent and
        // shows it.
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {

            // Save the image Uri to pass to register user
            filePath = data.getData();


            //Set the selected image to Image view to show on screen
            iv1.setImageURI(filePath);

        }
        //  croping the image
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The cropper's result carries either the cropped file's Uri or an error.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                iv1.setImageURI(resultUri);
                // The cropped image replaces any earlier choice as the file to upload.
                filePath = resultUri;

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {

                // Shows the crop error's message; a cancelled crop matches neither branch and
                // keeps the earlier image.
                Exception error = result.getError();
                Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }


    }

    /**
     * Dialog that asks whether to leave the form; c is the activity to finish on Yes.
     */
    public class CustomDialogClass extends Dialog implements
            android.view.View.OnClickListener {

        public Activity c;
        public Dialog d;
        public Button yes, no;

        public CustomDialogClass(Activity a) {
            super(a);
            this.c = a;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // requestWindowFeature has to be called before setContentView, so it runs first.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_dialog);
            yes = findViewById(R.id.buttonyes);
            no = findViewById(R.id.buttonno);
            yes.setOnClickListener(this);
            no.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Yes finishes c, which here is this same RoomUpload, and opens MainActivity; No only
            // dismisses.
            switch (v.getId()) {
                case R.id.buttonyes:
                {
                    c.finish();
                    Intent in = new Intent(RoomUpload.this, MainActivity.class);
                    startActivity(in);
                    finish();
                }
                break;
                case R.id.buttonno:
                    dismiss();
                    break;

            }
            // Runs after either button, so the dialog also closes after Yes.
            dismiss();
        }
    }

    //checking user from firebase to get signed in user name and email
    class UserInfoLoader extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(String... strings) {
            // publishProgress passes control to onProgressUpdate on the UI thread, where views may
            // be touched; the task itself returns null and does nothing else.
            publishProgress();


            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Repeats the prefill from onCreate with the signed-in user's name and email.
            etName.setText(currentUser.getDisplayName());
            etEmail.setText(currentUser.getEmail());


        }
    }


    //uploading the selected picture and saving its download url with the post
    class PhotoUploadTask extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(final String... requestid) {

            // Checked again because the task reads the field when it runs.
            if (filePath != null) {

                // The file is stored at the Storage root under the post key, so each post has one
                // photo slot, and a second upload with the same key would replace it.
                mStorageRef.child(requestid[0]).putFile(filePath)
                        .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                // Download URL taken from the finished upload's snapshot.
                                @SuppressWarnings("VisibleForTests") Uri downloadUrl = taskSnapshot.getDownloadUrl();


                                Toast.makeText(RoomUpload.this, "Upload successful", Toast.LENGTH_SHORT).show();
                                // update pics in profile and request

                                dbreference.child("myUploads").child("findRoom").child("post").child(userId).child(requestid[0]).child("pics")
                                        .setValue(downloadUrl.toString());
                                // Sets only the pics child under each path, leaving the other
                                // fields of the listing as they are.
                                dbreference.child("Roompost").child("findRoom").child(item).child("post").child(requestid[0]).child("pics")
                                        .setValue(downloadUrl.toString());
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                // Handle unsuccessful uploads
                                Toast.makeText(RoomUpload.this, "Upload Failed : " + e, Toast.LENGTH_SHORT).show();
                            }
                        });
            }


            // Returns at once; the upload goes on and its listeners run later on the main thread.
            return null;
        }


    }

    /**
     * Leaves the form for MainActivity after a successful save.
     */
    private void updateUI() {
        Intent in = new Intent(this, MainActivity.class);
        startActivity(in);
        finish();
    }
}
