/*
 * Lists special offers fetched from a web service, with a bottom tab bar and a home button that
 * jump to other screens. onCreate binds OffersAdapter, wires the row and home listeners, then
 * calls getSpecialOffers, which starts SpecialOffersTask without a connectivity check. The task
 * fetches on a background thread, then replaces arrOffers and notifies the adapter, which reads
 * arrOffers on every call. Tapping a row publishes the chosen offer through a static field, passes
 * its title and tag line as extras, and opens OffersListActivity for a result. onActivityResult
 * keeps this screen only when the child reports RESULT_FIRST_USER.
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

import com.fenvedex.audi.data.InfoOffers;
import com.fenvedex.audi.data.StaticDataSpecialOffer;
import com.fenvedex.audi.webservices.AudiWebServices;
import com.pelbebex.audi.util.StaticData;

import java.util.ArrayList;

public class OffersActivity extends Activity {
	
private ListView listOffers;
private boolean isBackPress = false;
/**
 * Holds the most recently tapped offer; it is set only in the row click handler.
 */
InfoOffers objOffer;
/**
 * Shared by the adapter and the fetch task. It starts empty, so the list shows no rows until
 * SpecialOffersTask completes.
 */
ArrayList<InfoOffers> arrOffers = new ArrayList<InfoOffers>();
OffersAdapter offersadapter=null;
/**
 * Every OffersListActivity launch uses request code 1; onActivityResult does not check it.
 */
