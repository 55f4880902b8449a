/*
 * Main menu screen: each menu row and its matching button open the same feature screen through
 * startActivityForResult, and a bottom tab bar with the home tab highlighted jumps to the
 * top-level screens. onActivityResult decides whether home stays after a child returns.
 * RESULT_FIRST_USER, which ContactActivity and CarImageGalleryActivity set on back, keeps it open,
 * and any other code finishes it. A child that left through a tab calls finish without setResult,
 * so home receives RESULT_CANCELED and closes, leaving only the newly opened screen.
 */
package com.pelbebex.audi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public class HomeActivity extends Activity implements View.OnClickListener{

	/**
	 * Never assigned, so every child is started with request code 0; onActivityResult does not
	 * read it.
	 */
	private int requestCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity);

		setTabLayout();

		findViewById(R.id.ll_book_test_drive).setOnClickListener(this);
		findViewById(R.id.ll_book_service).setOnClickListener(this);
		findViewById(R.id.ll_request_quat).setOnClickListener(this);
		findViewById(R.id.ll_new_car).setOnClickListener(this);
		findViewById(R.id.ll_used_cars).setOnClickListener(this);
		findViewById(R.id.ll_contact_us).setOnClickListener(this);

		findViewById(R.id.btn_test_drive).setOnClickListener(this);
		findViewById(R.id.btn_book_service).setOnClickListener(this);
		findViewById(R.id.btn_request_quat).setOnClickListener(this);
		findViewById(R.id.btn_new_car).setOnClickListener(this);
		findViewById(R.id.btn_used_car).setOnClickListener(this);
		findViewById(R.id.btn_contact_us).setOnClickListener(this);

		findViewById(R.id.btn_special_offers).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Paired cases let both the whole row and its button open the same screen. Special offers
		// has only a button.
		switch (view.getId()) {

		case R.id.ll_book_test_drive:
		case R.id.btn_test_drive:
			Intent intent=new Intent(this, BookTestDriveActivity.class);				
			startActivityForResult(intent, requestCode);
			break;

		case R.id.ll_book_service:
		case R.id.btn_book_service:
			Intent intent2=new Intent(this, BookAServiceActivity.class);				
			startActivityForResult(intent2, requestCode);
			break;

		case R.id.ll_request_quat:
		case R.id.btn_request_quat:
			Intent intent3=new Intent(this, RequestQutationActivity.class);				
			startActivityForResult(intent3, requestCode);
			break;

		case R.id.ll_new_car:
		case R.id.btn_new_car:
			Intent intent4=new Intent(this, NewCarHomeActivity.class);				
			startActivityForResult(intent4, requestCode);
			break;

		case R.id.ll_used_cars:
		case R.id.btn_used_car:
			Intent intent5=new Intent(this, UsedCarsHomeActivity.class);
			startActivityForResult(intent5, requestCode);
			break;

		case R.id.ll_contact_us:
		case R.id.btn_contact_us:
			Intent contactBtn=new Intent(this, ContactActivity.class);
			startActivityForResult(contactBtn, requestCode);
			break;

		case R.id.btn_special_offers:
			Intent offerBtn=new Intent(this, OffersActivity.class);
			startActivityForResult(offerBtn, requestCode);
			break;
		default:
			break;
		}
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
		// Home is this screen, so its tab gets the highlighted drawable, but unlike
		// ContactActivity all five tabs keep a listener.
		tabHome.setBackgroundResource(R.drawable.tab_home_f);
		tabHome.setOnClickListener(mTabClickListener);
		tabContacts.setOnClickListener(mTabClickListener);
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
				// The home tab starts a new instance of this activity and finishes the current
				// one.
				Intent intent=new Intent(HomeActivity.this, HomeActivity.class);
				startActivity(intent);
				finish();
				break;
			case R.id.tab_contacts:
				Intent intent2=new Intent(HomeActivity.this, ContactActivity.class);
				startActivity(intent2);
				finish();
				break;
			case R.id.tab_offers:
				Intent intent3=new Intent(HomeActivity.this, OffersActivity.class);
				startActivity(intent3);
				finish();
				break;
			case R.id.tab_news:
				Intent intent4=new Intent(HomeActivity.this, NewsActivity.class);
				startActivity(intent4);
				finish();
				break;
			case R.id.tab_aboutus:
				Intent intent5=new Intent(HomeActivity.this, AboutUsActivity.class);
				startActivity(intent5);
				finish();
				break;

			default:
				break;
			}
		}


	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {


		// For example, back in ContactActivity sets RESULT_FIRST_USER, so home only logs and
		// stays. Tapping the News tab there finishes it with no result set, so resultCode is
		// RESULT_CANCELED (0) and home finishes as well.
		if(resultCode == RESULT_FIRST_USER) {
			Log.e("FAIL", "Fail");
		}
		else {
			Log.e("PASS", "Pass");
			finish();
		}

		return;
	}

}
