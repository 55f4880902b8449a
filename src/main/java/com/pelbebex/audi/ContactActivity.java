/*
 * Fetches contact details with AudiWebServices.geContactUs on a background AsyncTask and shows the
 * first returned entry's address, mail, phone and fax. The fetch starts from onCreate only when
 * StaticData.isOnline reports a connection; otherwise a toast appears and the fields keep their
 * layout text. Once data has arrived, tapping the location row opens LocationActivity with the
 * first entry's coordinates. The tab and home buttons replace this screen, and the back key
 * returns RESULT_FIRST_USER to the caller.
 */
package com.pelbebex.audi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvedex.audi.data.InfoContact;
import com.fenvedex.audi.webservices.AudiWebServices;
import com.pelbebex.audi.util.StaticData;

import java.util.ArrayList;

public class ContactActivity extends Activity{

	/**
	 * Starts as an empty list so the location row can be tapped before the fetch finishes. The
	 * background task replaces the reference with whatever the web service returns, which may be
	 * null.
	 */
	ArrayList<InfoContact> arrContact = new ArrayList<InfoContact>();

	TextView txtAddress, txtMail, txtPhone, txtFax;

	/**
	 * Request code for LocationActivity; onActivityResult below does not check it.
	 */
	int requestCode = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_screen);

		txtAddress = (TextView) findViewById(R.id.txt_address);
		txtMail = (TextView) findViewById(R.id.txt_mail);
		txtPhone = (TextView) findViewById(R.id.txt_phone);
		txtFax = (TextView) findViewById(R.id.txt_fax);

		findViewById(R.id.rl_row4).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Guards against both a null result from the service and an empty list. Only entry
				// 0 is used, and a null address is sent as an empty string in the ADDRS extra.
				if(arrContact != null && arrContact.size() > 0){
					Intent intent = new Intent(ContactActivity.this, LocationActivity.class);
					intent.putExtra("LAT", arrContact.get(0).latitude);
					intent.putExtra("LONGI", arrContact.get(0).longitude);
					intent.putExtra("NAME", "AUDI");
					String addrs = arrContact.get(0).address;
					if(addrs == null)
						addrs = "";
					intent.putExtra("ADDRS", addrs);
					startActivityForResult(intent, requestCode);
				}else{
					Toast.makeText(ContactActivity.this, "Contact location information not available!",
							Toast.LENGTH_SHORT).show();
				}
				
			}
		});

		// The tab bar is built before the fetch starts; contact data appears only later, in
		// onPostExecute.
		setTabLayout();
		getContacts();

		ImageButton btnHome = (ImageButton) findViewById(R.id.imageButton1);
		btnHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getApplicationContext(), HomeActivity.class);				
				startActivity(intent);
				finish();
			}
		});
	}

	public void showMsg(String msg){
		Toast.makeText(ContactActivity.this, msg, Toast.LENGTH_SHORT).show();
	}


	public void getContacts(){
		if(StaticData.isOnline(ContactActivity.this))
		{
			new GetAddressTask().execute();
		}else
			showMsg("Network connectivity not available!");

	}


	public void setTabLayout(){
		LinearLayout ll_tab_bar = (LinearLayout) findViewById(R.id.ll_bottom_bar);
		LayoutInflater mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View ll_view = mInflater.inflate(R.layout.tab_layout, null, false);
		ll_view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		Button tabHome = (Button) ll_view.findViewById(R.id.tab_home);
		Button tabContacts = (Button) ll_view.findViewById(R.id.tab_contacts);
		Button tabOffers = (Button) ll_view.findViewById(R.id.tab_offers);
		Button tabNews = (Button) ll_view.findViewById(R.id.tab_news);
		Button tabAboutUs = (Button) ll_view.findViewById(R.id.tab_aboutus);


		MyTabClickListener mTabClickListener = new MyTabClickListener();
		// Contacts is this screen, so its tab gets the highlighted drawable and no listener. The
		// tab_contacts case in MyTabClickListener is therefore never reached from this screen.
		tabContacts.setBackgroundResource(R.drawable.tab_contact_us_f);
		tabHome.setOnClickListener(mTabClickListener);
		tabOffers.setOnClickListener(mTabClickListener);
		tabNews.setOnClickListener(mTabClickListener);
		tabAboutUs.setOnClickListener(mTabClickListener);
		ll_tab_bar.addView(ll_view);
	}

	//Custom OnClickListener
	private class MyTabClickListener implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.tab_home:
				Intent intent=new Intent(ContactActivity.this, HomeActivity.class);
				startActivity(intent);
				finish();
				break;
			case R.id.tab_contacts:
				Intent intent2=new Intent(ContactActivity.this, ContactActivity.class);
				startActivity(intent2);
				finish();
				break;
			case R.id.tab_offers:
				Intent intent3=new Intent(ContactActivity.this, OffersActivity.class);
				startActivity(intent3);
				finish();
				break;
			case R.id.tab_news:
				Intent intent4=new Intent(ContactActivity.this, NewsActivity.class);
				startActivity(intent4);
				finish();
				break;
			case R.id.tab_aboutus:
				Intent intent5=new Intent(ContactActivity.this, AboutUsActivity.class);
				startActivity(intent5);
				finish();
				break;

			default:
				break;
			}
		}


	}


	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event) {
		// The back key finishes with RESULT_FIRST_USER, which HomeActivity reads as "stay open".
		if(keyCode == KeyEvent.KEYCODE_BACK){
			setResult(RESULT_FIRST_USER);
			finish();
			return true;
		}
		else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Log.d("CheckStartActivity", "onActivityResult and resultCode = " + resultCode);

		// RESULT_FIRST_USER from the location screen keeps this one open; any other result code
		// finishes it too.
		if(resultCode == RESULT_FIRST_USER) {
			Log.e("PASS", "PAss");
		}
		else {
			Log.e("PASS", "PAss");
			finish();
		}

		return;
	}


	public class GetAddressTask extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the UI thread and assigns arrContact directly. A click on the location row
			// can therefore see either the initial empty list or the new result.
			arrContact = AudiWebServices.geContactUs();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Runs on the UI thread. The loop calls updateContactUI once per entry, and each call
			// writes entry 0, so the views end up showing the first entry. An empty list leaves
			// them unchanged.
			if(arrContact != null){

				for (int i= 0; i< arrContact.size(); i++) {
					updateContactUI();
				}
			}

			super.onPostExecute(result);
		}

		private void updateContactUI(){

			txtAddress.setText(arrContact.get(0).address);
			txtMail.setText(arrContact.get(0).email);
			txtPhone.setText(arrContact.get(0).phone);
			txtFax.setText(arrContact.get(0).fax);

		}


	}

}
