/*
 * Shows the car models of one range as a list of names and opens the specification screen for the
 * one tapped. onCreate reads the range id from the launching intent, starts
 * DownloadCategoryRangeTask when the device is online, and binds MyCategoryAdapter to arrModel.
 * The task fetches all categories into arrCategoryAll off the main thread. Its onPostExecute then
 * calls filterModel, which refills arrModel with the categories of that range, and notifies the
 * adapter. A bottom tab bar and a home button replace this screen with other sections, and the
 * back key finishes it with RESULT_FIRST_USER.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvedex.audi.data.InfoCategory;
import com.fenvedex.audi.webservices.AudiWebServices;
import com.pelbebex.audi.util.StaticData;

import java.util.ArrayList;

public class NewCarImageListActivity extends Activity {
	private boolean isBackPress=false;
	ListView listCarimages;
	MyCategoryAdapter listAdpter;
	Intent intent;
	/**
	 * All categories from the web service. DownloadCategoryRangeTask reassigns this on the
	 * background thread; it starts empty, so size() is 0 before the download ends.
	 */
	ArrayList<InfoCategory> arrCategoryAll=new ArrayList<InfoCategory>();
	String range_id;
	/**
	 * Only the categories of range_id. The adapter, its row count and the item click all index
	 * into this list, so it should change only on the main thread and be followed by
	 * notifyDataSetChanged.
	 */
	ArrayList<InfoCategory> arrModel=new ArrayList<InfoCategory>();
	
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.new_cars_image_screen);
        
        listCarimages=(ListView)findViewById(R.id.listView1);
        
        Bundle bundle=getIntent().getExtras();//get bundle from Previous activity
		if(bundle!=null){
			range_id=bundle.getString("RANG_ID");//get data from previous activity
		}
        
        // When offline no task runs and arrModel stays empty, so the list has no rows and only the
        // toast tells the user why.
        if(StaticData.isOnline(getBaseContext())){
	        // The task starts before listAdpter exists. onPostExecute runs on the main thread,
	        // which cannot reach it until onCreate has returned, and by then the adapter has been
	        // set.
	        new DownloadCategoryRangeTask().execute();
	        
        }else{
        	showMsg("Network conectivity not found");
        }
        
        listAdpter=new MyCategoryAdapter(this);
        listCarimages.setAdapter(listAdpter);
        
        ImageButton btnHome=(ImageButton)findViewById(R.id.imageButton1);
        btnHome.setOnClickListener(new android.view.View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
            	 Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
            	 startActivity(intent);
            	 finish();
            }
        });
        
        listCarimages.setOnItemClickListener(new AdapterView.OnItemClickListener()	{
    		@Override
    		public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
    			
    			// position indexes arrModel directly, which matches the rows shown because
    			// getCount and getItem read the same list.
    			String cat_id=arrModel.get(position).category_id;
    			String cat_name=arrModel.get(position).category_name;
    			
    			// The range id, category id and name go to NewCarSpecificationActivity under the
    			// keys it reads. IS_NEW_CAR true makes that screen highlight the home tab and keep
    			// its download button.
    			intent=new Intent(NewCarImageListActivity.this,NewCarSpecificationActivity.class);

      			intent.putExtra("RANG_ID",range_id); //range id of car
      			intent.putExtra("CATEGORY_ID",cat_id); //Category id of car
      			intent.putExtra("CAR_NAME",cat_name); //Car name
      			intent.putExtra("IS_NEW_CAR", true);
      			startActivity(intent);
    		}

    	});
        
        setTabLayout();
    }
	public void showMsg(String msg){
    	Toast.makeText(getBaseContext(),msg, Toast.LENGTH_SHORT).show();
    }
	
	/**
	 * Inflates the shared tab bar with no parent, so its layout params are set by hand before it
	 * is added to ll_bottom_bar. The home tab gets its highlighted drawable and, unlike the other
	 * four, no click listener, so tapping it does nothing here.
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
    	
    		tabHome.setBackgroundResource(R.drawable.tab_home_f);
    		tabContacts.setOnClickListener(mTabClickListener);
        	tabOffers.setOnClickListener(mTabClickListener);
        	tabNews.setOnClickListener(mTabClickListener);
        	tabAboutUs.setOnClickListener(mTabClickListener);
    		
    	ll_tab_bar.addView(ll_view);
    }
	
	 private class MyTabClickListener implements View.OnClickListener{

			public void onClick(View v) {
				
				// Each tab starts its section and finishes this activity, so this screen is not
				// left on the back stack; any other view id is ignored.
				switch (v.getId()) {
				
				case R.id.tab_home: //Home Tab
					Intent intent = new Intent(NewCarImageListActivity.this, HomeActivity.class);
	        		startActivity(intent);
					finish(); 
					break;
				case R.id.tab_contacts: //Contacts Tab
					Intent intent_contact = new Intent(NewCarImageListActivity.this, ContactActivity.class);
					startActivity(intent_contact);
					finish();
					break;
				case R.id.tab_offers: //Offers Tab
					Intent intent_offers = new Intent(NewCarImageListActivity.this, OffersActivity.class);
					startActivity(intent_offers);
					finish();
					break;
				case R.id.tab_news: //News Tab
					Intent intent_news = new Intent(NewCarImageListActivity.this, NewsActivity.class);
					startActivity(intent_news);
					finish();
					break;
				case R.id.tab_aboutus: //About Us Tab
					Intent intent_aboutus = new Intent(NewCarImageListActivity.this, AboutUsActivity.class);
					startActivity(intent_aboutus);
					finish();
					break;
				default:
					break;
				}
				
			}
	    }
	
	/**
	 * Clears arrModel first, so repeated calls never add duplicates, then keeps, in order, each
	 * non-null category whose range_id equals rangId ignoring case. For range ids "R1", "r1", "R2"
	 * and rangId "r1", the first two are kept. A null rangId matches nothing, since
	 * equalsIgnoreCase returns false for null, and the list ends empty.
	 */
	public void filterModel(String rangId) {
		
		arrModel.clear();
		for(int i=0;i<arrCategoryAll.size();i++){
			
			InfoCategory objCatgory=arrCategoryAll.get(i);
			
			if(objCatgory!=null){
				
				if(objCatgory.range_id.equalsIgnoreCase(rangId)){
					
					arrModel.add(objCatgory);
				}
				
			}
			
		}
		
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean eventKey=false;
		// The back key is consumed here, and RESULT_FIRST_USER tells a parent waiting in
		// onActivityResult to stay open. Other keys get the default handling.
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
		// A child that returned RESULT_FIRST_USER, as its back key does, leaves this screen open.
		// Any other result code, including a plain cancel, closes this screen as well.
		if(resultCode==RESULT_FIRST_USER){
			Log.e("PASS","PAss");
		}else{
			Log.e("PASS","PAss");
			 finish();
		}
	}
	
