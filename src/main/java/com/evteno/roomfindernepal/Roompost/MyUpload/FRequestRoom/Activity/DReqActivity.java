/*
 * Shows one request post passed in by intent extras: its price, service charge, location, open or
 * closed state, and its date converted to the Nepali calendar. It also lets the signed-in user
 * comment on the post. Comments live under postRoot()/Comment/<postKey>, where iniRvComment
 * attaches a persistent listener that rebuilds the list on every change; onDestroy detaches it
 * from the same path. A new comment is written there first, and only after that write succeeds is
 * it copied under myUploads/<postKind()>/Comment/<userId>/<postKey> and sent to a form service by
 * sendData. The toolbar menu opens the dialer or an email app with the poster's contact details.
 */
package com.evteno.roomfindernepal.Roompost.MyUpload.FRequestRoom.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.evteno.roomfindernepal.Adapters.RCommentAdapter;
import com.evteno.roomfindernepal.DateNepali.DateConverter;
import com.evteno.roomfindernepal.DateNepali.Model;
import com.evteno.roomfindernepal.Excelsheet.Requestcmnt;
import com.evteno.roomfindernepal.R;
import com.evteno.roomfindernepal.javaClass.CheckInternet;
import com.evteno.roomfindernepal.model.Comment;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/*
    to show the detail of request post
*/
public class DReqActivity extends AppCompatActivity {
    private ImageView img;
    private TextView book_author;
    private TextView book_name;
    private TextView book_desc;
    private TextView book_mobile;
    private TextView book_email;
    String book_update_txt="";
    String book_image_txt="";
    String book_name_txt="";
    String book_desc_txt="";
    String book_date_txt;
    String book_mobile_txt;
    String book_email_txt;
    String book_date_time_txt="";
    String book_year_txt="";
    private TextView book_price;
    private TextView book_category;
    private TextView book_cond;
    private TextView book_mail;
    private TextView book_uni;
    private TextView book_image;
    private TextView book_seller;
    private String userId;
    /**
     * Push key of the post, taken from the "postKey" extra. It names the node that holds this
     * post's comments.
     */
    String PostKey;
    private String location,area,target_txt;

