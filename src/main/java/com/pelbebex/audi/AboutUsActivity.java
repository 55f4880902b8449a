package com.pelbebex.audi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenvedex.audi.webservices.AudiWebServices;
import com.pelbebex.audi.util.StaticData;

//Activity for showing About us
public class AboutUsActivity extends Activity {
	String aboutcontent, strHtmlTxtContent;
	WebView webTxtContent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		
		// navigating view object with ids
		webTxtContent = (WebView) findViewById(R.id.webView_about);
		
		//Set background of webview
		webTxtContent.setBackgroundColor(Color.TRANSPARENT);
		
		ImageButton btnHome = (ImageButton) findViewById(R.id.imageButton1);
		btnHome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),HomeActivity.class);
				startActivity(intent);
				// Finishing keeps screens from piling up on the back stack.
				finish();
			}
		});
		
		setTabLayout();// Set reusable tab layout
		getAboutUs();//call webservice to get data of about us
	}

	/**
	 * Method to show toast message
	 * */
	public void showToast(String msg) {
		Toast.makeText(AboutUsActivity.this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Method to call webservices
	 * */
	public void getAboutUs() {
		// Check if network connectivity found
		if (StaticData.isOnline(getBaseContext())) {
			// Only started when online; offline, the WebView stays empty and only a toast is
			// shown.
			new AboutUsTask().execute();
		} else {
			showToast("Network connectivity not found!");
		}
	}

	/**
	 * Call back to background Task of AboutUs retrieve
	 * */
	public class AboutUsTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// call to about us
			aboutcontent = AudiWebServices.getAboutUS();
			// doInBackground runs off the UI thread; onPostExecute runs on the UI thread after it
			// returns, so aboutcontent is always set before it is read there.
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Show html content on UI
			strHtmlTxtContent = "<font color='white'>" + aboutcontent
					+ "</font>";
			// String concatenation turns a null result into the literal text "null", so a failed
			// fetch shows "null" in white rather than an empty page.
			webTxtContent.loadData(strHtmlTxtContent, "text/html", "UTF-8");
			super.onPostExecute(result);
		}
	}

	/**
	 * Method to set up tab layout
	 * */
	public void setTabLayout() {

		LinearLayout ll_tab_bar = (LinearLayout) findViewById(R.id.ll_bottom_bar);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null root the XML layout params are dropped, so they are set explicitly on the
		// next line.
		View ll_view = inflater.inflate(R.layout.tab_layout, null, false);
		ll_view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		Button tabHome = (Button) ll_view.findViewById(R.id.tab_home);
		Button tabContacts = (Button) ll_view.findViewById(R.id.tab_contacts);
		Button tabOffers = (Button) ll_view.findViewById(R.id.tab_offers);
		Button tabNews = (Button) ll_view.findViewById(R.id.tab_news);
		Button tabAboutUs = (Button) ll_view.findViewById(R.id.tab_aboutus);

		MyTabClickListener mTabClickListener = new MyTabClickListener();

		// The About Us tab is only highlighted and gets no listener, so tapping it does nothing
		// and the tab_aboutus case below is not reached from this bar.
		tabAboutUs.setBackgroundResource(R.drawable.tab_about_us_f);

		tabHome.setOnClickListener(mTabClickListener);
		tabContacts.setOnClickListener(mTabClickListener);
		tabOffers.setOnClickListener(mTabClickListener);
		tabNews.setOnClickListener(mTabClickListener);

		ll_tab_bar.addView(ll_view);
	}

	/**
	 * OnClickListener for for switching between tabs
	 * */
	private class MyTabClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tab_home:
				// Switch to Home screen
				Intent intent = new Intent(AboutUsActivity.this,
						HomeActivity.class);
				startActivity(intent);
				finish();
				break;

			case R.id.tab_contacts:
				// Switch to Contact screen
				Intent intent1 = new Intent(AboutUsActivity.this,
						ContactActivity.class);
				startActivity(intent1);
				finish();
				break;

			case R.id.tab_offers:
				// Switch to Offers screen
				Intent intent2 = new Intent(AboutUsActivity.this,
						OffersActivity.class);
				startActivity(intent2);
				finish();
				break;

			case R.id.tab_news:
				// Switch to News screen
				Intent intent3 = new Intent(AboutUsActivity.this,
						NewsActivity.class);
				startActivity(intent3);
				finish();
				break;

			case R.id.tab_aboutus:
				// Switch to About us screen
				Intent intent4 = new Intent(AboutUsActivity.this,
						AboutUsActivity.class);
				startActivity(intent4);
				finish();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Override to detect back event and finish current activity
	 * */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bResult;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Code 1 lets a caller's onActivityResult tell a Back press apart from other results.
			setResult(RESULT_FIRST_USER);
			finish();
			bResult = true;
		} else {
			bResult = super.onKeyDown(keyCode, event);
		}
		return bResult;
	}

	/**
	 * Method to handle call backs in any direction
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("CheckStartActivity", "onActivityResult and resultCode = "
				+ resultCode);
		// Result code 1, the same code this screen sets on Back, keeps this activity open; any
		// other code, including a cancelled result, finishes it too.
		if (resultCode == RESULT_FIRST_USER) {
			Log.e("PASS", "PAss");
		} else {
			Log.e("PASS", "PAss");
			finish();
		}
	}
}
