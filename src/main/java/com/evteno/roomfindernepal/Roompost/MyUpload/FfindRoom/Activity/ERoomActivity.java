package com.evteno.roomfindernepal.Roompost.MyUpload.FfindRoom.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.UploadTask;
import com.evteno.roomfindernepal.MainActivity;
import com.evteno.roomfindernepal.R;
import com.evteno.roomfindernepal.model.Districtpost;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Edits one of the user's own room posts, on EReqActivity's form. The post stays under its place,
 * Roompost/findRoom/<district>/post/<postKey>, with its copy under myUploads/findRoom/post/<uid>;
 * the picture is kept unless a new one is picked, which is uploaded as RoomUpload does.
 */
public class ERoomActivity extends AppCompatActivity {
    EditText etArea, etMark, etDate, etbookDesc, etbookTitle, etName, etEmail, etMobile, etbookPrice, etService;
    ImageView iv1;
    Spinner spinnerTarget;
    Uri filePath = null;
    DatabaseReference dbreference;
    private String district, postKey, userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_reqactivity);
        getSupportActionBar().setTitle("Edit Room Information");
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
        }
        dbreference = FirebaseDatabase.getInstance().getReference();
        userId = FirebaseAuth.getInstance().getCurrentUser().getUid();

        final Intent intent = getIntent();
        district = intent.getStringExtra("ditrict");
        postKey = intent.getStringExtra("postKey");
        etbookTitle = fill(R.id.editText3, intent.getStringExtra("title"));
        etArea = fill(R.id.near_area, intent.getStringExtra("area"));
        etbookDesc = fill(R.id.editText2, intent.getStringExtra("desc"));
        etName = fill(R.id.editText4, intent.getStringExtra("name"));
        etEmail = fill(R.id.editText5, intent.getStringExtra("email"));
        etMobile = fill(R.id.editText6, intent.getStringExtra("mobile"));
        etbookPrice = fill(R.id.editText8, String.valueOf(intent.getDoubleExtra("doubleValue_e1", 0)));
        etService = fill(R.id.editText1, String.valueOf(intent.getDoubleExtra("doubleValue_e2", 0)));
        etMark = fill(R.id.mark, intent.getStringExtra("update"));
        etDate = fill(R.id.date, intent.getStringExtra("date"));

        // The place decides where the post is stored, so it is shown but not offered for change.
        Spinner spinnerDistrict = findViewById(R.id.spinnerDistrict);
        spinnerDistrict.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, new String[]{district}));
        spinnerTarget = findViewById(R.id.spinnerTarget);
        ArrayAdapter<String> target_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, new String[]{"Home Rent", "Office Use"});
        spinnerTarget.setAdapter(target_adapter);
        spinnerTarget.setSelection(Math.max(0, target_adapter.getPosition(intent.getStringExtra("target"))));

        iv1 = findViewById(R.id.itemImage1);
        Picasso.with(this).load(Uri.parse(intent.getStringExtra("pic"))).placeholder(R.drawable.bshelf).error(R.drawable.bshelf).into(iv1);
        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CropImage.activity(filePath)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setAspectRatio(1, 1).setOutputCompressQuality(20)
                        .start(ERoomActivity.this);
            }
        });

        Button b1 = findViewById(R.id.buttonPost);
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(TextUtils.isDigitsOnly(etMobile.getText()) && etMobile.getText().toString().trim().length() == 10)) {
                    Toast.makeText(ERoomActivity.this, "Please check number format !", Toast.LENGTH_SHORT).show();
                } else if (etService.getText().toString().trim().length() > 0 && etbookDesc.getText().toString().trim().length() > 0
                        && etbookTitle.getText().toString().trim().length() > 0 && etName.getText().toString().trim().length() > 0
                        && etEmail.getText().toString().trim().length() > 0 && etbookPrice.getText().toString().trim().length() > 0) {
                    final Districtpost post = new Districtpost(intent.getStringExtra("lat"), intent.getStringExtra("lang"),
                            intent.getStringExtra("place"), district, etbookTitle.getText().toString(), etbookDesc.getText().toString(),
                            etArea.getText().toString(), etName.getText().toString(), etEmail.getText().toString(),
                            etMobile.getText().toString(), Double.parseDouble(etService.getText().toString()),
                            Double.parseDouble(etbookPrice.getText().toString()), postKey, etDate.getText().toString(),
                            etMark.getText().toString(), spinnerTarget.getSelectedItem().toString());
                    post.setPics(intent.getStringExtra("pic"));
                    Toast.makeText(getApplicationContext(), "Your Post will be Updated shortly !", Toast.LENGTH_SHORT).show();
                    dbreference.child("Roompost").child("findRoom").child(district).child("post").child(postKey).setValue(post)
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    if (task.isSuccessful()) {
                                        dbreference.child("myUploads").child("findRoom").child("post").child(userId).child(postKey).setValue(post);
                                        Toast.makeText(getApplicationContext(), "Updated Sucessfully", Toast.LENGTH_LONG).show();
                                        if (filePath != null) {
                                            uploadPicture();
                                        }
                                        startActivity(new Intent(ERoomActivity.this, MainActivity.class));
                                        finish();
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Error Saving Request", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                } else {
                    Toast.makeText(ERoomActivity.this, "Please enter your complete details !", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private EditText fill(int id, String text) {
        EditText editText = findViewById(id);
        editText.setText(text);
        return editText;
    }

    // Uploads the newly picked picture and stores its download URL in both copies of the post.
    private void uploadPicture() {
        FirebaseStorage.getInstance().getReference().child(postKey).putFile(filePath)
                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        String url = taskSnapshot.getDownloadUrl().toString();
                        dbreference.child("myUploads").child("findRoom").child("post").child(userId).child(postKey).child("pics").setValue(url);
                        dbreference.child("Roompost").child("findRoom").child(district).child("post").child(postKey).child("pics").setValue(url);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            filePath = CropImage.getActivityResult(data).getUri();
            iv1.setImageURI(filePath);
        }
    }

    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.edit_dialog);
        dialog.findViewById(R.id.buttonyes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(ERoomActivity.this, com.evteno.roomfindernepal.Roompost.MyUpload.MainActivity.class));
                finish();
            }
        });
        dialog.findViewById(R.id.buttonno).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
