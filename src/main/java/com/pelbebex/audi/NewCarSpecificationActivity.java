/*
 * Shows the specification of one car: its data fields, a main image, a thumbnail gallery and a
 * brochure link. onCreate reads the range, category, name and new-car flag from the intent, builds
 * the bottom tab bar, starts DownLoadCarSpecificationTask with a JSON request, and then binds the
 * views in setupUI. When the task finishes, onPostExecute fills the text views, loads the main
 * image and rebuilds the shared StaticDataSpecialOffer.arrImg as the thumbnails followed by the
 * main image. A tap on a thumbnail or on the main image opens CarImageGalleryActivity at an index
 * into that list.
 */
package com.pelbebex.audi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvedex.audi.data.InfoCarsSpecification;
import com.fenvedex.audi.data.StaticDataSpecialOffer;
import com.fenvedex.audi.imageloader.ImageLoader;
import com.fenvedex.audi.webservices.AudiWebServices;

import java.util.ArrayList;

import org.json.JSONObject;

public class NewCarSpecificationActivity extends Activity implements View.OnClickListener {

	private Button btnDownload;

	private Gallery gallery;
	private GalleryImageAdapter galImageAdapter;
	private int requestCode;
	private TextView txtYear,txtDrivePerform,txtFuelCons,txtDriveTrans,txtChasis,txtWeight,txtDesc,txtVolume;
	private ImageView selectedImageView;
	private String range_id;
	private String category_id;
	/**
	 * Null until the download finishes with a result. The adapter, the image click and the
	 * brochure button each check it before use.
	 */
	private InfoCarsSpecification objCarsSpecification;
	
	private String str_car_name;
	private TextView top_header;
	/**
	 * Chooses the highlighted tab and whether the download button is shown; it keeps its starting
	 * value of true only when the intent carries no extras.
	 */
	boolean isNewCar=true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.new_cars_specification_screen);

		Bundle bundle=getIntent().getExtras();

		if(bundle!=null){

			range_id=bundle.getString("RANG_ID"); //range id
			category_id=bundle.getString("CATEGORY_ID"); //category id
			str_car_name=bundle.getString("CAR_NAME"); //Car Name
			// Bundle.getBoolean returns false when the key is absent, so a bundle without
			// IS_NEW_CAR makes this false even though the field starts true.
			isNewCar=bundle.getBoolean("IS_NEW_CAR");

		}

		top_header=(TextView)findViewById(R.id.top_header);
		top_header.setText(str_car_name);

		// setTabLayout reads isNewCar, so it must come after the bundle is parsed.
		setTabLayout();//set tab at bottom
		// The task starts before setupUI binds the views. onPostExecute runs on the main thread
		// only after onCreate returns, and by then the text views and galImageAdapter are
		// assigned.
		downloadCarsSpecification();

		setupUI();

		ImageButton btnHome=(ImageButton)findViewById(R.id.imageButton1);
		btnHome.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
				startActivity(intent);
				finish();
			}
		});

	}

	/**
	 * Builds a request object holding request "cars/get_cars" and a para object with the login,
	 * category, range, an empty year and the new_cars table, and passes its text as the task's
	 * single parameter. If category_id or range_id is null, JSONObject.put drops that key instead
	 * of writing null. A JSON error is only printed, so no task runs and the fields stay blank.
	 */
	public void downloadCarsSpecification(){

		//JSON Object InputString

		try{

			JSONObject param=new JSONObject();
			param.put("request", "cars/get_cars");

			JSONObject para=new JSONObject();
			para.put("username", "audi");
			para.put("password", "YOUR_PASSWORD");
			para.put("category", category_id);
			para.put("range", range_id);
			para.put("year", "");
			para.put("table", "new_cars");

			param.put("para", para);

			String params=param.toString();

			new DownLoadCarSpecificationTask().execute(params);

		}catch (Exception e) {
			e.printStackTrace();
		}


	}
	private void setupUI() {
		selectedImageView=(ImageView)findViewById(R.id.selected_imageview);
		
		txtYear=(TextView)findViewById(R.id.txt_year);
		txtDrivePerform=(TextView)findViewById(R.id.txt_drive_perform);
		txtFuelCons=(TextView)findViewById(R.id.txt_fuelcons);
		txtDriveTrans=(TextView)findViewById(R.id.txt_drivetrans);
		txtChasis=(TextView)findViewById(R.id.txt_chasis);
		txtWeight=(TextView)findViewById(R.id.txt_weight);
		txtVolume=(TextView)findViewById(R.id.txt_volume);
		txtDesc=(TextView)findViewById(R.id.txt_description);
		// The fields start blank and stay so until onPostExecute fills them.
		txtYear.setText("");
		txtDrivePerform.setText("");
		txtFuelCons.setText("");
		txtDriveTrans.setText("");
		txtChasis.setText("");
		txtWeight.setText("");
		txtVolume.setText("");
		txtDesc.setText("");
		
		btnDownload=(Button)findViewById(R.id.btn_download);

		if(!isNewCar){
		
			btnDownload.setVisibility(View.GONE);
		
		}
		
		// Cleared so the gallery screen cannot see a previous car's images before this download
		// rebuilds the list.
		StaticDataSpecialOffer.arrImg.clear();//clear array list of static data

		gallery = (Gallery) findViewById(R.id.gallery);
		galImageAdapter = new GalleryImageAdapter(NewCarSpecificationActivity.this);

		gallery.setAdapter(galImageAdapter);
		// pos is the thumbnail index. Because arrImg starts with the thumbnails in the same order,
		// it names the same image in arrImg.
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int pos, long id) {

				Intent intent=new Intent(NewCarSpecificationActivity.this, CarImageGalleryActivity.class);

				intent.putExtra("CAR_NAME",str_car_name); //Car name

				intent.putExtra("POS",pos); //current selected item
				startActivityForResult(intent, requestCode);


			}
		});
		
		selectedImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(objCarsSpecification!=null){
					
					Intent intent=new Intent(NewCarSpecificationActivity.this, CarImageGalleryActivity.class);
					intent.putExtra("CAR_NAME",str_car_name); //Car name
					// With 3 thumbnails, arrImg holds 4 entries, so POS is 3, the main image
					// appended last. Before the download ends, the click is ignored.
					intent.putExtra("POS",StaticDataSpecialOffer.arrImg.size()-1); //last image is the main image
					startActivityForResult(intent, requestCode);
				}
				
			}
		});
