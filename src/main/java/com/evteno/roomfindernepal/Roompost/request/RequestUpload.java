/*
 * Runs a form screen where a signed-in user posts a request for a room. onCreate asks for camera
 * and storage permissions on newer Android, binds the fields and adds a hint tooltip to several of
 * them. It fills name, email, date and mark from the Firebase user and the clock, fills the two
 * spinners, and attaches the post handler. The handler checks the input, writes a Requestpost to
 * the database, and on success copies it under the user's uploads, sends the same fields to a form
 * endpoint with Retrofit and returns to MainActivity. The b-prefixed and seller fields are set by
 * the handler and read later by sendData, so sendData must follow that assignment.
 */
package com.evteno.roomfindernepal.Roompost.request;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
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
import com.evteno.roomfindernepal.javaClass.CheckInternet;
import com.evteno.roomfindernepal.model.Requestpost;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RequestUpload extends AppCompatActivity {

	/**
	 * etMark and etDate are filled by onCreate rather than typed; the others come from the user or
	 * the signed-in account and are read when posting.
	 */
	EditText etService, etbookDesc, etbookTitle, etName, etEmail, etMobile, etbookPrice, etbookLocation, etMark, etDate;
	FirebaseDatabase database;
	DatabaseReference dbreference;
	public Requestpost post;
	StorageReference mStorageRef;
	FirebaseUser currentUser;
	/**
	 * Copied out of the form on each valid click; sendData reads these fields rather than the
	 * views, so they always hold the post being submitted.
	 */
	private String btitle, barea, bdesc, sellername, selleremail, sellermobile, picUrl;
	/**
	 * Parsed from the price and service fields with Double.parseDouble, so they carry a decimal
	 * form such as 5000.0.
	 */
	private double bprice, bservice;
	private String userId;
	FirebaseStorage storage;
	FirebaseAuth fauth;
	Button b1;
	Spinner spinnerTarget, spinnerDistrict;
	AlertDialog.Builder builder1;
	ImageView iv1;
	private static final int CAMERA_REQUEST_CODE = 1;
	/**
	 * Set only by the spinner selection listeners below and passed into Requestpost and sendData
	 * when posting.
	 */
	private String target,district;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_book_request);
		getSupportActionBar().setTitle("Upload Request for Room");
		// Runs on API levels above Lollipop, that is 22 and up, asking for all three permissions
		// at once with request code 11.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
			ActivityCompat.requestPermissions(RequestUpload.this,
				new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
		}
		database = FirebaseDatabase.getInstance();
		dbreference = database.getReference();
		fauth = FirebaseAuth.getInstance();
		mStorageRef = FirebaseStorage.getInstance().getReference();

		etbookLocation = findViewById(R.id.location);
		etbookLocation.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Shows a fixed hint above the focused field after a 400 ms delay; it closes
					// on a touch inside or outside, or after 8000 ms. All the hint tooltips share
					// builder id 101.
					Tooltip.make(RequestUpload.this,
						new Tooltip.Builder(101).withStyleId(R.style.ToolTipLayoutCustomStyle).anchor(etbookLocation, Tooltip.Gravity.TOP).closePolicy(new Tooltip.ClosePolicy().insidePolicy(true, false).outsidePolicy(true, false), 8000).activateDelay(900).showDelay(400).text("चाहिएको स्थान उल्लेख गर्नुहोश").maxWidth(600).withArrow(true).withOverlay(true).build()).show();
				}

			}
		});
		etbookDesc = findViewById(R.id.editText2);
		etbookDesc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					Tooltip.make(RequestUpload.this,
						new Tooltip.Builder(101).withStyleId(R.style.ToolTipLayoutCustomStyle).anchor(etbookDesc, Tooltip.Gravity.TOP).closePolicy(new Tooltip.ClosePolicy().insidePolicy(true, false).outsidePolicy(true, false), 8000).activateDelay(900).showDelay(400).text("खोज्नु भएको सेवा सुबिधा उल्लेख गर्नुहोश").maxWidth(600).withArrow(true).withOverlay(true).build()).show();
				}

			}
		});
		etbookTitle = findViewById(R.id.editText3);
		etbookTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					Tooltip.make(RequestUpload.this,
						new Tooltip.Builder(101).withStyleId(R.style.ToolTipLayoutCustomStyle).anchor(etbookTitle, Tooltip.Gravity.TOP).closePolicy(new Tooltip.ClosePolicy().insidePolicy(true, false).outsidePolicy(true, false), 8000).activateDelay(900).showDelay(400).text("आफ्नो आबश्यकता को शीर्षक लेख्नुहोश").maxWidth(600).withArrow(true).withOverlay(true).build()).show();
				}
			}
		});
		etName = findViewById(R.id.editText4);
		etEmail = findViewById(R.id.editText5);
		etMobile = findViewById(R.id.editText6);
		etMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					Tooltip.make(RequestUpload.this,
						new Tooltip.Builder(101).withStyleId(R.style.ToolTipLayoutCustomStyle).anchor(etMobile, Tooltip.Gravity.TOP).closePolicy(new Tooltip.ClosePolicy().insidePolicy(true, false).outsidePolicy(true, false), 8000).activateDelay(900).showDelay(400).text("सम्पर्क फोन नं उल्लेख गर्नुहोश").maxWidth(600).withArrow(true).withOverlay(true).build()).show();
				}
			}
		});

		etMark = findViewById(R.id.marku);
		etDate = findViewById(R.id.dateu);

		etbookPrice = findViewById(R.id.editText8);
		etbookPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					Tooltip.make(RequestUpload.this,
						new Tooltip.Builder(101).withStyleId(R.style.ToolTipLayoutCustomStyle).anchor(etbookPrice, Tooltip.Gravity.TOP).closePolicy(new Tooltip.ClosePolicy().insidePolicy(true, false).outsidePolicy(true, false), 8000).activateDelay(900).showDelay(400).text("लाग्ने भाडा उल्लेख गर्नुहोश").maxWidth(600).withArrow(true).withOverlay(true).build()).show();
				}

			}
		});
		etService = findViewById(R.id.editText1);
		etService.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					Tooltip.make(RequestUpload.this,
						new Tooltip.Builder(101).withStyleId(R.style.ToolTipLayoutCustomStyle).anchor(etService, Tooltip.Gravity.TOP).closePolicy(new Tooltip.ClosePolicy().insidePolicy(true, false).outsidePolicy(true, false), 8000).activateDelay(900).showDelay(400).text("खोजीदीय बापत, खोजीदिने लाई दिन सक्ने सुल्क उल्लेख गर्नुहोश").maxWidth(600).withArrow(true).withOverlay(true).build()).show();
				}

			}
		});

		b1 = findViewById(R.id.buttonPost);
		fauth = FirebaseAuth.getInstance();
		// The signed-in user's id, name and email are read without checks, so this screen expects
		// a signed-in account. An account without a photo gives the picture "null".
		currentUser = fauth.getCurrentUser();
		// getUid runs on the result of getCurrentUser without a null check, so opening this screen
		// signed out throws here.
		userId = currentUser.getUid();
		picUrl = String.valueOf(currentUser.getPhotoUrl());
		etName.setText(currentUser.getDisplayName());
		etEmail.setText(currentUser.getEmail());
		// The pattern gives a two-digit day, the month's short name in the default locale and a
		// four-digit year, joined by dashes; the text is stored as the post's date.
		SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MMM-yyyy");
		etDate.setText(sdf1.format(new Date()));
		etMark.setText("Mark Found");

		spinnerTarget = findViewById(R.id.spinnerTarget);
		// The chosen label is stored as the post's target and sent as the form's target value.
		String[] target_items = new String[]{"Home Rent", "Office Use"};
		ArrayAdapter<String> target_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, target_items);
		spinnerTarget.setAdapter(target_adapter);
		spinnerTarget.setActivated(false);

		spinnerTarget.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

				target = adapterView.getItemAtPosition(position).toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		spinnerDistrict = findViewById(R.id.spinnerDistrict);
		// The chosen district name is stored in the post and sent to the form.
		String[] district_items = new String[]{"Kathmandu", "Lalitpur", "Bhaktapur", "Chitwan", "Pokhara", "Birgunj"};
		ArrayAdapter<String> district_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, district_items);
		spinnerDistrict.setAdapter(district_adapter);
		spinnerDistrict.setActivated(false);
		spinnerDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
				district = adapterView.getItemAtPosition(position).toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});

		// The click listener is attached once here; each click goes through the full check
		// sequence.
		postButtonClick();

		builder1 = new AlertDialog.Builder(this);
		builder1.setMessage("Discard this item !");
		builder1.setCancelable(true);
		// "No" only closes the dialog, while "Yes" opens MainActivity and finishes this screen.
		builder1.setPositiveButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {


				dialog.cancel();
			}
		});
		builder1.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				Intent in = new Intent(RequestUpload.this, MainActivity.class);
				startActivity(in);
				finish();

				dialog.cancel();
			}
		});


	}



	void postButtonClick() {
		b1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Checks run in order: connectivity, then the mobile number, then the other
				// fields. For example, an 8-digit number shows the number-format toast even if
				// other fields are empty. An empty mobile passes isDigitsOnly but fails the
				// length-10 test.
				if (!CheckInternet.getInstance(getApplicationContext()).isOnline()) {

					Snackbar snackbar = Snackbar.make(RequestUpload.this.findViewById(android.R.id.content), "No Internet", Snackbar.LENGTH_SHORT).setActionTextColor(Color.RED);
					snackbar.show();
				} else if (TextUtils.isDigitsOnly(etMobile.getText()) && etMobile.getText().toString().trim().length() == 10) {
					{

						// Every field must hold something besides whitespace. Price and service go
						// through Double.parseDouble without a prior check, so text like "5,000"
						// throws NumberFormatException.
						if (etService.getText().toString().trim().length() > 0 && etbookDesc.getText().toString().trim().length() > 0
							&& etbookTitle.getText().toString().trim().length() > 0 && etName.getText().toString().trim().length() > 0
							&& etEmail.getText().toString().trim().length() > 0 && etMobile.getText().toString().trim().length() > 0
							&& etbookPrice.getText().toString().trim().length() > 0 && etbookLocation.getText().toString().trim().length() > 0) {

							// Stored values are the raw, untrimmed text; trimming is used only for
							// the emptiness checks.
							btitle = etbookTitle.getText().toString();
							bprice = Double.parseDouble(etbookPrice.getText().toString());
							bdesc = etbookDesc.getText().toString();
							bservice = Double.parseDouble(etService.getText().toString());
							barea = etbookLocation.getText().toString();
							sellermobile = etMobile.getText().toString();
							sellername = etName.getText().toString();
							selleremail = etEmail.getText().toString();
							String bdate = etDate.getText().toString();
							String bmark = etMark.getText().toString();
							// push().getKey() makes a unique key on the device without writing
							// anything; the same key names both the main record and the user's
							// copy.
							final String requestid = dbreference.child("Roompost").child("request").child("post").push().getKey();

							// Shown before the write starts, so it appears whether or not the save
							// later succeeds.
							Toast.makeText(getApplicationContext(), "Your Request will be uploaded shortly !", Toast.LENGTH_SHORT).show();

							post = new Requestpost(district, btitle, bdesc, barea, sellername, selleremail, sellermobile, bservice, bprice, requestid, bdate, bmark, target, picUrl);

							dbreference.child("Roompost").child("request").child("post").child(requestid).setValue(post).addOnCompleteListener(new OnCompleteListener<Void>() {

								@Override
								public void onComplete(@NonNull Task<Void> task) {

									if (task.isSuccessful()) {
										// The user's copy is written only after the main write
										// succeeds, and its own outcome is not checked.
										dbreference.child("myUploads").child("request").child("post").child(userId).child(requestid).setValue(post);
										Toast.makeText(getApplicationContext(), "Request Uploaded Sucessfully", Toast.LENGTH_LONG).show();
										// sendData enqueues its call asynchronously, so updateUI
										// finishing the activity does not wait for the form
										// submission.
										sendData();
										updateUI();

									} else {

										Toast.makeText(getApplicationContext(), "Error Saving Request", Toast.LENGTH_LONG).show();
									}


								}
							});


						} else {


							Toast.makeText(RequestUpload.this, "Please enter your complete details !", Toast.LENGTH_SHORT).show();
						}
					}

				} else {


					Toast.makeText(RequestUpload.this, "Please check number format !", Toast.LENGTH_SHORT).show();

				}
			}
		});

	}

	@Override
	public void onBackPressed() {

		// Back press opens the confirm dialog instead of leaving; leaving happens only through the
		// dialog's yes button.
		CustomDialogClass cdd = new CustomDialogClass(RequestUpload.this);
		cdd.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		cdd.show();

	}


	/**
	 * Non-static inner dialog, so its click handler can start MainActivity and finish the
	 * enclosing activity directly.
	 */
	public class CustomDialogClass extends Dialog implements View.OnClickListener {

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
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.custom_dialog);
			yes = findViewById(R.id.buttonyes);
			no = findViewById(R.id.buttonno);
			yes.setOnClickListener(this);
			no.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.buttonyes:
					// c is the activity given to the constructor, here this same RequestUpload, so
					// it is finished and then finish() is called on it again after MainActivity
					// starts.
					c.finish();
					Intent in = new Intent(RequestUpload.this, MainActivity.class);
					startActivity(in);
					finish();
					break;
				case R.id.buttonno:
					dismiss();
					break;

				default:
					break;
			}
			// Runs after every case, so the dialog closes whichever button was pressed.
			dismiss();
		}
	}

	private void updateUI() {
		Intent in = new Intent(this, MainActivity.class);
		startActivity(in);
		// Finishing removes the form from the back stack, so back from MainActivity does not
		// return to it.
		finish();
	}

	// Submits the request details to the Google Forms sheet
	private void sendData() {
		// The base URL comes from the forms.base.url system property, falling back to the Google
		// Forms path when unset.
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(System.getProperty("forms.base.url", "https://docs.google.com/forms/d/e/"))
				.build();
		com.evteno.roomfindernepal.Excelsheet.Requestpost spreadsheetWebService = retrofit.create(com.evteno.roomfindernepal.Excelsheet.Requestpost.class);
		// Numbers go through String.valueOf, so a price of 5000 is sent as "5000.0".
		Call<Void> feedbackCall = spreadsheetWebService.feedbackSend(btitle, String.valueOf(bprice), bdesc, String.valueOf(bservice), barea, sellermobile, sellername, selleremail,district,target);
		// The outcome is only logged; the user sees nothing and nothing is retried.
		feedbackCall.enqueue(new retrofit2.Callback<Void>() {
			@Override
			public void onResponse(Call<Void> call, Response<Void> response) {
				Log.d("XXX", "Submitted. " + response);
			}

			@Override
			public void onFailure(Call<Void> call, Throwable t) {
				Log.e("XXX", "Failed", t);
			}
		});
	}
}