int requestCode=1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.special_offers_home_screen);
		setTabLayout();
		listOffers = (ListView)findViewById(R.id.listView1);		
		offersadapter=new OffersAdapter(this); 
		listOffers.setAdapter(offersadapter);	
		
		listOffers.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			
				Intent intent = new Intent(OffersActivity.this,OffersListActivity.class);
				
				// The position maps straight to arrOffers, the same list getView reads.
				objOffer = arrOffers.get(position);
				// The full object is handed over through a static field, while only the title and
				// tag line travel in the intent.
				StaticDataSpecialOffer.obj_Info_Offer = objOffer;		
				intent.putExtra("TITLE",objOffer.title);
				intent.putExtra("TAGLINE",objOffer.tag_line);
				
				startActivityForResult(intent, requestCode);
        	}

        });
			
		ImageButton btnHome = (ImageButton) findViewById(R.id.imageButton1);
		btnHome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
				startActivity(intent);
				finish();
			}
		});	
		
		// Called after the adapter and listeners are set, so the fetched list lands on an already
		// bound ListView.
		getSpecialOffers();
		
	}
	
	public void showMsg(String msg){
		
		Toast.makeText(this, msg,Toast.LENGTH_SHORT).show();
	}
	
	 /*
	  * Get Special Offers Web-Services
	  */
	 
	 public void getSpecialOffers(){
		 
		 // Starts the fetch unconditionally; unlike NewsActivity, no StaticData.isOnline check
		 // comes first.
		 new SpecialOffersTask().execute();
				
	}
	 
	 /**
	  * Runs AudiWebServices.geSpecialOffers on a background thread and publishes the result in
	  * onPostExecute on the UI thread.
	  */
	 public class SpecialOffersTask extends AsyncTask<Void, Void, Void> {
		ArrayList<InfoOffers> offers;
	    	
		@Override
		protected Void doInBackground(Void... params) {	
			
			// Fetches into the task's own list. onPostExecute assigns it to arrOffers, which the
			// adapter reads on every call, on the UI thread.
			offers = AudiWebServices.geSpecialOffers();

			return null;
		}


		protected void onPostExecute(Void result) {
			
			// Swaps the list reference rather than copying it. The adapter sees the new rows
			// because getCount and getView read arrOffers directly.
			arrOffers = offers;
			offersadapter.notifyDataSetChanged();				
			super.onPostExecute(result);
		}
}
	 
	 public void downloadOffers()
		{
			if(StaticData.isOnline(this)){
				
				new GetOffersTask().execute();
				
			}
			else{
				showMsg("Network connectivity not available!");
			}
		}
	 
	 public class GetOffersTask extends AsyncTask<Void, Void, Void> {
		    	
				@Override
				protected Void doInBackground(Void... params) {	
						
					
					for(int i=0; i<10; i++){
						
						arrOffers.add(new InfoOffers());
					}
															
					return null;
				}
				 

				/* This is called when doInBackground() is finished */
				protected void onPostExecute(Void result) {
									
					offersadapter.notifyDataSetChanged();
					super.onPostExecute(result);
				}
		}
	 
	/**
	 * Set Tab Layout
	 * */					
	public void setTabLayout(){
		
		final LinearLayout ll_tab_bar= (LinearLayout) findViewById(R.id.ll_bottom_bar);
		
		LayoutInflater inflater= (LayoutInflater) getSystemService (Context.LAYOUT_INFLATER_SERVICE);
		View ll_view= inflater.inflate(R.layout.tab_layout, null, false);
		
		ll_view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		
		Button tabHome= (Button)ll_view.findViewById(R.id.tab_home);
		Button tabContacts= (Button)ll_view.findViewById(R.id.tab_contacts);
		Button tabOffers= (Button)ll_view.findViewById(R.id.tab_offers);
		Button tabNews= (Button)ll_view.findViewById(R.id.tab_news);
		Button tabAboutUs= (Button)ll_view.findViewById(R.id.tab_aboutus);
		
		MyTabClickListener mTabClickListener= new MyTabClickListener();
		
		// The offers tab is highlighted and gets no listener, so tapping it on this screen does
		// nothing.
		tabOffers.setBackgroundResource(R.drawable.tab_offers_f);
		
		tabHome.setOnClickListener(mTabClickListener);
		tabContacts.setOnClickListener(mTabClickListener);
		tabNews.setOnClickListener(mTabClickListener);
		tabAboutUs.setOnClickListener(mTabClickListener);
		ll_tab_bar.addView(ll_view);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bReturn = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back sets RESULT_FIRST_USER, which the screen that started this one can read as a
			// back press, then finishes and consumes the key.
			setResult(RESULT_FIRST_USER);
			finish();
		} else {
			bReturn = super.onKeyDown(keyCode, event);
		}
		return bReturn;
	}
	
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		Log.d("CheckStartActivity", "onActivityResult and resultCode = "
				+ resultCode);
		// RESULT_FIRST_USER means OffersListActivity ended by the back key, so this list stays.
		// Any other result code, including the RESULT_CANCELED left by a plain finish, closes this
		// screen too.
		if (resultCode == RESULT_FIRST_USER) {
			Log.e("PASS", "PAss");
		} else {
			Log.e("PASS", "PAss");
			finish();
		}
	}
	
	 // Tab Click Listener - private class
	 private class MyTabClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			
			switch(v.getId()){
						
				case R.id.tab_home:
				{
					Intent intent = new Intent(OffersActivity.this, HomeActivity.class);
					startActivity(intent);
					finish();
				}	
				break;
					
				case R.id.tab_contacts:
					
					// Declared in this case and reused by the later cases through assignment,
					// because the cases share one switch scope.
					Intent intent = new Intent(OffersActivity.this,ContactActivity.class);						
					startActivity(intent);
					finish();
				break;
					
				case R.id.tab_offers:
					
					intent = new Intent(OffersActivity.this,OffersActivity.class);						
					startActivity(intent);
					finish();
				break;
				
				case R.id.tab_news:
					
					intent = new Intent(OffersActivity.this,NewsActivity.class);				
					startActivity(intent);
					finish();					
				break;
				
				case R.id.tab_aboutus:
					
					intent = new Intent(OffersActivity.this,AboutUsActivity.class);						
					startActivity(intent);
					finish();
				break;
			}
			
		}
		 
	 }
	 
	 /**
	  * Holds no rows of its own and reads the activity's arrOffers each time, so reassigning that
	  * list and calling notifyDataSetChanged refreshes the view.
	  */
	 public class OffersAdapter extends BaseAdapter {
			private Context mContext;
			private TextView txtTitle,txtDescription,txtSubTitle,txtDate;

			public OffersAdapter(Context context) {
				mContext = context;
			}

			public int getCount() {
			    return arrOffers.size();
			}

			public Object getItem(int position) {
				return arrOffers.get(position);
			}

			public long getItemId(int position) {
				return position;
			}
			
		/**
		 * Inflates special_offers_row only when no view is recycled. Both branches look up the
		 * four text views again, so the shared fields always point into the row being filled.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

				View rowView = convertView;

				final InfoOffers objOffer= arrOffers.get(position);
								
				if (rowView == null) {
					LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					rowView = inflater.inflate(R.layout.special_offers_row,null);																		
						
					txtTitle = (TextView)rowView.findViewById(R.id.txt_offers_title);
					txtDescription = (TextView)rowView.findViewById(R.id.txt_offers_description);
					txtSubTitle = (TextView)rowView.findViewById(R.id.txt_offers_subtitle);
					txtDate = (TextView)rowView.findViewById(R.id.txt_offers_date);
					
					} else {
					
						txtTitle = (TextView)rowView.findViewById(R.id.txt_offers_title);
						txtDescription = (TextView)rowView.findViewById(R.id.txt_offers_description);
						txtSubTitle = (TextView)rowView.findViewById(R.id.txt_offers_subtitle);
						txtDate = (TextView)rowView.findViewById(R.id.txt_offers_date);
									
				}
				
				txtTitle.setText(objOffer.title);
				txtSubTitle.setText(objOffer.tag_line);
				// Joins the two dates with a hyphen: a start_date of "A" and an end_date of "B"
				// give "A-B", and a null date prints as "null".
				txtDate.setText(objOffer.start_date+"-"+objOffer.end_date);
				txtDescription.setText(objOffer.description);		
								
				return rowView;
			}
		}

}