btnDownload.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(objCarsSpecification!=null){
					
					// A null, empty or blank brochure value shows a toast instead of opening the
					// viewer. The same toast appears when no specification has loaded.
					if(objCarsSpecification.brocshure != null && !objCarsSpecification.brocshure.trim().equals("")){	
						// The brochure URL is encoded as the viewer URL's url parameter and opened
						// with ACTION_VIEW.
						String googleDocs = "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(objCarsSpecification.brocshure);
		    			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(googleDocs));
		    			startActivity(intent);
					}else{
						showDialog("Broucher cann't show!!");
					}
				}
				else{
					showDialog("Broucher cann't show!!");
					}
				}
		});
	}
	public void showDialog(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	/**
	 * Highlights home for a new car and offers otherwise. The highlighted tab gets no listener,
	 * and the other four share one MyTabClickListener.
	 */
	public void setTabLayout(){

		LinearLayout ll_tab_bar=(LinearLayout)findViewById(R.id.ll_bottom_bar);
		LayoutInflater layoutInflater=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View ll_view=layoutInflater.inflate(R.layout.tab_layout, null, false);
		ll_view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		Button tabHome=(Button)ll_view.findViewById(R.id.tab_home);
		Button tabContacts=(Button)ll_view.findViewById(R.id.tab_contacts);
		Button tabOffers=(Button)ll_view.findViewById(R.id.tab_offers);
		Button tabNews=(Button)ll_view.findViewById(R.id.tab_news);
		Button tabAboutUs=(Button)ll_view.findViewById(R.id.tab_aboutus);

		MyTabClickListener mTabClickListener = new MyTabClickListener();
		if(isNewCar){
		tabHome.setBackgroundResource(R.drawable.tab_home_f);
		tabContacts.setOnClickListener(mTabClickListener);
		tabOffers.setOnClickListener(mTabClickListener);
		tabNews.setOnClickListener(mTabClickListener);
		tabAboutUs.setOnClickListener(mTabClickListener);
		}else{

			tabOffers.setBackgroundResource(R.drawable.tab_offers_f);
			tabContacts.setOnClickListener(mTabClickListener);
			tabHome.setOnClickListener(mTabClickListener);
			tabNews.setOnClickListener(mTabClickListener);
			tabAboutUs.setOnClickListener(mTabClickListener);
		}
		ll_tab_bar.addView(ll_view);
	}
	private class MyTabClickListener implements View.OnClickListener{

		public void onClick(View v) {

			// Each tab starts its section and finishes this screen, so it is not kept on the back
			// stack.
			switch (v.getId()) {

			case R.id.tab_home: //Home Tab

				Intent intent = new Intent(NewCarSpecificationActivity.this, HomeActivity.class);
				startActivity(intent);
				finish(); 

				break;

			case R.id.tab_contacts: //Contacts Tab

				Intent intent_contact = new Intent(NewCarSpecificationActivity.this, ContactActivity.class);
				startActivity(intent_contact);
				finish(); 

				break;
			case R.id.tab_offers: //Offers Tab

				Intent intent_offers = new Intent(NewCarSpecificationActivity.this, OffersActivity.class);
				startActivity(intent_offers);
				finish();
				break;

			case R.id.tab_news: //News Tab

				Intent intent_news = new Intent(NewCarSpecificationActivity.this, NewsActivity.class);
				startActivity(intent_news);
				finish();
				break;

			case R.id.tab_aboutus: //About Us Tab

				Intent intent_aboutus = new Intent(NewCarSpecificationActivity.this, AboutUsActivity.class);
				startActivity(intent_aboutus);
				finish();
				break;

			default:
				break;
			}

		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean eventKey=false;
		// The back key is consumed here, and RESULT_FIRST_USER tells a parent waiting in
		// onActivityResult to stay open.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			setResult(RESULT_FIRST_USER);

			finish();
			eventKey=true;
		}else{
			eventKey=super.onKeyDown(keyCode, event);
		}

		return eventKey;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("CheckStartActivity", "onActivityResult and resultCode = "+resultCode);
		// Returning from CarImageGalleryActivity with RESULT_FIRST_USER keeps this screen; any
		// other code finishes it too.
		if(resultCode==RESULT_FIRST_USER){
			Log.e("PASS","PAss");
		}else{
			Log.e("PASS","PAss");
			finish();
		}
	}

	public class DownLoadCarSpecificationTask extends AsyncTask<String, Void, Void>{

		@Override
		protected Void doInBackground(String... params) {
			
			// Runs off the main thread and assigns the shared field that the adapter and click
			// handlers read on the main thread.
			objCarsSpecification=AudiWebServices.getNewSpecialCarSpecification(params[0]);

			return null;
		}
		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Void result) {
			if(objCarsSpecification!=null){

				// Notified first so the gallery recounts from arrThumbImage, now that getCount no
				// longer returns 0.
				galImageAdapter.notifyDataSetChanged();
				// A missing or empty date is shown as "-" rather than left blank.
				if(objCarsSpecification.dateCreated!=null && !objCarsSpecification.dateCreated.equals("")){
				txtYear.setText(objCarsSpecification.dateCreated);
				}else{
					txtYear.setText("-");
				}
				txtDrivePerform.setText(objCarsSpecification.driving_pref);
				txtFuelCons.setText(objCarsSpecification.fuel_cones);
				txtDriveTrans.setText(objCarsSpecification.transmission);
				txtChasis.setText(objCarsSpecification.chasis);
				txtWeight.setText(objCarsSpecification.weight);
				txtVolume.setText("-");
				txtDesc.setText(objCarsSpecification.volumes);

				String sub_image_url=objCarsSpecification.subImage;

				// The main image loads only when the URL is non-empty; it is still appended to
				// arrImg below either way.
				if(sub_image_url!=null && !sub_image_url.equals("")){
					selectedImageView.setTag(sub_image_url);
					ImageLoader.getInstanceImageLoader(NewCarSpecificationActivity.this).DisplayImage(sub_image_url, selectedImageView);

				}
				// arrImg gets its own copy, so the append below leaves arrThumbImage, which the gallery
				// adapter counts, as it is.
				StaticDataSpecialOffer.arrImg=new ArrayList<String>(objCarsSpecification.arrThumbImage);
				StaticDataSpecialOffer.arrImg.add(objCarsSpecification.subImage);
			}
		}
	}
	//Inner Class
	public class GalleryImageAdapter extends BaseAdapter {
		private Activity context;
		private ImageView imageView;
		int itemBackground;

		/**
		 * Reads galleryItemBackground from the Gallery1 styleable, falling back to 0 when the
		 * theme does not set it, and recycles the TypedArray as the API requires.
		 */
		public GalleryImageAdapter(Activity c) {

			context=c;
			TypedArray a = context.obtainStyledAttributes(R.styleable.Gallery1);
			itemBackground = a.getResourceId(R.styleable.Gallery1_android_galleryItemBackground, 0); 
			a.recycle();
		}

		// returns the number of images
		public int getCount() {
			// Returns 0 before the download, so the gallery asks for no views while
			// objCarsSpecification is null.
			return objCarsSpecification!=null?objCarsSpecification.arrThumbImage.size():0;
		}

		// returns the image url at the position
		public Object getItem(int position) {
			return objCarsSpecification!=null?objCarsSpecification.arrThumbImage.get(position):null;
		}

		// returns the ID of an item
		public long getItemId(int position) {
			return position;
		}

		// returns an ImageView view
		public View getView(int position, View convertView, ViewGroup parent) {

			// Thumbnails are counted from arrThumbImage but drawn from arrThumbImageResize at the
			// same position, so the second list needs at least as many entries as the first.
			String img_url=objCarsSpecification.arrThumbImageResize.get(position);

			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				ImageView li=(ImageView)inflater.inflate(R.layout.used_car_gallery_custom_image, null);

				imageView = (ImageView)li.findViewById(R.id.imageView1);

			}else{

				// A recycled view is an ImageView this method returned earlier, so the cast holds.
				imageView=(ImageView)convertView;
			}
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Each cell is fixed at 100 by 95 pixels, and FIT_XY stretches the image to fill it.
			imageView.setLayoutParams(new Gallery.LayoutParams(100,95));

			imageView.setTag(img_url);//Associate image url with imageview as a tag

			ImageLoader.getInstanceImageLoader(NewCarSpecificationActivity.this).DisplayImage(img_url, imageView);


			return imageView;
		}

	}

	@Override
	public void onClick(View v) {
		
		
	}
}
