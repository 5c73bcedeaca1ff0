package com.evteno.roomfindernepal.Roompost.MyUpload.FfindRoom.Activity;

import com.evteno.roomfindernepal.Excelsheet.Roomcmnt;
import com.evteno.roomfindernepal.Roompost.MyUpload.FRequestRoom.Activity.DReqActivity;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * A room post's detail: DReqActivity's screen and extras, with the comments kept under
 * Roompost/findRoom/<district>/Comment/<postKey>, copied under myUploads/findRoom, and sent
 * through Roomcmnt.
 */
public class DRoomActivity extends DReqActivity {

    @Override
    protected DatabaseReference postRoot() {
        return FirebaseDatabase.getInstance().getReference("Roompost").child("findRoom")
                .child(getIntent().getStringExtra("district"));
    }

    @Override
    protected String postKind() {
        return "findRoom";
    }

    @Override
    protected Call<Void> feedbackSend(Retrofit retrofit, String comment, String mobile, String name, String title,
                                      String target, String district, String area, String desc) {
        return retrofit.create(Roomcmnt.class).feedbackSend(comment, mobile, name, title, target, district, area, desc);
    }
}
