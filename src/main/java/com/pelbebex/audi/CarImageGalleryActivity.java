/*
 * Shows the images in the shared static list StaticDataSpecialOffer.arrImg in a swipeable Gallery.
 * It opens on the position passed in the launching intent, and previous and next buttons step the
 * selection and hide themselves at either end. GalleryImageAdpater reads the same static list for
 * its count and URLs, so the list must be filled before this screen opens and must stay unchanged
 * while it is shown. A bottom tab bar and a home button replace this screen with another. The back
 * key finishes it with RESULT_FIRST_USER, so a caller can tell a back press apart from other
 * exits.
 */
package com.pelbebex.audi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvedex.audi.data.StaticDataSpecialOffer;
import com.fenvedex.audi.imageloader.ImageLoader;
import com.pelbebex.audi.util.TouchImageView;

public class CarImageGalleryActivity extends Activity{

	Gallery gallery_images;

	String str_car_name;
	TextView txtTitle;
	Button btn_pre,btn_next;
	/**
	 * Index of the first image to select. It is read from the POS extra and stays 0 when no extras
	 * arrive.
	 */
	int selecte_pos = 0;
	GalleryImageAdpater mGalleryAdapter;

	Dialog dialogShowImage;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle=getIntent().getExtras();

		// Without extras the title stays null and the gallery opens on the first image.
		if(bundle!=null)
		{
			str_car_name=bundle.getString( "CAR_NAME");
			selecte_pos=bundle.getInt( "POS", 0 );
		}

		setContentView(R.layout.actvity_gallery);
		setTabLayout();//set tab at bottom
		txtTitle=(TextView)findViewById(R.id.txt_header);

		btn_next=(Button)findViewById(R.id.btn_next);
		btn_pre=(Button)findViewById(R.id.btn_pre);

		ImageButton btnHome = (ImageButton) findViewById(R.id.imageButton1);

		gallery_images=(Gallery)findViewById(R.id.gallery_images);

		mGalleryAdapter=new GalleryImageAdpater(this);
		gallery_images.setAdapter(mGalleryAdapter);
		gallery_images.setSelection(selecte_pos);

		// Sets the starting button state. One image hides both buttons; otherwise the first
		// position hides only previous and the last position hides only next. For example, with 4
		// images and POS 3, next is hidden and previous stays visible.
		if(StaticDataSpecialOffer.arrImg.size()==1)
		{
			btn_next.setVisibility(View.INVISIBLE);
			btn_pre.setVisibility(View.INVISIBLE);
		}
		else
		{
			if(selecte_pos==0){
				btn_pre.setVisibility(View.INVISIBLE);
			}else if(selecte_pos==StaticDataSpecialOffer.arrImg.size()-1){
				btn_next.setVisibility(View.INVISIBLE);
			}else
			{
				btn_next.setVisibility(View.VISIBLE);
				btn_pre.setVisibility(View.VISIBLE);
			}
		}

		txtTitle.setText(str_car_name);	
		btnHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(CarImageGalleryActivity.this, HomeActivity.class);				
				startActivity(intent);
				finish();
			}
		});


		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Next is hidden one step early. With 5 images, a click at position 3 matches
				// size-2, so next is hidden and position 4, the last image, is selected. The else
				// branch runs only if next was clicked while already on the last image.
				int curr_pos = gallery_images.getSelectedItemPosition();
				btn_pre.setVisibility(View.VISIBLE);
				if(curr_pos == StaticDataSpecialOffer.arrImg.size()-2){
					btn_next.setVisibility(View.INVISIBLE);
				}

				if(curr_pos < StaticDataSpecialOffer.arrImg.size()-1){
					gallery_images.setSelection(curr_pos+1);
				}else{
					showMsg("No next image to show!!");
					btn_next.setVisibility(View.INVISIBLE);
				}


			}
		});


		btn_pre.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Mirrors the next handler: from position 1, previous is hidden before position 0
				// is selected, so the button is gone by the time the first image shows.
				int curr_pos = gallery_images.getSelectedItemPosition();
				btn_next.setVisibility(View.VISIBLE);
				if(curr_pos == 1){
					btn_pre.setVisibility(View.INVISIBLE);
				}

				if(curr_pos > 0){
					gallery_images.setSelection(curr_pos-1);
				}else{
					showMsg("No previous image to show!!");
					btn_pre.setVisibility(View.INVISIBLE);
				}

			}
		});

	}

	public void showMsg(String msg){
		Toast.makeText(CarImageGalleryActivity.this, msg, Toast.LENGTH_LONG).show();
	}


	/**
	 * Inflates the shared tab layout into the bottom bar and routes all five tab buttons through
	 * one MyTabClickListener. No tab is drawn as the current one on this screen.
	 */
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
			// Each branch starts the chosen screen and then finishes this one, so tab switches do
			// not stack gallery screens. Because no result is set, a caller waiting on this screen
			// gets RESULT_CANCELED.
			switch (view.getId()) {
			case R.id.tab_home:
				Intent intent=new Intent(CarImageGalleryActivity.this, HomeActivity.class);
				startActivity(intent);
				finish();
				break;
			case R.id.tab_contacts:
				Intent intent2=new Intent(CarImageGalleryActivity.this, ContactActivity.class);
				startActivity(intent2);
				finish();
				break;
			case R.id.tab_offers:
				Intent intent3=new Intent(CarImageGalleryActivity.this, OffersActivity.class);
				startActivity(intent3);
				finish();
				break;
			case R.id.tab_news:
				Intent intent4=new Intent(CarImageGalleryActivity.this, NewsActivity.class);
				startActivity(intent4);
				finish();
				break;
			case R.id.tab_aboutus:
				Intent intent5=new Intent(CarImageGalleryActivity.this, AboutUsActivity.class);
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
		// A back press reports RESULT_FIRST_USER, the code that the onActivityResult handlers
		// treat as "stay open".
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

		// RESULT_FIRST_USER from a child keeps this screen open; any other result code finishes it
		// as well. Both branches log the same text.
		if(resultCode == RESULT_FIRST_USER) {
			Log.e("PASS", "PAss");
		}
		else {
			Log.e("PASS", "PAss");
			finish();
		}

		return;
	}


	//Adpater
	class GalleryImageAdpater extends BaseAdapter {

		Context mContext;

		public GalleryImageAdpater(Context c) {
			mContext = c;
		}

		/**
		 * The count comes straight from the static image list, and getItem and getItemId only echo
		 * the position back.
		 */
		public int getCount() {
			return StaticDataSpecialOffer.arrImg.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View rowView = convertView;

			String img_url=StaticDataSpecialOffer.arrImg.get(position);

			// A recycled row is reused as is. Only a fresh inflation creates a ViewHolder, so
			// every row built here already carries one when it reaches the getTag cast below.
			if(convertView==null){

				LayoutInflater inflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.view_offer, null,true);
				ViewHolder viewHolder = new ViewHolder();
				viewHolder.imgImage = (TouchImageView) rowView.findViewById(R.id.img_view);
				rowView.setTag(viewHolder);

			}

			ViewHolder holder=(ViewHolder)rowView.getTag();

			// The image view is tagged with the URL it is now bound to before ImageLoader is asked
			// to fill it, so a recycled view always carries its latest URL.
			holder.imgImage.setTag(img_url);
			ImageLoader.getInstanceImageLoader(CarImageGalleryActivity.this).DisplayImage(img_url, holder.imgImage);

			return rowView;
		}
	}

	/**
	 * Holds a row's TouchImageView so that rebinding a recycled row skips findViewById.
	 */
	static class ViewHolder {
		public TouchImageView imgImage;
	}

}
