/*
 * Shows a list of news items fetched from a web service, plus a bottom tab bar and a home button
 * that jump to other screens. onCreate builds the tab bar and binds NewsAdapter to the list. It
 * then starts GetNewsTask only if StaticData.isOnline reports a connection; otherwise a toast
 * appears and the list stays empty. The task fetches off the UI thread, then replaces arrNews and
 * notifies the adapter, which reads arrNews directly on every call. Tapping a row opens
 * NewsDetailsActivity for a result, and onActivityResult keeps this screen only when the child
 * reports RESULT_FIRST_USER.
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

import com.fenvedex.audi.data.Infonews;
import com.fenvedex.audi.imageloader.ImageLoader;
import com.fenvedex.audi.webservices.AudiWebServices;
import com.pelbebex.audi.util.StaticData;

import java.util.ArrayList;

public class NewsActivity extends Activity {
	
	private ListView listNews;
	private boolean isBackPress = false;
	/**
	 * Shared by the adapter and GetNewsTask. It starts empty, so getCount returns 0 until a
	 * download completes, and it is replaced as a whole rather than appended to.
	 */
	ArrayList<Infonews> arrNews = new ArrayList<Infonews>();
	NewsAdapter newsadapter=null;
	/**
	 * Never assigned here, so it keeps the default 0 and every details launch uses request code 0.
	 */
	int requestCode;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_home_screen);
		setTabLayout();
		
		// The adapter is bound before downloadNews runs, so the list is already attached when the
		// task calls notifyDataSetChanged.
		listNews = (ListView)findViewById(R.id.listView1);		
		newsadapter=new NewsAdapter(this); 
		listNews.setAdapter(newsadapter);
		
		downloadNews();
		ImageButton btnHome = (ImageButton) findViewById(R.id.imageButton1);
		btnHome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
				startActivity(intent);
				// Finishing removes this screen from the back stack, so leaving Home does not
				// return here.
				finish();
			}
		});	
		
		listNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				
				Intent intent = new Intent(NewsActivity.this, NewsDetailsActivity.class);
				// pos indexes arrNews directly, the same list the adapter reads in getView,
				// because getItemId returns the position unchanged.
				Infonews objNews = arrNews.get(pos);
				intent.putExtra("IMG_URL",objNews.img_url_full);
				intent.putExtra("DESC",objNews.long_description);
				intent.putExtra("TITLE",objNews.title);
				// Started for a result so that onActivityResult can decide whether this list stays
				// open when the details screen closes.
				startActivityForResult(intent, requestCode);
			}
			
		});
	}
	
	public void showMsg(String msg){
		
		Toast.makeText(this, msg,Toast.LENGTH_SHORT).show();
	}
	
	
	public void downloadNews()
	{
		// Without a connection no task starts, and the list keeps whatever arrNews already holds,
		// which is empty on first creation.
		if(StaticData.isOnline(this)){
			
			new GetNewsTask().execute();
			
		}
		else{
			showMsg("Network connectivity not available!");
		}
	}
	
	/**
	 * Set Tab Layout
	 * */					
	public void setTabLayout(){
		
		// Container in the screen layout that receives the separately inflated tab bar at the end
		// of this method.
		final LinearLayout ll_tab_bar= (LinearLayout) findViewById(R.id.ll_bottom_bar);
		
		LayoutInflater inflater= (LayoutInflater) getSystemService (Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the tab bar is attached only by the addView call at the end.
		View ll_view= inflater.inflate(R.layout.tab_layout, null, false);
		
		ll_view.setLayoutParams(new  ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		
		Button tabHome= (Button)ll_view.findViewById(R.id.tab_home);
		Button tabContacts= (Button)ll_view.findViewById(R.id.tab_contacts);
		Button tabOffers= (Button)ll_view.findViewById(R.id.tab_offers);
		Button tabNews= (Button)ll_view.findViewById(R.id.tab_news);
		Button tabAboutUs= (Button)ll_view.findViewById(R.id.tab_aboutus);
		
		MyTabClickListener mTabClickListener= new MyTabClickListener();
		
		// The news tab is drawn in its selected state and gets no listener, so tapping it on this
		// screen does nothing.
		tabNews.setBackgroundResource(R.drawable.tab_news_f);
		
		tabHome.setOnClickListener(mTabClickListener);
		tabContacts.setOnClickListener(mTabClickListener);
		tabOffers.setOnClickListener(mTabClickListener);
		tabAboutUs.setOnClickListener(mTabClickListener);
		ll_tab_bar.addView(ll_view);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bReturn = true;
		// Back sets RESULT_FIRST_USER before finishing and returns true to consume the key. Every
		// other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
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
		// RESULT_FIRST_USER means the child closed with its back key, so this list stays. For
		// example, the details screen's home button finishes it without calling setResult, which
		// gives RESULT_CANCELED, so this screen finishes as well.
		if (resultCode == RESULT_FIRST_USER) {
			Log.e("PASS", "PAss");
		} else {
			Log.e("PASS", "PAss");
			finish();
		}
	}
	
		 
		 /**
		  * Runs AudiWebServices.getNews on a background thread and publishes the result in
		  * onPostExecute on the UI thread.
		  */
		 public class GetNewsTask extends AsyncTask<Void, Void, Void> {
				ArrayList<Infonews> news;
		    	
				@Override
				protected Void doInBackground(Void... params) {	
					
				
					// Fetches into the task's own list; onPostExecute hands it to the adapter's
					// field on the UI thread.
					news = AudiWebServices.getNews();
					return null;
				}
				 

				/* This is called when doInBackground() is finished */
				protected void onPostExecute(Void result) {
									
					// The reference is swapped rather than copied; the adapter picks up the new
					// list because it reads arrNews on each call.
					arrNews = news;
					newsadapter.notifyDataSetChanged();
					
					super.onPostExecute(result);
				}
		}
	 
	 
	 // Tab Click Listener - private class
	 private class MyTabClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			
			switch(v.getId()){
						
				case R.id.tab_home:
				{
					
					Intent intent = new Intent(NewsActivity.this, HomeActivity.class);
					startActivity(intent);
					finish();
				}	
				break;
					
				case R.id.tab_contacts:
					
					// Declared in the contacts case. The later cases reuse it by assignment
					// because all cases share one switch scope, while the home case keeps its own
					// variable inside its braces.
					Intent intent = new Intent(NewsActivity.this,ContactActivity.class);						
					startActivity(intent);
					finish();
				break;
					
				case R.id.tab_offers:
					
					intent = new Intent(NewsActivity.this,OffersActivity.class);						
					startActivity(intent);
					finish();
				break;
				
				case R.id.tab_news:
					
					intent = new Intent(NewsActivity.this,NewsActivity.class);				
					startActivity(intent);
					finish();					
				break;
				
				case R.id.tab_aboutus:
					
					intent = new Intent(NewsActivity.this,AboutUsActivity.class);						
					startActivity(intent);
					finish();
				break;
			}
			
		}
		 
	 }
	 
	 /**
	  * Adapter with no list of its own: each method reads the activity's arrNews, so a
	  * reassignment followed by notifyDataSetChanged is enough to refresh it.
	  */
	 public class NewsAdapter extends BaseAdapter {
			private Context mContext;
			private TextView txtTitle,txtDescription;
			private ImageView image;

			public NewsAdapter(Context context) {
				mContext = context;
			}

			public int getCount() {
			    return arrNews.size();
			}

			public Object getItem(int position) {
				return arrNews.get(position);
			}

			public long getItemId(int position) {
				return position;
			}
			
		/**
		 * Reuses convertView when one is given and inflates news_row only when it is null. Both
		 * branches then look up the three child views, so the fields always point into the row
		 * being filled.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

				String img_url;
				View rowView = convertView;

				final Infonews objNews= arrNews.get(position);
								
				if (rowView == null) {
					LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					rowView = inflater.inflate(R.layout.news_row,null);																		
					
					image = (ImageView)rowView.findViewById(R.id.image_car);
					txtTitle = (TextView)rowView.findViewById(R.id.txt_news_title);
					txtDescription = (TextView)rowView.findViewById(R.id.txt_news_description);
					
					} else {
					
						image = (ImageView)rowView.findViewById(R.id.image_car);
						txtTitle = (TextView)rowView.findViewById(R.id.txt_news_title);
						txtDescription = (TextView)rowView.findViewById(R.id.txt_news_description);		
				}
				
				txtTitle.setText(objNews.title);
				txtDescription.setText(objNews.description);		
				
				img_url = objNews.img_url;
				
				// The view is tagged with its row's URL before the load is requested, so a
				// recycled view carries the URL of the row it now shows.
				image.setTag(img_url);
				ImageLoader.getInstanceImageLoader(getBaseContext()).DisplayImage(img_url, image);
				
								
				return rowView;
			}
		}
}
