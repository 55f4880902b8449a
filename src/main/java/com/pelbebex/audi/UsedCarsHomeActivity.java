/*
 * Lets the user pick a model and a year for a used-car search, then starts UsedCarsListActivity
 * with them. onCreate builds two list dialogs over the same row layout. The year list is filled
 * locally, while the model list starts empty and is filled when DownloadCategoryRangeTask returns
 * the category list from AudiWebServices. Picking a row stores the choice in the rangeID, modelId,
 * modelName and year fields, and the search button sends these as extras. Result codes link this
 * screen to the one it opens: RESULT_FIRST_USER keeps it open, and any other result finishes it
 * too.
 */
package com.pelbebex.audi;

import android.app.Activity;
import android.app.Dialog;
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

import java.util.ArrayList;

public class UsedCarsHomeActivity extends Activity implements View.OnClickListener{
	private TextView txtYear, txtModel;
	private boolean isBackPress = false;
	
	private Dialog dialogYear, dialogModel;

	private YearAdapter yearAdapter;
	private ModelAdapter modelAdapter;
	
	/**
	 * Passed to startActivityForResult for the list screen; onActivityResult does not compare it.
	 */
	int requestCode = 1;
	
	private ArrayList<String> arrYear = new ArrayList<String>();
	private ArrayList<InfoCategory> arrCategoryAll = new  ArrayList<InfoCategory>();
	/**
	 * These stay empty until the user picks from a dialog, so searching first sends empty strings
	 * as RANGE_ID, CATEGORY_ID and YEAR.
	 */
	private String rangeID = "", modelId="", modelName="", year="";
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.used_cars_home_screen);
        
        txtYear = (TextView) findViewById(R.id.txt_year);
        txtModel = (TextView) findViewById(R.id.txt_model);
        
        // All three views route to this activity's onClick, which tells them apart by id.
        findViewById(R.id.button1).setOnClickListener(this);
        findViewById(R.id.ll_row1).setOnClickListener(this);
        findViewById(R.id.ll_row2).setOnClickListener(this);
        setTabLayout();
        // Runs after setContentView and the lookups above, because the dialog handlers write into
        // txtYear and txtModel.
        setDialogView();
        ImageButton btnHome = (ImageButton) findViewById(R.id.imageButton1);
        btnHome.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
	
	public void setDialogView(){
		// set value into dialog
		downLoadRange();
		addYear();
		setModelDialog();
		setYearDialog();
 	}
	
	public void addYear(){
		// Appends 81 entries, 1970 through 2050, so position p holds 1970 + p (position 0 is
		// 1970). Because it appends, a second call would list each year twice.
		for(int i=1970; i<=2050;i++){
			arrYear.add(String.valueOf(i));
		}
	}
	
	public void downLoadRange(){		
		new DownloadCategoryRangeTask().execute();
	}
	
	public void showMsg(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_row1:
				dialogYear.show();
				break;
			case R.id.ll_row2:
				dialogModel.show();
				break;
			case R.id.button1:
				// Opened for a result so that onActivityResult can decide whether this screen
				// closes along with the list.
				Intent intent = new Intent(this, UsedCarsListActivity.class);
				intent.putExtra("RANGE_ID", rangeID);
				intent.putExtra("CATEGORY_ID", modelId);
				intent.putExtra("YEAR", year);
				startActivityForResult(intent,requestCode);
				break;	
		}
	}
	
	public void setYearDialog(){
		// A translucent dialog with no title bar, built once and shown again on each row tap, so
		// the last pick stays in the fields until another pick replaces it.
		dialogYear = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		dialogYear.setContentView(R.layout.dialog_comman_list);
		ListView listYear = (ListView) dialogYear.findViewById(R.id.list_comman);
		Button btnCancel = (Button) dialogYear.findViewById(R.id.btn_cancel);
		
		yearAdapter = new YearAdapter(this);
		listYear.setAdapter(yearAdapter);
		
		listYear.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// The position indexes arrYear directly, because YearAdapter shows arrYear in
				// order.
				year = arrYear.get(pos);
				txtYear.setText(year);
				dialogYear.dismiss();
			}
		});
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogYear.dismiss();
			}
		});
	}
	
	public void setModelDialog(){
		dialogModel = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		dialogModel.setContentView(R.layout.dialog_comman_list);
		ListView listModel = (ListView) dialogModel.findViewById(R.id.list_comman);
		Button btnCancel1 = (Button) dialogModel.findViewById(R.id.btn_cancel);
		
		modelAdapter = new ModelAdapter(this);
		listModel.setAdapter(modelAdapter);
		
		listModel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// Reads arrCategoryAll by position rather than through getItem, which returns only
				// the position. Range id and category id come from the same entry, so the two
				// extras always describe one category.
				InfoCategory objCategory = arrCategoryAll.get(pos);
				modelId = objCategory.category_id;
				modelName = objCategory.category_name;
				
				rangeID = objCategory.range_id;
				txtModel.setText(modelName);				
				dialogModel.dismiss();
			}
		});
		
		btnCancel1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogModel.dismiss();
			}
		});				
	}
	
	/*
	 * Adapters of the model and year lists
	 */
	
	public class ModelAdapter extends BaseAdapter{
		/**
		 * Reassigned to the row being bound on every getCustomView call; it carries nothing from
		 * one row to the next.
		 */
		private TextView txtView;
		private Context mContext;
		
		public ModelAdapter(Context context){
			mContext = context;
 		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}
		public View getCustomView(int position, View convertView, ViewGroup parent) {
			// Reads the field on each call, so rows show the list installed by
			// DownloadCategoryRangeTask once notifyDataSetChanged runs.
			InfoCategory objCategory = arrCategoryAll.get(position);
			View rowView = convertView;
			
			if (rowView == null) {
				LayoutInflater inflater_1 = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater_1.inflate(R.layout.row_spinners, null);
				txtView = (TextView) rowView.findViewById(R.id.txt_name);
			} else {
				// Recycled rows come from the same row_spinners layout, so the label is found
				// again by id.
				txtView = (TextView) rowView.findViewById(R.id.txt_name);
			}
			
			if(objCategory!=null)
			txtView.setText(objCategory.category_name);
			
			return rowView;
		}
		
		@Override
		public int getCount() {
			// Stays 0 until the download delivers a non-empty list, so the model dialog opens
			// empty before then.
			return arrCategoryAll.size();
		}
		
		@Override
		public Object getItem(int pos) {
			return pos;
		}
		
		@Override
		public long getItemId(int pos) {
			return pos;
		}
		
	}
	public class YearAdapter extends BaseAdapter{
		private TextView txtView;
		private Context mContext;
		
		public YearAdapter(Context context){
			mContext = context;
 		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}
		public View getCustomView(int position, View convertView, ViewGroup parent) {
			String year = arrYear.get(position);
			View rowView = convertView;
			
			if (rowView == null) {
				LayoutInflater inflater_1 = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater_1.inflate(R.layout.row_spinners, null);
				txtView = (TextView) rowView.findViewById(R.id.txt_name);
			} else {
				txtView = (TextView) rowView.findViewById(R.id.txt_name);
			}
			
			if(year!=null)
			txtView.setText(year);
			
			return rowView;
		}
		
		@Override
		public int getCount() {
			return arrYear.size();
		}
		
		@Override
		public Object getItem(int pos) {
			return pos;
		}
		
		@Override
		public long getItemId(int pos) {
			return pos;
		}
		
	}
	
	/*
	 * AsyncTask to get the category list
	 */
	public class DownloadCategoryRangeTask extends AsyncTask<Void, Void, Void> {	
		ArrayList<InfoCategory> categories;
		
		@Override
		protected Void doInBackground(Void... params) {
			// Fetches into the task's own list. onPostExecute replaces the field, which the
			// adapters read on each call, on the UI thread and notifies them.
			categories = AudiWebServices.getCategoryList();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			System.out.println("in post ex"+ categories.size());
			// An empty result keeps whatever list the adapter already shows rather than replacing
			// it.
			if(categories.size()>0){
				arrCategoryAll = categories;
				modelAdapter.notifyDataSetChanged();
			}
		}
	}
	
	public void setTabLayout(){
		LinearLayout ll_tab_bar=(LinearLayout)findViewById(R.id.ll_bottom_bar);
		LayoutInflater li_ = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View ll_view=li_.inflate(R.layout.tab_layout, null, false);
		ll_view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		Button tabHome=(Button) ll_view.findViewById(R.id.tab_home);
		Button tabContacts=(Button)ll_view.findViewById(R.id.tab_contacts);
		Button tabOffers=(Button)ll_view.findViewById(R.id.tab_offers);
		Button tabNews=(Button)ll_view.findViewById(R.id.tab_news);
		Button tabAboutUs=(Button)ll_view.findViewById(R.id.tab_aboutus);
		
		MyTabClickListener mTabClickListener=new MyTabClickListener();
		
		// Home is shown as the current tab and gets no listener; the other four tabs share
		// MyTabClickListener.
		tabHome.setBackgroundResource(R.drawable.tab_home_f);
		tabContacts.setOnClickListener(mTabClickListener);
		tabOffers.setOnClickListener(mTabClickListener);
		tabNews.setOnClickListener(mTabClickListener);
		tabAboutUs.setOnClickListener(mTabClickListener);
		
		ll_tab_bar.addView(ll_view);
    }
	private class MyTabClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Each handled tab starts its screen and finishes this one without setResult, so a
			// caller waiting for a result gets RESULT_CANCELED.
			switch (v.getId()) {
			case R.id.tab_home:
				Intent intent=new Intent(UsedCarsHomeActivity.this,HomeActivity.class);
				startActivity(intent);
				finish();
				break;
			case R.id.tab_contacts:
				Intent intent_contact=new Intent(UsedCarsHomeActivity.this,ContactActivity.class);
				startActivity(intent_contact);
				finish();
				break;
			case R.id.tab_offers:
				Intent intent_offers=new Intent(UsedCarsHomeActivity.this,OffersActivity.class);
				startActivity(intent_offers);
				finish();
				break;
			case R.id.tab_news:
				Intent intent_news=new Intent(UsedCarsHomeActivity.this,NewsActivity.class);
				startActivity(intent_news);
				finish();
				break;
			case R.id.tab_aboutus:
				Intent intent_aboutus=new Intent(UsedCarsHomeActivity.this,AboutUsActivity.class);
				startActivity(intent_aboutus);
				finish();
				break;
			default:
				break;
			}
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		
		// Back sends RESULT_FIRST_USER to the caller before finishing, and returning true stops
		// the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			setResult(RESULT_FIRST_USER);
			finish();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		
		return handled;
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("CheckStartActivity", "onActivityResult and resultCode = "
				+ resultCode);
		// RESULT_FIRST_USER, sent when the list screen is left with back under this same pattern,
		// keeps this screen open. Any other code, such as RESULT_CANCELED from a tab, finishes
		// this screen as well.
		if (resultCode == RESULT_FIRST_USER) {
			Log.e("PASS", "PAss");
		} else {
			Log.e("PASS", "PAss");
			finish();
		}
	}
}
