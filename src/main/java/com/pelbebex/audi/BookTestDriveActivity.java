/*
 * Runs a test-drive booking form. It loads car ranges and then model categories from the web
 * service in two chained background tasks, filters the models to the chosen range, gathers the
 * customer's picks from spinners, a date dialog and text fields, and posts them as one Bundle to
 * the booking service. Spinner listeners write the current choices into shared fields such as
 * rangeId, modelIdDesired, testDriveTime and purchaseDate, and the submit handler later reads and
 * checks those fields. The five adapters are inner classes that read the activity's lists
 * directly, so refreshing a list only needs notifyDataSetChanged. Tab buttons and the home button
 * open other screens and close this one.
 */
package com.pelbebex.audi;

import android.app.Activity;
import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvedex.audi.data.InfoCategory;
import com.fenvedex.audi.data.InfoRange;
import com.fenvedex.audi.webservices.AudiWebServices;
import com.pelbebex.audi.util.StaticData;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookTestDriveActivity extends Activity implements
		View.OnClickListener {

	Spinner spinnerRange;
	Spinner spinnerDesiredModel;
	Spinner spinnerTitle;
	Spinner spinnerTestDriveTime;
	Spinner spinnerPeriod;
	Spinner spinnerCurrentModel;
	/**
	 * Filled by DownloadRangeTask, which replaces the whole list. RangeAdapter reads this field on
	 * every call, so it sees the new list after a refresh.
	 */
	ArrayList<InfoRange> arrRange = new ArrayList<InfoRange>();
	/**
	 * Every category from the service, across all ranges; filterModel copies the ones for one
	 * range into arrModel.
	 */
	ArrayList<InfoCategory> arrCategoryAll = new ArrayList<InfoCategory>();
	/**
	 * Models shown by both model spinners. After filterModel runs, index 0 is a blank InfoCategory
	 * placeholder, followed by the categories whose range_id matches the chosen range.
	 */
	ArrayList<InfoCategory> arrModel = new ArrayList<InfoCategory>();
	ArrayList<String> arrTitle = new ArrayList<String>();
	ArrayList<String> arrTime = new ArrayList<String>();
	ArrayList<String> arrPurchaseDate = new ArrayList<String>();

	/**
	 * An empty string here means nothing was chosen yet, and the submit handler rejects the
	 * booking while any of these three is still empty. testDriveDate is set only by the date
	 * dialog.
	 */
	String testDriveTime = "";
	String testDriveDate = "";
	String purchaseDate = "";
	EditText edFirstName;
	EditText edLastName;
	EditText editCarMake;
	EditText edit_addr1;
	EditText edit_addr2;
	EditText edit_phone;
	EditText edit_mobile;
	EditText edit_email;
	Button btTestDriveDate;
	RangeAdapter rangeAdapter = null;
	ModelAdapter modelAdapter = null;
	TitleAdapter titleAdapter = null;
	TimeAdapter timeAdapter = null;
	PeriodAdapter periodAdapter = null;

	String rangeId;
	String rangeName;
	String modelIdDesired;
	String modelNameDesired;
	String modelIdCurrent;
	String modelNameCurrent;

	String strTitle;
	String getReqResponse;

	static final int ID_TestDrive_DATEPICKER = 0;
	static final int ID_Pruchase_DATEPICKER = 2;
	/**
	 * Today's date, read when the date button is clicked and used to open the dialog on that day.
	 */
	private int myYear;
	private int myMonth;
	private int myDay;

	/**
	 * Writes the picked date as year/month/day into testDriveDate and onto the button. The
	 * picker's month is zero-based, hence the +1, so January becomes 1. No zero padding is added,
	 * so a one-digit month or day stays one digit.
	 */
	private DatePickerDialog.OnDateSetListener testDriveDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			testDriveDate = String.valueOf(selectedYear) + "/"
					+ String.valueOf(selectedMonth + 1) + "/"
					+ String.valueOf(selectedDay);
			btTestDriveDate.setText(testDriveDate);
		}
	};

	/**
	 * Builds the screen in a set order: the fixed title, period and time lists are filled before
	 * their adapters are made, since the adapters size themselves from those lists. The range
	 * download starts before the adapters exist, but its onPostExecute runs on the main thread
	 * after onCreate returns, so rangeAdapter is set by then.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_test_drive_screen);
		edLastName = (EditText) findViewById(R.id.edit_lastname);
		edFirstName = (EditText) findViewById(R.id.edit_firstname);
		editCarMake = (EditText) findViewById(R.id.edit_car_make);
		edit_addr1 = (EditText) findViewById(R.id.edit_addr1);
		edit_addr2 = (EditText) findViewById(R.id.edit_addr2);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		edit_mobile = (EditText) findViewById(R.id.edit_mobile);
		edit_email = (EditText) findViewById(R.id.edit_email);
		btTestDriveDate = (Button) findViewById(R.id.btn_date1);
		spinnerRange = (Spinner) findViewById(R.id.btn_selectRange);
		spinnerDesiredModel = (Spinner) findViewById(R.id.btn_selectmodel);
		spinnerCurrentModel = (Spinner) findViewById(R.id.btn_selectmodel_carMake);
		spinnerTitle = (Spinner) findViewById(R.id.spinner_title);
		spinnerTestDriveTime = (Spinner) findViewById(R.id.btn_time);
		spinnerPeriod = (Spinner) findViewById(R.id.btn_period);
		findViewById(R.id.btn_submit).setOnClickListener(this);
		findViewById(R.id.btn_date1).setOnClickListener(this);
		addTitle();
		addDateList();
		addTimeList();
		setTabLayout();
		downloadModelRange();

		rangeAdapter = new RangeAdapter(this);
		modelAdapter = new ModelAdapter(this);
		titleAdapter = new TitleAdapter(this);
		timeAdapter = new TimeAdapter(this);
		periodAdapter = new PeriodAdapter(this);
		spinnerRange.setAdapter(rangeAdapter);
		spinnerDesiredModel.setAdapter(modelAdapter);
		// Both model spinners share one adapter and one list, so a single notifyDataSetChanged
		// redraws both.
		spinnerCurrentModel.setAdapter(modelAdapter);
		spinnerTitle.setAdapter(titleAdapter);
		spinnerTestDriveTime.setAdapter(timeAdapter);
		spinnerPeriod.setAdapter(periodAdapter);

		// The home button opens HomeActivity and finishes this screen, dropping any form input.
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

		spinnerRange.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// The position maps straight into arrRange because the adapter shows that list in
				// the same order. filterModel then rebuilds arrModel for the new range; if
				// categories have not arrived yet, it holds only the placeholder.
				rangeId = arrRange.get(position).str_Rangeid;
				rangeName = arrRange.get(position).rang_name;
				filterModel(rangeId);
				modelAdapter.notifyDataSetChanged();
				// Both models go back to the placeholder, so no model of the old range is kept.
				spinnerDesiredModel.setSelection(0);
				spinnerCurrentModel.setSelection(0);
				modelIdDesired = null;
				modelIdCurrent = null;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

				// Falls back to the first range when the list has items; with an empty list,
				// rangeId keeps its old value.
				if (arrRange.size() > 0) {
					spinnerRange.setSelection(0);
					rangeId = arrRange.get(0).str_Rangeid;
					rangeName = arrRange.get(0).rang_name;
				}
			}
		});

		spinnerDesiredModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the placeholder, so picking it stores the placeholder's id and
				// name rather than a real model.
				modelIdDesired = arrModel.get(position).category_id;
				modelNameDesired = arrModel.get(position).category_name;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

				if (arrModel.size() > 0) {

					spinnerDesiredModel.setSelection(0);
					modelIdDesired = arrModel.get(0).category_id;
					modelNameDesired = arrModel.get(0).category_name;

				}
			}
		});

		spinnerCurrentModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// Same mapping as the desired-model spinner; this id is sent as curr_car_model on
				// submit.
				modelIdCurrent = arrModel.get(position).category_id;
				modelNameCurrent = arrModel.get(position).category_name;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

				if (arrModel.size() > 0) {

					spinnerCurrentModel.setSelection(0);
					modelIdCurrent = arrModel.get(0).category_id;
					modelNameCurrent = arrModel.get(0).category_name;

				}
			}
		});

		spinnerTitle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				spinnerTitle.setSelection(position);
				// Stores the title text itself, which is sent as cust_title. arrTitle is filled in
				// onCreate, so the index 0 fallback below always has an entry.
				strTitle = arrTitle.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

				spinnerTitle.setSelection(0);
				strTitle = arrTitle.get(0);
			}
		});

		spinnerTestDriveTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				spinnerTestDriveTime.setSelection(position);
				// Stores the chosen slot text, which is what satisfies the test drive time check
				// on submit.
				testDriveTime = arrTime.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

				spinnerTestDriveTime.setSelection(0);
				testDriveTime = arrTime.get(0);
			}
		});

		spinnerPeriod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				spinnerPeriod.setSelection(position);
				// Stores the chosen purchase period text, which is sent as buy_new_vehicle.
				purchaseDate = arrPurchaseDate.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

				spinnerPeriod.setSelection(0);
				purchaseDate = arrPurchaseDate.get(0);
			}
		});

	}

	/**
	 * Fixed title choices. The list is not cleared first, so a second call would append
	 * duplicates.
	 */
	public void addTitle() {

		arrTitle.add("Mr.");
		arrTitle.add("Ms.");
		arrTitle.add("Mrs.");

	}

	/**
	 * Two fixed time slots, shown by TimeAdapter in this order.
	 */
	public void addTimeList() {

		arrTime.add("09:00AM to 01:00PM");
		arrTime.add("04:30PM to 08:30PM");

	}

	/**
	 * Fixed purchase periods for PeriodAdapter; index 0 is the fallback when nothing is selected.
	 */
	public void addDateList() {

		arrPurchaseDate.add("With in 3 months");
		arrPurchaseDate.add("With in 3 - 6 months");
		arrPurchaseDate.add("With in 6 - 9 months");

	}

	/**
	 * Starts the range download only when StaticData reports a connection. When offline, a short
	 * toast is shown and the range and model spinners stay empty, with no retry in this class.
	 */
	public void downloadModelRange() {
		if (StaticData.isOnline(getBaseContext())) {
			new DownloadRangeTask().execute();
		} else
			showMessage("Network conectivity not found");
	}

	/**
	 * Rebuilds arrModel in place: it clears the list, puts the blank placeholder at index 0, then
	 * appends each non-null category whose range_id equals rangId, ignoring case, in
	 * arrCategoryAll order. Example: categories with range ids 3, 5 and 3 and rangId 3 give a list
	 * of three, the placeholder followed by the first and third categories. Callers must call
	 * notifyDataSetChanged afterwards.
	 */
	public void filterModel(String rangId) {

		arrModel.clear();
		arrModel.add(new InfoCategory());
		for (int i = 0; i < arrCategoryAll.size(); i++) {

			InfoCategory objCatgory = arrCategoryAll.get(i);
			if (objCatgory != null) {

				if (objCatgory.range_id.equalsIgnoreCase(rangId)) {
					Log.e("in model filter range id cat name -",
							objCatgory.category_name);
					Log.e("in model filter range id -", rangId);
					arrModel.add(objCatgory);

				}
			}
		}
	}

	/**
	 * Inflates the tab bar without a parent, so it gets no layout params from the container;
	 * MATCH_PARENT params are set by hand before it is added to ll_bottom_bar. The home tab is
	 * drawn in its selected look and gets no click listener here.
	 */
	public void setTabLayout() {

		LinearLayout ll_tab_bar = (LinearLayout) findViewById(R.id.ll_bottom_bar);
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View ll_view = layoutInflater.inflate(R.layout.tab_layout, null, false);
		ViewGroup.LayoutParams objParam = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		ll_view.setLayoutParams(objParam);

		Button tabHome = (Button) ll_view.findViewById(R.id.tab_home);
		Button tabContacts = (Button) ll_view.findViewById(R.id.tab_contacts);
		Button tabOffers = (Button) ll_view.findViewById(R.id.tab_offers);
		Button tabNews = (Button) ll_view.findViewById(R.id.tab_news);
		Button tabAboutUs = (Button) ll_view.findViewById(R.id.tab_aboutus);

		MyTabClickListener mTabClickListener = new MyTabClickListener();

		tabHome.setBackgroundResource(R.drawable.tab_home_f);

		tabContacts.setOnClickListener(mTabClickListener);
		tabOffers.setOnClickListener(mTabClickListener);
		tabNews.setOnClickListener(mTabClickListener);
		tabAboutUs.setOnClickListener(mTabClickListener);

		ll_tab_bar.addView(ll_view);

	}

	/**
	 * Each tab starts its screen and finishes this one, so the back stack does not keep this form;
	 * ids not listed do nothing.
	 */
	private class MyTabClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {

			case R.id.tab_home:
				Intent intent = new Intent(BookTestDriveActivity.this,
						HomeActivity.class);
				startActivity(intent);
				finish();
				break;
			case R.id.tab_contacts:

				Intent toContacts = new Intent(BookTestDriveActivity.this,
						ContactActivity.class);
				startActivity(toContacts);
				finish();
				break;
			case R.id.tab_offers:

				Intent toOffers = new Intent(
						BookTestDriveActivity.this, OffersActivity.class);
				startActivity(toOffers);
				finish();
				break;
			case R.id.tab_news:

				Intent toNews = new Intent(BookTestDriveActivity.this,
						NewsActivity.class);
				startActivity(toNews);
				finish();
				break;
			case R.id.tab_aboutus:

				Intent toAboutus = new Intent(BookTestDriveActivity.this,
						AboutUsActivity.class);
				startActivity(toAboutus);
				finish();
				break;
			default:
				break;
			}

		}

	}

	/**
	 * Short toast on the base context; showToast below is the long variant on the application
	 * context.
	 */
	public void showMessage(String msg) {

		Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * First of two chained downloads. doInBackground fetches ranges off the main thread, and
	 * onPostExecute, back on the main thread, refreshes the range spinner and only then starts the
	 * category download. An empty range list stops the chain, so categories are never fetched.
	 */
	public class DownloadRangeTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			arrRange = AudiWebServices.getRangeList();
			return null;

		}

		@Override
		protected void onPostExecute(Void result) {

			if (arrRange.size() > 0) {

				rangeAdapter.notifyDataSetChanged();
				new DownloadCategoryRangeTask().execute();

			}
		}

	}

	/**
	 * Second download. It fetches every category and, if any came back, rebuilds the model list
	 * for the current range and refreshes both adapters; an empty result leaves arrModel as it
	 * was.
	 */
	public class DownloadCategoryRangeTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			arrCategoryAll = AudiWebServices.getCategoryList();
			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			System.out.println("in post ex" + arrCategoryAll.size());
			if (arrCategoryAll.size() > 0) {
				// Filters for the range already selected, which may have been picked before the
				// categories arrived.
				filterModel(rangeId);
				rangeAdapter.notifyDataSetChanged();
				modelAdapter.notifyDataSetChanged();

			}

		}

	}

	/**
	 * Spinner adapter over arrRange that shows each range name. getItem returns the position, not
	 * the range, so listeners index arrRange themselves.
	 */
	public class RangeAdapter extends BaseAdapter {
		private TextView txtView;
		private Context mContext;

		public RangeAdapter(Context context) {
			mContext = context;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			return getCustomView(position, convertView, parent);
		}

		/**
		 * Reuses convertView when the spinner supplies one, otherwise inflates a row_spinners row;
		 * the same row is used for the closed spinner and the drop-down. txtView is reassigned on
		 * every call, so it only ever refers to the row being bound.
		 */
		public View getCustomView(int position, View convertView,
				ViewGroup parent) {

			InfoRange objRange = arrRange.get(position);

			View rowView = convertView;
			if (rowView == null) {
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.row_spinners, null);
				txtView = (TextView) rowView.findViewById(R.id.txt_name);

			} else {

				txtView = (TextView) rowView.findViewById(R.id.txt_name);

			}
			if (objRange != null) {
				txtView.setText(objRange.rang_name);

			}
			return rowView;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {

			return getCustomView(position, convertView, parent);
		}

		@Override
		public int getCount() {
			return arrRange.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

	}

	/**
	 * Same row pattern as RangeAdapter but over arrModel, and shared by both model spinners. The
	 * placeholder at index 0 shows whatever category_name a new InfoCategory holds.
	 */
	public class ModelAdapter extends BaseAdapter {
		private TextView txtView;
		private Context mContext;

		public ModelAdapter(Context context) {
			mContext = context;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			return getCustomView(position, convertView, parent);
		}

		public View getCustomView(int position, View convertView,
				ViewGroup parent) {

			InfoCategory objCategory = arrModel.get(position);

			View rowView = convertView;
			if (rowView == null) {
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.row_spinners, null);
				txtView = (TextView) rowView.findViewById(R.id.txt_name);

			} else {

				txtView = (TextView) rowView.findViewById(R.id.txt_name);

			}
			if (objCategory != null) {
				txtView.setText(objCategory.category_name);

			}
			return rowView;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {

			return getCustomView(position, convertView, parent);
		}

		@Override
		public int getCount() {
			return arrModel.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

	}

	/**
	 * Same row pattern over arrTitle. A null entry skips setText, so a reused row keeps its
	 * earlier text.
	 */
	public class TitleAdapter extends BaseAdapter {
		private TextView txtView;
		private Context mContext;

		public TitleAdapter(Context context) {
			mContext = context;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			return getCustomView(position, convertView, parent);
		}

		public View getCustomView(int position, View convertView,
				ViewGroup parent) {

			String methods = arrTitle.get(position);

			View rowView = convertView;
			if (rowView == null) {
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.row_spinners, null);
				txtView = (TextView) rowView.findViewById(R.id.txt_name);

			} else {

				txtView = (TextView) rowView.findViewById(R.id.txt_name);

			}
			if (methods != null) {
				txtView.setText(methods);

			}
			return rowView;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {

			return getCustomView(position, convertView, parent);
		}

		@Override
		public int getCount() {
			return arrTitle.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

	}

	/**
	 * Same row pattern over the two time slots in arrTime.
	 */
	public class TimeAdapter extends BaseAdapter {
		private TextView txtView;
		private Context mContext;

		public TimeAdapter(Context context) {
			mContext = context;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			return getCustomView(position, convertView, parent);
		}

		public View getCustomView(int position, View convertView,
				ViewGroup parent) {

			String methods = arrTime.get(position);

			View rowView = convertView;
			if (rowView == null) {
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.row_spinners, null);
				txtView = (TextView) rowView.findViewById(R.id.txt_name);

			} else {

				txtView = (TextView) rowView.findViewById(R.id.txt_name);

			}
			if (methods != null) {
				txtView.setText(methods);

			}
			return rowView;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {

			return getCustomView(position, convertView, parent);
		}

		@Override
		public int getCount() {
			return arrTime.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

	}

	/**
	 * Same row pattern over the purchase periods in arrPurchaseDate.
	 */
	public class PeriodAdapter extends BaseAdapter {
		private TextView txtView;
		private Context mContext;

		public PeriodAdapter(Context context) {
			mContext = context;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			return getCustomView(position, convertView, parent);
		}

		public View getCustomView(int position, View convertView,
				ViewGroup parent) {

			String objTxt = arrPurchaseDate.get(position);

			View rowView = convertView;
			if (rowView == null) {
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.row_spinners, null);
				txtView = (TextView) rowView.findViewById(R.id.txt_name);

			} else {

				txtView = (TextView) rowView.findViewById(R.id.txt_name);

			}
			if (objTxt != null) {
				txtView.setText(objTxt);

			}
			return rowView;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {

			return getCustomView(position, convertView, parent);
		}

		@Override
		public int getCount() {
			return arrPurchaseDate.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

	}

	/**
	 * Handles the date button and submit; any other view using this listener falls through the
	 * switch untouched.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_date1:

			// Seeds the dialog with today's date. The Activity keeps the dialog it created for an
			// id and reuses it on later showDialog calls, so these values only set up the first
			// dialog.
			Calendar c = Calendar.getInstance();
			myYear = c.get(Calendar.YEAR);
			myMonth = c.get(Calendar.MONTH);
			myDay = c.get(Calendar.DAY_OF_MONTH);
			showDialog(ID_TestDrive_DATEPICKER);

			break;

		case R.id.btn_submit:

			String str_firstname = edFirstName.getText().toString();
			String str_Lastname = edLastName.getText().toString();
			String str_carMakeCurrent = editCarMake.getText().toString();
			String str_addr1 = edit_addr1.getText().toString();
			String str_addr2 = edit_addr2.getText().toString();
			String str_phone = edit_phone.getText().toString();
			String str_mobile = edit_mobile.getText().toString();
			String str_email = edit_email.getText().toString();

			// Checks run in this order and stop at the first failure, showing one toast. The two
			// address fields are not checked and may be sent empty, and the email must also pass
			// StaticData.isEmailValid.
			if (testDriveTime.equals(""))

				showToast("Please select Test drive Time");

			else if (testDriveDate.equals(""))

				showToast("Please select test drive date");

			else if (purchaseDate.equals(""))

				showToast("Please select car purchase date");

			else if (str_firstname.equals(""))

				showToast("Please enter first name");

			else if (str_Lastname.equals(""))

				showToast("Please enterlast name");

			else if (str_carMakeCurrent.equals(""))

				showToast("Please enter car make");

			else if (str_phone.equals(""))

				showToast("Please enter phone number");

			else if (str_mobile.equals(""))

				showToast("Please enter  mobile");

			else if (str_email.equals(""))

				showToast("Please enter  email");

			else if (!StaticData.isEmailValid(str_email))
				showToast("Please enter  email valid");

			else {
				// Packs the form under the service's key names. curr_car_range carries the typed
				// car make text, and the range and model ids come from the spinner listeners as
				// they stand.
				Bundle bundle = new Bundle();
				bundle.putString("test_drive_range", rangeId);
				bundle.putString("test_drive_model", modelIdDesired);
				bundle.putString("test_drive_date", testDriveDate);
				bundle.putString("test_drive_time", testDriveTime);
				bundle.putString("curr_car_range", str_carMakeCurrent);
				bundle.putString("curr_car_model", modelIdCurrent);
				bundle.putString("buy_new_vehicle", purchaseDate);
				bundle.putString("cust_title", strTitle);
				bundle.putString("cust_fname", str_firstname);
				bundle.putString("cust_lname", str_Lastname);
				bundle.putString("cust_address1", str_addr1);
				bundle.putString("cust_address2", str_addr2);
				bundle.putString("cust_phone", str_phone);
				bundle.putString("cust_mobile", str_mobile);
				bundle.putString("cust_email", str_email);

				// The request runs in a background task; without a connection, nothing is sent.
				if (StaticData.isOnline(getBaseContext()))
					new sendTestDriveBook().execute(bundle);
				else
					showToast("Network connectivity not found!");

			}

			break;
		}
	}

	/**
	 * Long toast used for form validation and the offline notice.
	 */
	void showToast(String mssg) {

		Toast.makeText(getApplicationContext(), mssg, Toast.LENGTH_LONG).show();

	}

	/**
	 * Only ID_TestDrive_DATEPICKER builds a dialog, seeded from myYear, myMonth and myDay; any
	 * other id gets null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		switch (id) {
		case ID_TestDrive_DATEPICKER:

			return new DatePickerDialog(this, testDriveDateSetListener, myYear,
					myMonth, myDay);

		}
		return null;
	}

	/**
	 * Posts the booking Bundle on a worker thread and keeps the raw reply in response for
	 * onPostExecute.
	 */
	public class sendTestDriveBook extends AsyncTask<Bundle, Void, Void> {

		String response;

		@Override
		protected Void doInBackground(Bundle... params) {

			response = AudiWebServices.sendReqBookTestDriveService(params[0]);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Success needs the reply to be a JSON array whose first object has req_sent equal to
			// 1. A null reply, a parse error, an empty array or a missing key all show the failure
			// toast; optString returns an empty string for a missing key, so that case fails the
			// equals check.
			if (response != null)
				try {
					JSONArray objArray = new JSONArray(response);
					JSONObject objRes = objArray.getJSONObject(0);
					if (objRes.optString("req_sent").equals("1")) {
						showMessage("Book Test Drive Successfull!");

					} else {
						showMessage("Failed To Book Test Drive !");

					}

				} catch (Exception e) {

					showMessage("Failed To Book Test Drive !");
				}
			else
				showMessage("Failed To Book Test Drive !");

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;

		// Back finishes with RESULT_FIRST_USER and consumes the key; other keys keep the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(Activity.RESULT_FIRST_USER);
			finish();
			flag = true;
		}

		else {
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}

	@Override
	protected void onActivityResult(int requestcode, int resultcode, Intent i) {
		// Logs the result code from a returning screen; RESULT_FIRST_USER leaves this screen open.
		Log.d("CheckStartActivity", "onActivityResult and resultCode = "
				+ resultcode);
		// Any other result closes this screen too.
		if (resultcode == RESULT_FIRST_USER) {

			Log.e("PASS", "PAss");

		}
		else {
			Log.e("PASS", "PAss");
			finish();

		}
	}
}
