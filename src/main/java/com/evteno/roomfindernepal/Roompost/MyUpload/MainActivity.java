package com.evteno.roomfindernepal.Roompost.MyUpload;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.evteno.roomfindernepal.R;
import com.evteno.roomfindernepal.Roompost.MyUpload.FRequestRoom.fragments.ReqFragment;
import com.evteno.roomfindernepal.Roompost.MyUpload.FfindRoom.fragments.FindroomFragment;

/**
 * "My Uploads": the signed-in user's own room posts and own requests, one tab each.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().setTitle(R.string.my_uploads);
        com.evteno.roomfindernepal.MainActivity.showTabs(this, new Fragment[]{new FindroomFragment(), new ReqFragment()},
                new int[]{R.string.tab_my_rooms, R.string.tab_my_requests});
    }
}
