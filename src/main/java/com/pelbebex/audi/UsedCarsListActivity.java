/*
 * Shows a list of used cars fetched from a web service, filtered by the year and category passed
 * in the launching intent's extras. onCreate reads the extras, attaches an inner adapter that
 * reads arrUsedCars, and starts the background fetch only when StaticData.isOnline reports a
 * connection. UsedCarsList builds a JSON request on a worker thread, then on the UI thread swaps
 * in the returned list and refreshes the adapter. Tapping a row stores the chosen car in the
 * static field StaticDataSpecialOffer.objUsedCars and opens UsedCarSpecificationActivity for a
 * result. The back button and back key both return RESULT_FIRST_USER, and any other result coming
 * back from the detail screen closes this screen as well.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvedex.audi.data.Info_UsedCarsSpecification;
import com.fenvedex.audi.data.StaticDataSpecialOffer;
import com.fenvedex.audi.imageloader.ImageLoader;
import com.fenvedex.audi.webservices.AudiWebServices;
import com.pelbebex.audi.util.StaticData;

import java.util.ArrayList;

import org.json.JSONObject;

public class UsedCarsListActivity extends Activity{

	private ListView listCarimages;
	private MyUsedCarsAdapter listAdpter;
	private String year;
	private String category_id;
	private String range_id;
	/**
	 * Starts empty, so getCount is 0 until a fetch succeeds; onPostExecute replaces the reference
	 * instead of adding to the list.
	 */
	private ArrayList<Info_UsedCarsSpecification> arrUsedCars = new ArrayList<Info_UsedCarsSpecification>();
	private Intent intent;
	/**
	 * Never assigned in this class, so every detail launch uses request code 0.
	 */
	private int requestCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.used_cars_list_screen);

		// Without extras, year, category_id and range_id stay null.
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null)
		{
			year = bundle.getString("YEAR");
			category_id = bundle.getString("CATEGORY_ID");
			range_id = bundle.getString("RANGE_ID");			

		}		
		listCarimages=(ListView) findViewById(R.id.listView1);
		ImageButton btnHome = (ImageButton) findViewById(R.id.imageButton1);
		Button btnBack = (Button) findViewById(R.id.btn_back);

		listAdpter = new MyUsedCarsAdapter(this);
		listCarimages.setAdapter(listAdpter);
		downLoadUsedCarList();

		setTabLayout();

		listCarimages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,
					int pos, long id) {
				// pos indexes arrUsedCars directly, which matches the row because the adapter
				// reads the same list; the null check covers a null entry in that list.
				StaticDataSpecialOffer.objUsedCars = arrUsedCars.get(pos);
				if(StaticDataSpecialOffer.objUsedCars!=null)
				{
					intent=new Intent(UsedCarsListActivity.this,UsedCarSpecificationActivity.class);
					startActivityForResult(intent, requestCode);
				}
				else
				{
					showMsg("No details to show!");
				}
			}
		});
		btnHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						HomeActivity.class);
				startActivity(intent);
				// Finishing here keeps this list from staying on the back stack under the new home
				// screen.
				finish();

			}
		});

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// RESULT_FIRST_USER is the same code the back key sends; this class's own
				// onActivityResult treats that code from its child as "stay open".
				setResult(RESULT_FIRST_USER);
				finish();


			}
		});

	}

	public void showMsg(String msg)
	{
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void downLoadUsedCarList()
	{
		// With no connection nothing is fetched, and the list stays empty apart from the toast.
		boolean ifInternetExists = StaticData.isOnline(this);

		if(ifInternetExists)
		{
			new UsedCarsList().execute();
		}
		else
		{
			showMsg("Network connectivity not found!!");
		}
	}


	public class MyUsedCarsAdapter extends BaseAdapter {

		private Context mContext;
		private TextView txtCarTitle;
		private TextView txtYear;
		private TextView txtcolor;
		private TextView txtKm;
		private TextView txtPrice;
		private ImageView image;
		String[] images;

		public MyUsedCarsAdapter(Context context) {

			mContext = context;
		}

		/**
		 * The row widgets are adapter fields that are looked up again on every call, whether the
		 * row is new or recycled, so they always point into the row being bound.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			Info_UsedCarsSpecification objCarSpecification = arrUsedCars.get(position);

			if (convertView == null)
			{
				convertView = ((LayoutInflater)mContext.getSystemService(
						Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.used_cars_row, null);						

				image = (ImageView)convertView.findViewById(R.id.imageView1);

				txtCarTitle = (TextView)convertView.findViewById(R.id.txt_car_title);
				txtYear = (TextView)convertView.findViewById(R.id.txt_year);
				txtcolor = (TextView)convertView.findViewById(R.id.txt_color);
				txtKm = (TextView)convertView.findViewById(R.id.txt_km);
				txtPrice = (TextView)convertView.findViewById(R.id.txt_price);
			}
			else
			{
				image = (ImageView)convertView.findViewById(R.id.imageView1);				
				txtCarTitle = (TextView)convertView.findViewById(R.id.txt_car_title);				
				txtYear = (TextView)convertView.findViewById(R.id.txt_year);
				txtcolor = (TextView)convertView.findViewById(R.id.txt_color);
				txtKm = (TextView)convertView.findViewById(R.id.txt_km);
				txtPrice = (TextView)convertView.findViewById(R.id.txt_price);
			}

			txtCarTitle.setText(objCarSpecification.car_name);	
			txtcolor.setText(objCarSpecification.color);
			txtKm.setText(objCarSpecification.kilometer);
			txtPrice.setText(objCarSpecification.price);
			txtYear.setText(objCarSpecification.year);

			String img_url = objCarSpecification.sub_image;
			// The URL is stored as the view's tag before loading, so a recycled image view carries
			// the address of the row it was last bound to.
			image.setTag(img_url);
			ImageLoader.getInstanceImageLoader(mContext).DisplayImage(img_url, image);
			return convertView;
		}

		public int getCount() {
			return arrUsedCars.size();
		}

		public Object getItem(int position) {

			return arrUsedCars.get(position);
		}

		public long getItemId(int position) {

			// Row ids are plain positions, so an id changes whenever the list is replaced.
			return position;
		}
	}

	public class UsedCarsList extends AsyncTask<Void, Void, Void>
	{
		/**
		 * Initialised empty so that onPostExecute's size check still works when the request throws
		 * before cars is assigned.
		 */
		ArrayList<Info_UsedCarsSpecification> cars = new ArrayList<Info_UsedCarsSpecification>();

		@Override
		protected Void doInBackground(Void... params) {

			try
			{
				// The outer object names the endpoint under "request" and nests the credentials
				// and filters under "para"; "table" selects used cars and "range" is sent as an
				// empty string.
				JSONObject param = new JSONObject();
				param.put("request", "cars/get_cars");
				JSONObject para = new JSONObject();
				para.put("username", "audi");
				para.put("password", "YOUR_API_PASSWORD");
				para.put("category", category_id);
				para.put("range", "");
				para.put("year", year);
				para.put("table","used_cars");
				param.put("para", para);
				// toString(1) pretty-prints with a one-space indent, for the log only.
				Log.d("Params String", param.toString(1));
				// The task's own list; onPostExecute hands it to the adapter's field on the UI thread.
				cars = AudiWebServices.getUsedCarsList(param.toString());
			}
			catch(Exception e)
			{

			}
			return null;
		}

		protected void onPostExecute(Void result)
		{
			// An empty or failed result leaves the previous list and adapter untouched.
			if(cars.size()>0)
			{
				arrUsedCars = cars;
				listAdpter.notifyDataSetChanged();
			}
		}

	}

	/**
	 * Inflates the shared tab bar into ll_bottom_bar, marks the home tab with its focused
	 * background, and gives the other four tabs one shared listener; this method sets no listener
	 * on the home tab.
	 */
	public void setTabLayout()
	{
		LinearLayout ll_tab_bar=(LinearLayout)findViewById(R.id.ll_bottom_bar);

		LayoutInflater li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);    
		View ll_view =li.inflate(R.layout.tab_layout, null, false);
		ll_view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		Button tabHome=(Button)ll_view.findViewById(R.id.tab_home);
		Button tabContacts=(Button)ll_view.findViewById(R.id.tab_contacts);
		Button tabOffers=(Button)ll_view.findViewById(R.id.tab_offers);
		Button tabNews=(Button)ll_view.findViewById(R.id.tab_news);

		Button tabAboutUs=(Button)ll_view.findViewById(R.id.tab_aboutus);
		MyTabClickListener mTabClickListener =new MyTabClickListener();

		tabHome.setBackgroundResource(R.drawable.tab_home_f);
		tabContacts.setOnClickListener(mTabClickListener);
		tabOffers.setOnClickListener(mTabClickListener);
		tabNews.setOnClickListener(mTabClickListener);
		tabAboutUs.setOnClickListener(mTabClickListener);

		ll_tab_bar.addView(ll_view);
	}

	private class MyTabClickListener implements View.OnClickListener
	{
		public void onClick(View v)
		{			
			// Each case opens its screen and finishes this one, so switching tabs replaces the
			// screen instead of stacking it.
			switch (v.getId())
			{
			case R.id.tab_home:
			{
				Intent intent=new Intent(UsedCarsListActivity.this,HomeActivity.class);
				startActivity(intent);
				finish();
			}
			break;

			case R.id.tab_contacts:
			{
				Intent intent=new Intent(UsedCarsListActivity.this,ContactActivity.class);
				startActivity(intent);
				finish();
			}
			break;
			case R.id.tab_offers:
			{
				Intent intent=new Intent(UsedCarsListActivity.this,OffersActivity.class);
				startActivity(intent);
				finish();
			}			
			break;
			case R.id.tab_news:
			{
				Intent intent=new Intent(UsedCarsListActivity.this,NewsActivity.class);
				startActivity(intent);
				finish();
			}
			break;

			case R.id.tab_aboutus:
			{
				Intent intent=new Intent(UsedCarsListActivity.this,AboutUsActivity.class);
				startActivity(intent);
				finish();
			}
			break;
			}
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean isKeyDown=true;

		// The back key is consumed, returning true, after the result is set; every other key goes
		// to the default handling.
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{	
			setResult(RESULT_FIRST_USER);
			finish();
		}
		else
		{
			isKeyDown=super.onKeyDown(keyCode, event);
		}
		return isKeyDown;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		Log.d("CheckStartActivity", "onActivityResult and resultCode = " + resultCode);
		// RESULT_FIRST_USER means the detail screen used its back path, so this list stays open;
		// any other code, including RESULT_CANCELED, finishes this screen too.
		if(resultCode==RESULT_FIRST_USER)
		{
			Log.e("PASS", "PAss");
		}
		else
		{
			Log.e("PASS", "PAss");
			finish();
		}
	}
}
