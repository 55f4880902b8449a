/*
 * Lists car model ranges fetched from a web service and opens the image list for the range that is
 * tapped. onCreate binds an adapter to the arrRange field, then calls downloadModelRange, which
 * starts DownloadRangeTask only when StaticData reports a network connection. The task's
 * onPostExecute replaces arrRange with the fetched list and notifies the adapter, so rows appear
 * only after the download. Tapping a row passes its range id to NewCarImageListActivity for a
 * result. The back key and the result handling tie this screen's lifetime to the result code a
 * child returns.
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

import com.fenvedex.audi.data.InfoRange;
import com.fenvedex.audi.webservices.AudiWebServices;
import com.pelbebex.audi.util.StaticData;

import java.util.ArrayList;

public class NewCarHomeActivity extends Activity {
	ListView listCarimages;
	MyRangeAdapter listAdpter;
	private boolean isBackPress = false;
	/**
	 * Starts empty, so the list shows no rows until the download ends. It is read by both the
	 * adapter and the row click listener and is replaced as a whole rather than edited.
	 */
	ArrayList<InfoRange> arrRange = new ArrayList<InfoRange>();
	/**
	 * Passed to startActivityForResult; onActivityResult ignores it and looks only at the result
	 * code.
	 */
	int requestCode = 1;
	Intent intent;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_car_homescreen);
		listCarimages = (ListView) findViewById(R.id.listView1);
		listAdpter = new MyRangeAdapter(this);
		listCarimages.setAdapter(listAdpter);
		downloadModelRange();
		ImageButton btnHome = (ImageButton) findViewById(R.id.imageButton1);
		btnHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						HomeActivity.class);
				startActivity(intent);
				finish();

			}
		});

		listCarimages
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> arg0, View arg1,
							int pos, long arg3) {

						// pos indexes the same list the adapter draws, so the tapped row's range
						// id is sent. Because the task drops the service's first entry, row 0
						// holds the service's second range.
						String rangeId = arrRange.get(pos).str_Rangeid;
						intent = new Intent(NewCarHomeActivity.this,
								NewCarImageListActivity.class);
						intent.putExtra("RANG_ID", rangeId);
						startActivityForResult(intent, requestCode);

					}
				});
		setTabLayout();

	}

	/**
	 * Reads the outer arrRange on every call, so reassigning that field and calling
	 * notifyDataSetChanged is enough to show new data.
	 */
	public class MyRangeAdapter extends BaseAdapter {

		private TextView txtModel;
		private Context mContext;

		public MyRangeAdapter(Context context) {
			mContext = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			InfoRange objRange = arrRange.get(position);
			View rowView = convertView;
			LayoutInflater inflater;
			if (rowView == null) {
				inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater
						.inflate(R.layout.new_car_model_list_row, null);
				txtModel = (TextView) rowView.findViewById(R.id.textView1);
			} else {

				txtModel = (TextView) rowView.findViewById(R.id.textView1);

			}

			txtModel.setText(objRange.rang_name);

			return rowView;
		}

		@Override
		public int getCount() {
			return arrRange.size();
		}

		@Override
		public Object getItem(int arg0) {
			return arrRange.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// The row position doubles as the item id.
			return arg0;
		}
	}

	public void downloadModelRange() {

		// When offline, a toast is the only feedback; nothing retries, and the list stays empty.
		if (StaticData.isOnline(getBaseContext())) {
			new DownloadRangeTask().execute();
		} else {
			showMsg("Network conectivity not found");
		}
	}

	public void showMsg(String msg) {
		Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
	}

	public class DownloadRangeTask extends AsyncTask<Void, Void, Void> {
		ArrayList<InfoRange> ranges;

		@Override
		protected Void doInBackground(Void... arg0) {

			// Runs off the UI thread into the task's own list; the adapter's field is replaced
			// and notified only in onPostExecute.
			ranges = AudiWebServices.getRangeList();
			// the first entry of the range list is not shown
			if (ranges.size() > 0) {
				ranges.remove(0);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// If the service gave one entry or none, the previous list stays and no message is
			// shown.
			if (ranges.size() > 0) {
				arrRange = ranges;
				listAdpter.notifyDataSetChanged();
			}
		}

	}

	/**
	 * Same tab bar as the other screens, but here the home tab gets the selected background and no
	 * listener.
	 */
	public void setTabLayout() {
		LinearLayout ll_tab_bar = (LinearLayout) findViewById(R.id.ll_bottom_bar);
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View ll_view = layoutInflater.inflate(R.layout.tab_layout, null, false);
		ll_view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		Button tabHome = (Button) ll_view.findViewById(R.id.tab_home);
		Button tabContacts = (Button) ll_view.findViewById(R.id.tab_contacts);
		Button tabOffers = (Button) ll_view.findViewById(R.id.tab_offers);
		Button tabNews = (Button) ll_view.findViewById(R.id.tab_news);
		Button tabAboutUs = (Button) ll_view.findViewById(R.id.tab_aboutus);
		View.OnClickListener mTabClickListener = new MyTabClickListener();
		tabHome.setBackgroundResource(R.drawable.tab_home_f);
		tabContacts.setOnClickListener(mTabClickListener);
		tabOffers.setOnClickListener(mTabClickListener);
		tabNews.setOnClickListener(mTabClickListener);
		tabAboutUs.setOnClickListener(mTabClickListener);
		ll_tab_bar.addView(ll_view);

	}

	private class MyTabClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.tab_home:
				intent = new Intent(NewCarHomeActivity.this, HomeActivity.class);
				startActivity(intent);
				finish();
				break;

			case R.id.tab_contacts:
				intent = new Intent(NewCarHomeActivity.this,
						ContactActivity.class);
				startActivity(intent);
				finish();
				break;

			case R.id.tab_offers:
				intent = new Intent(NewCarHomeActivity.this,
						OffersActivity.class);
				startActivity(intent);
				finish();
				break;

			case R.id.tab_news:
				intent = new Intent(NewCarHomeActivity.this, NewsActivity.class);
				startActivity(intent);
				finish();
				break;

			case R.id.tab_aboutus:
				intent = new Intent(NewCarHomeActivity.this,
						AboutUsActivity.class);
				startActivity(intent);
				finish();
				break;

			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_FIRST_USER);
			finish();
			return true;
		}else{
		
		return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("CheckStartActivity", "onActivityResult and resultCode = "
				+ resultCode);
		switch (resultCode) {
		case RESULT_FIRST_USER:
			Log.e("PASS", "PAss");
			break;
		default:
			Log.e("PASS", "PAss");
			finish();
		}
	}

}
