/*
 * Loads the saved phone number into the field. On Save it accepts only ten digits, then writes the
 * number to local preferences and, with the signed-in user's e-mail, to the database. It then
 * reopens the profile screen and closes itself. Invalid input changes nothing and only shows a
 * toast.
 */
package com.evteno.roomfindernepal.profile;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.evteno.roomfindernepal.R;
import com.evteno.roomfindernepal.model.Userdetail;

/**
 * Edits the user's phone number: keeps it in the default shared preferences under "phone", which
 * Userprofile shows, and stores the user's Userdetail under Roomusers/<uid>, which Roomprofile
 * reads.
 */
public class ProfileEdit extends AppCompatActivity {
    private EditText etPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_edit);
        getSupportActionBar().setTitle("Edit Profile");

        etPhone = findViewById(R.id.edit_phone);
        // The field is empty when no number was ever saved.
        etPhone.setText(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("phone", ""));

        Button saveBtn = findViewById(R.id.btn_save);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhone.getText().toString().trim();
                // After trimming, the number must be exactly 10 characters, all digits. "
                // 9856000000 " passes, while "98560 00000" or a 9-digit number is refused.
                if (phone.length() != 10 || !TextUtils.isDigitsOnly(phone)) {
                    Toast.makeText(ProfileEdit.this, "Please check number format !", Toast.LENGTH_SHORT).show();
                    return;
                }
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("phone", phone).apply();
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                // setValue replaces the whole node for this uid, so anything else stored there is
                // overwritten by just the phone and email.
                FirebaseDatabase.getInstance().getReference("Roomusers").child(user.getUid())
                        .setValue(new Userdetail(phone, user.getEmail()));
                // Userprofile reads the phone when it is created, so it is opened afresh.
                Intent intent = new Intent(ProfileEdit.this, Userprofile.class);
                // With CLEAR_TOP and no single-top flag, an existing Userprofile further back is
                // finished and recreated rather than resumed, and the screens above it are closed.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }
}
