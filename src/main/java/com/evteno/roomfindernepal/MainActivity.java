package com.evteno.roomfindernepal;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.evteno.roomfindernepal.Roompost.findRoom.RoomUpload;
import com.evteno.roomfindernepal.Roompost.request.RequestUpload;
import com.evteno.roomfindernepal.Roompost.request.RequestlistActivity;
import com.evteno.roomfindernepal.one.fragments.Bhaktapur;
import com.evteno.roomfindernepal.one.fragments.District;
import com.evteno.roomfindernepal.one.fragments.Home;
import com.evteno.roomfindernepal.one.fragments.Kathmandu;
import com.evteno.roomfindernepal.one.fragments.Lalitpur;
import com.evteno.roomfindernepal.one.fragments.others;
import com.evteno.roomfindernepal.profile.Userprofile;

/**
 * Launcher: tabs for Home, District and the place grids, and a menu that leads to every other
 * screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        showTabs(this, new Fragment[]{new Home(), new District(), new Kathmandu(), new Bhaktapur(), new Lalitpur(), new others()},
                new int[]{R.string.tab_home, R.string.tab_district, R.string.tab_kathmandu, R.string.tab_bhaktapur,
                        R.string.tab_lalitpur, R.string.tab_others});
    }

    /**
     * Shows the fragments in activity_main's ViewPager, one tab each, titled from the string ids.
     */
    public static void showTabs(AppCompatActivity activity, final Fragment[] fragments, final int[] titles) {
        ViewPager viewPager = activity.findViewById(R.id.viewpager);
        final AppCompatActivity host = activity;
        viewPager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return host.getString(titles[position]);
            }
        });
        ((TabLayout) activity.findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.upload_room:
                startActivity(new Intent(this, RoomUpload.class));
                return true;
            case R.id.request_room:
                startActivity(new Intent(this, RequestUpload.class));
                return true;
            case R.id.room_requests:
                startActivity(new Intent(this, RequestlistActivity.class));
                return true;
            case R.id.my_uploads:
                startActivity(new Intent(this, com.evteno.roomfindernepal.Roompost.MyUpload.MainActivity.class));
                return true;
            case R.id.my_profile:
                startActivity(new Intent(this, Userprofile.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