    FirebaseDatabase firebaseDatabase;
    DatabaseReference dbreference;
    FirebaseAuth fauth;
    FirebaseUser currentUser;
    AlertDialog alertDialog;
    FirebaseAuth firebaseAuth;
    FirebaseUser firebaseUser;
    RecyclerView RvComment;
    Button btnAddComment;
    EditText editTextComment;
    List<Comment> listComment;
    static String COMMENT_KEY = "Comment";
    /**
     * Set by the comment button before each write. sendData reads uname later and sends it with
     * the form.
     */
    String uid, uname, uimg;
    RCommentAdapter commentAdapter;
    /**
     * Kept so that onDestroy can detach the same listener instance.
     */
    ValueEventListener commentListener;
    String date;
    double price,service_charge;
    String comment_content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_details_request);
        Toolbar toolbar = findViewById(R.id.rtoolbar);
        toolbar.setTitle(getIntent().getStringExtra("location_details"));
        toolbar.setLogo(R.drawable.ic_person_black_24dp);
        setSupportActionBar(toolbar);
        //firebase initialize
        firebaseAuth = FirebaseAuth.getInstance();
        firebaseUser = firebaseAuth.getCurrentUser();
        firebaseDatabase = FirebaseDatabase.getInstance();
        dbreference = firebaseDatabase.getReference();
        fauth = FirebaseAuth.getInstance();
        currentUser = fauth.getCurrentUser();
        // A signed-in user is required. getCurrentUser returns null otherwise, and getUid would
        // throw here.
        userId = currentUser.getUid();


        //comment
        RvComment = findViewById(R.id.rv_comment);
        editTextComment = findViewById(R.id.post_detail_comment);
        btnAddComment = findViewById(R.id.post_detail_add_comment_btn);


        //receive post data from the intent
        PostKey = getIntent().getExtras().getString("postKey");
        // getLong falls back to 0 when "postDate" is missing, which formats as the epoch date. The
        // value is treated as milliseconds by timestampToString.
        date=timestampToString(getIntent().getExtras().getLong("postDate"));
        location=getIntent().getExtras().getString("district");
        area=getIntent().getStringExtra("location_details");
        target_txt=getIntent().getExtras().getString("target");

        Intent intent = getIntent();
        book_image_txt = intent.getStringExtra("image_details");
        book_name_txt = intent.getStringExtra("name_details");
        book_update_txt = intent.getStringExtra("update_details");
        // getDoubleExtra returns 0.00 when the extra is absent or was not stored as a double.
        price= intent.getDoubleExtra("doubleValue_e1",0.00);
        service_charge= intent.getDoubleExtra("doubleValue_e2",0.00);


        book_desc_txt = intent.getStringExtra("description_details");
        book_email_txt = intent.getStringExtra("email_details");
        book_mobile_txt = intent.getStringExtra("mobile_details");
        book_date_time_txt =intent.getStringExtra("date_details");


        //link with java to xml
        img = findViewById(R.id.tutor_image);
        ImageView imgUserPost=findViewById(R.id.post_detail_user_img);

        // Loads the signed-in viewer's own photo beside the comment box, cropped to a circle. With
        // no photo URL, String.valueOf yields the text "null", the load fails, and the error
        // drawable is shown.
        Glide.with(this)
                .load(
                        Uri.parse(String.valueOf(currentUser.getPhotoUrl()))
                )
                .apply(
                        RequestOptions
                                .circleCropTransform()
                                .placeholder(R.drawable.bshelf)
                                .error(R.drawable.bshelf)
                )
                .into(imgUserPost);

        btnAddComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckInternet.getInstance(getApplicationContext()).isOnline()) {
                    Snackbar.make(findViewById(android.R.id.content), "No Internet", Snackbar.LENGTH_LONG).setActionTextColor(Color.RED).show();
                }
                else {
                    // Hiding the button stops a second submit while the write is pending. Both the
                    // success path and the failure path show it again.
                    btnAddComment.setVisibility(View.INVISIBLE);
                    // push() creates a new unique, time-ordered key, so comments never overwrite
                    // each other. The listener in iniRvComment therefore reads them in posting
                    // order.
                    DatabaseReference commentReference = postRoot()
                            .child(COMMENT_KEY).child(PostKey).push();
                    // Kept in a field rather than a local because sendData reads comment_content
                    // after the write completes.
                    comment_content = editTextComment.getText().toString();
                    uid = firebaseUser.getUid();
                    uname = firebaseUser.getDisplayName();
                    uimg = String.valueOf(firebaseUser.getPhotoUrl());
                    Comment comment = new Comment(comment_content, uid, uimg, uname);
                    commentReference.setValue(comment).addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            // The copy under myUploads is written only after the main write
                            // succeeds. Its own result is not awaited, so sendData and the toast
                            // run at once.
                            DatabaseReference myupload = firebaseDatabase.getReference("myUploads")
                                    .child(postKind()).child(COMMENT_KEY).child((userId)).child(PostKey).push();
                            myupload.setValue(comment);
                            sendData();
                            showMessage("comment added");
                            editTextComment.setText("");
                            btnAddComment.setVisibility(View.VISIBLE);
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            showMessage("fail to add comment : " + e.getMessage());
                            btnAddComment.setVisibility(View.VISIBLE);

                        }
                    });

                }
            }
        });

        iniRvComment();
        //using picasso library to load the image from the offline cache, then from the network on error
        Picasso.with(this)
                // A room post has no picture ("") until its upload is done; Picasso refuses an empty path.
                .load(TextUtils.isEmpty(book_image_txt) ? null : book_image_txt)
                .placeholder(R.drawable.bshelf)
                .error(R.drawable.bshelf)
                .networkPolicy(NetworkPolicy.OFFLINE)
                .into(img, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {


                    }

                    @Override
                    public void onError() {

                        // This second attempt drops the offline policy, so the image may now be
                        // fetched over the network. It reads the raw extra again instead of the
                        // field.
                        ImageView cover_image = findViewById(R.id.tutor_image);
                        String book_image_txt = getIntent().getStringExtra("image_details");
                        Picasso.with(DReqActivity.this).load(book_image_txt).into(cover_image);
                    }
                });

        TextView update_info = findViewById(R.id.info_update);
        // A post marked "Mark Found" shows as Open in blue. Any other value shows as Closed in
        // red.
        if (book_update_txt.equals("Mark Found")) {
            update_info.setTextColor(Color.BLUE);
            update_info.setText("Open");
        } else {
            update_info.setTextColor(Color.RED);
            update_info.setText("Closed");
        }

        TextView dateTxt = findViewById(R.id.date_text);
        // date comes from timestampToString in the form dd-MM-yyyy, so the split yields three
        // numeric parts. For example, "05-03-2020" gives dd=5, mm=3, yy=2020, with mm running 1 to
        // 12 as "MM" prints it.
        String output[]=date.split("-");
        String day= output[0];
        String month = output[1];
        String year= output[2];

        int dd= Integer.valueOf(day);
        int mm= Integer.valueOf(month);
        int yy =Integer.valueOf(year);
        DateConverter dateConverter = new DateConverter();
        // The Gregorian day is converted to the Nepali calendar. The text shows the Nepali year,
        // the month name from a string resource, the day, and the weekday name from getDayOfWeek.
        Model nepDate=  dateConverter.getNepaliDate(yy,mm,dd);
        String nep_date=nepDate.getYear()+" "+getResources().getString(DateConverter.getNepaliMonthString(nepDate.getMonth()))+" "+ nepDate.getDay()+
                        " "+getDayOfWeek(nepDate.getDayOfWeek());
        dateTxt.setText(nep_date);

        TextView nameTxt = findViewById(R.id.book_name);
        nameTxt.setText(book_name_txt);

        TextView priceTxt = findViewById(R.id.room_rent_price);
        // String.valueOf on a double always prints a decimal part, so 5000 shows as 5000.0.
        priceTxt.setText(String.valueOf(price));

        TextView serviceTxt = findViewById(R.id.service_charge);
        serviceTxt.setText(String.valueOf(service_charge));

        TextView descTxt = findViewById(R.id.book_desc);
        descTxt.setText(book_desc_txt);
        TextView target=findViewById(R.id.office_rent);
        target.setText(target_txt);
        TextView room_loc=findViewById(R.id.b_location);
        // Shown as "<area> , <district>", with both values taken from the extras.
        room_loc.setText(area+" , "+location);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnVal = true;
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_call:
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL only opens the dialer with the number filled in. The user still
                    // has to place the call.
                    intent.setData(Uri.parse("tel:" + book_mobile_txt));
                    startActivity(intent);
                    break;
            case R.id.action_email:

                    // Using a mailto URI with ACTION_SENDTO limits the chooser to email apps. The
                    // subject and body are fixed placeholder texts.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                            Uri.fromParts("mailto", book_email_txt, null));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "Body");

                    startActivity(Intent.createChooser(emailIntent, "Send email..."));
                    break;
            default:
                    // Items not handled above go to the default handling, and its result is
                    // returned.
                    returnVal = super.onOptionsItemSelected(item);
        }
        return returnVal;
    }