public class DownloadCategoryRangeTask extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... params) {
			
			// Runs off the main thread, so it only replaces the list and leaves filtering and view
			// updates to onPostExecute.
			arrCategoryAll=AudiWebServices.getCategoryList();
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			
			System.out.println("in post ex"+arrCategoryAll.size());
			// When the download yields nothing, the list just stays empty and no message is shown.
			if(arrCategoryAll.size()>0){
				
			filterModel(range_id);	
			listAdpter.notifyDataSetChanged();
				
			}
		}
	}

	/**
	 * Renders one row for each entry of arrModel, showing its category_name.
	 */
	public class MyCategoryAdapter extends BaseAdapter {

		private Context mContext;
		
		private TextView txt_car_name;
		public MyCategoryAdapter(Context context) {
            mContext = context;
        }
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			View rowView = convertView;
			// reuse views
			InfoCategory infoCategory=arrModel.get(position);
			
			if (rowView == null) {
				LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.new_car_model_list_row, null);
				
				// txt_car_name is one field shared by every call, so it is looked up again in both
				// branches for the row being bound.
				txt_car_name=(TextView)rowView.findViewById(R.id.textView1);
				
			}else{
				
				txt_car_name=(TextView)rowView.findViewById(R.id.textView1);
			}

			txt_car_name.setText(infoCategory.category_name);

			return rowView;
		}
		@Override
		public int getCount() {
			
			return arrModel.size();
		}
		@Override
		public Object getItem(int position) {
			
			return arrModel.get(position);
		}
		@Override
		public long getItemId(int position) {
			
			return position;
		}


	}
}