/*
to show comments
 */

    private void iniRvComment() {
        RvComment.setLayoutManager(new LinearLayoutManager(this));
        // This is a persistent listener, removed in onDestroy. Every change to the post's comments
        // rebuilds the whole list and sets a new adapter.
        DatabaseReference commentsRef = postRoot().child(COMMENT_KEY).child(PostKey);

        commentListener = commentsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // A fresh list and a fresh adapter are built on every change, so nothing carries
                // over from the previous snapshot.
                listComment = new ArrayList<>();
                for (DataSnapshot snap : dataSnapshot.getChildren()) {
                    Comment comment = snap.getValue(Comment.class);
                    listComment.add(comment);
                }

                commentAdapter = new RCommentAdapter(getApplicationContext(), listComment);
                RvComment.setAdapter(commentAdapter);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reference is built from the same path as in iniRvComment, so the listener registered
        // there is found and removed.
        postRoot().child(COMMENT_KEY).child(PostKey).removeEventListener(commentListener);
    }

    private void showMessage(String string) {
        Toast.makeText(this,string,Toast.LENGTH_LONG).show();

    }

    private String timestampToString(long time) {

        // Formats the millisecond timestamp in the device's time zone as dd-MM-yyyy, for example 5
        // March 2020 as "05-03-2020". onCreate splits on '-' and relies on this pattern.
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(time);
        return DateFormat.format("dd-MM-yyyy", calendar).toString();
    }

    DateConverter dateConverter;

    public List<Model> getSampleModelList() {

        List<Model> myList = new ArrayList<>();

        // i runs from 2 to 14, so 13 models are built, for days 4 to 16 of today's Nepali month
        // and year.
        for (int i = 2; i < 15; i++) {
            myList.add(new Model(dateConverter.getTodayNepaliDate().getYear(), dateConverter.getTodayNepaliDate().getMonth(), i + 2 ));
        }

        return myList;

    }

    /**
     * The month index is zero-based: 0 is January and 11 is December. Any other value yields an
     * empty string.
     */
    public String getEnglishMonth (int month){
        String name="";
        switch (month){
            case 0: name="January";
                break;
            case 1: name="February";
                break;
            case 2:
                name= "March";
                break;
            case 3:
                name="April";
                break;
            case 4:
                name="May";
                break;
            case 5:
                name= "June";
                break;
            case 6:
                name="July";
                break;
            case 7:
                name= "August";
                break;
            case 8:
                name="September";
                break;
            case 9:
                name="October";
                break;
            case 10:
                name="November";
                break;
            case 11:
                name= "December";
                break;
        }
        return name;
    }
    /**
     * Day numbers run from 1 (Sunday) to 7 (Saturday), as passed from the Nepali date in onCreate.
     * Any other value yields an empty string.
     */
    public String getDayOfWeek(int week){
        String res="";
        switch (week){
            case 1:
                res="Sunday";
                break;
            case 2:
                res="Monday";
                break;
            case 3:
                res="Tuesday";
                break;
            case 4:
                res="Wednesday";
                break;
            case 5:
                res="Thursday";
                break;
            case 6:
                res="Friday";
                break;
            case 7:
                res="Saturday";
                break;
        }
        return res;
    }

    /**
     * The node that holds this kind of post and its "Comment" tree: Roompost/request.
     */
    protected DatabaseReference postRoot() {
        return firebaseDatabase.getReference("Roompost").child("request");
    }

    /**
     * The name of this kind of post under myUploads, where the user's own comments are copied.
     */
    protected String postKind() {
        return "request";
    }

    /**
     * The comment's form submission for this kind of post: Requestcmnt.
     */
    protected Call<Void> feedbackSend(Retrofit retrofit, String comment, String mobile, String name, String title,
                                      String target, String district, String area, String desc) {
        return retrofit.create(Requestcmnt.class).feedbackSend(comment, mobile, name, title, target, district, area, desc);
    }

    /**
     * Sends the comment together with the post's details through feedbackSend's form service. The
     * argument order must match feedbackSend's parameters, and the result is only logged.
     */
    private void sendData() {
        // The base URL comes from the system property "forms.base.url" when it is set, and
        // otherwise from the built-in default host.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("forms.base.url", "https://docs.google.com/forms/d/e/"))
                .build();

        // The comment text and uname come from the last comment submitted, and the rest comes from
        // the post's extras. uname is null if the user has no display name.
        Call<Void> feedbackCall = feedbackSend(retrofit, comment_content,book_mobile_txt,uname,book_name_txt,target_txt,location,area,book_desc_txt);

        feedbackCall.enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // The response is only logged, whatever its status. A failed submission does not
                // affect the comment already stored in the database.
                Log.d("XXX", "Submitted. " + response);
            }
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e("XXX", "Failed", t);
            }
        });


    }
}
