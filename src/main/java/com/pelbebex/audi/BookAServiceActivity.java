/*
 * Shows a service-booking form where the user picks a car range, a model within that range and a
 * preferred time slot from three spinners, fills in text fields, toggles a yes/no button and
 * submits. On creation it downloads the range list, and only once ranges arrive does it download
 * the full category list, chaining two background tasks. Each model list is derived by filtering
 * those categories by the selected range id. Spinner listeners and the radio group store choices
 * in fields that uploadBookService validates and packs into a JSON request; a third task posts it
 * and shows the reply as a toast. A bottom tab bar and a home button leave the screen by starting
 * another activity and finishing this one.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvedex.audi.data.InfoCategory;
import com.fenvedex.audi.data.InfoRange;
import com.fenvedex.audi.webservices.AudiWebServices;
import com.pelbebex.audi.util.StaticData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for the yes/no toggle and the submit button, while the home button,
 * the spinners and the tabs get their own listeners.
 */
public class BookAServiceActivity extends Activity implements
		View.OnClickListener {

	Button btn_prefferdtime;
	/**
	 * Set by the spinner listeners and the radio group and read only in uploadBookService, where
	 * null or empty counts as not chosen and stops the submit.
	 */
	private String range_id, model_id, range_name, model_name,
			select_time, service_type;
	/**
	 * Sent to the server as "a" when true and "b" when false.
	 */
	private boolean mob_required = false;
	RadioGroup radioGroup;
	private Spinner spinnerRange,spinnerModel;
	private Spinner spinnerPrefertime;

	private EditText edit_name, edit_mobile, edit_mileage, edit_email,
			edit_variant, edit_reg_no;

	
	/**
	 * Replaced as a whole by DownloadRangeTask rather than refilled; the adapters read the field
	 * on every call, so they see the new list once notified.
	 */
	ArrayList<InfoRange> arrRange = new ArrayList<InfoRange>();
	/**
	 * Holds categories for all ranges, and arrModel is rebuilt from it by filterModel whenever the
	 * range changes or the categories arrive.
	 */
	ArrayList<InfoCategory> arrCategoryAll = new ArrayList<InfoCategory>();
	ArrayList<InfoCategory> arrModel = new ArrayList<InfoCategory>();
	/**
	 * Filled once by addTimeList before the time adapter is attached.
	 */
	ArrayList<String> arrTime = new ArrayList<String>();
	RangeAdapter rangeAdapter = null;
	ModelAdapter modelAdapter = null;
	TimeAdapter timeAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_service_screen);

		radioGroup = (RadioGroup) findViewById(R.id.grp_details);
		findViewById(R.id.radio_reg_service).setSelected(true);
		spinnerRange = (Spinner) findViewById(R.id.btn_range);
		spinnerModel = (Spinner) findViewById(R.id.btn_model);
		spinnerPrefertime = (Spinner) findViewById(R.id.btn_prefertime);

		edit_name = (EditText) findViewById(R.id.edit_name);
		edit_mobile = (EditText) findViewById(R.id.edit_mobile);
		edit_email = (EditText) findViewById(R.id.edit_email);
		edit_variant = (EditText) findViewById(R.id.edit_variant);
		edit_reg_no = (EditText) findViewById(R.id.edit_regno);
		edit_mileage = (EditText) findViewById(R.id.edit_mileage);

		// The download only starts here; its onPostExecute runs on the main thread after onCreate
		// returns, by which time the adapters created below exist.
		addTimeList();
		downloadModelRange();
		setTabLayout();
		
		timeAdapter = new TimeAdapter(this);
		rangeAdapter = new RangeAdapter(this);
		modelAdapter = new ModelAdapter(this);
		spinnerPrefertime.setAdapter(timeAdapter);
		spinnerRange.setAdapter(rangeAdapter);
		spinnerModel.setAdapter(modelAdapter);

		btn_prefferdtime = (Button) findViewById(R.id.btn_isPrefertime);
		findViewById(R.id.btn_submit).setOnClickListener(this);
		// mob_required starts false, so the button first shows btn_no. onClick keeps the
		// background in step with each toggle.
		if (!mob_required) {
			btn_prefferdtime.setBackgroundResource(R.drawable.btn_no);

		} else {
			btn_prefferdtime.setBackgroundResource(R.drawable.btn_yes);

		}

		btn_prefferdtime.setOnClickListener(this);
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
					int pos, long id) {
				// pos indexes arrRange directly, since the range adapter adds no placeholder row.
				range_id=arrRange.get(pos).str_Rangeid;
				range_name=arrRange.get(pos).rang_name;
				// Changing the range rebuilds the model list in place, and the model adapter has
				// to be told afterwards. The model goes back to the placeholder, so no model of the
				// old range is kept.
				filterModel(range_id);
				modelAdapter.notifyDataSetChanged();
				spinnerModel.setSelection(0);
				model_id=null;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				if(arrRange.size()>0){
					spinnerRange.setSelection(0);
					range_id=arrRange.get(0).str_Rangeid;
					range_name=arrRange.get(0).rang_name;
				}
			}
		});

		spinnerModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// Row 0 is the empty InfoCategory that filterModel puts first, so picking it
				// stores that object's default id and name.
				model_id=arrModel.get(pos).category_id;
				model_name=arrModel.get(pos).category_name;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				if(arrModel.size()>0){
					spinnerModel.setSelection(0);
					model_id=arrModel.get(0).category_id;
					model_name=arrModel.get(0).category_name;
				}
			}
		});

		spinnerPrefertime
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int pos, long id) {
						spinnerPrefertime.setSelection(pos);
						// arrTime has two entries, so pos 0 gives "09:00AM to 01:00PM" and pos 1
						// gives "04:30PM to 08:30PM".
						select_time = arrTime.get(pos);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						// With nothing selected, the time falls back to the first slot.
						spinnerPrefertime.setSelection(0);
						select_time = arrTime.get(0);
					}
				});

	}

	/**
	 * Appends without clearing, so each call adds both slots again; only onCreate calls it.
	 */
	public void addTimeList() {
		arrTime.add("09:00AM to 01:00PM");
		arrTime.add("04:30PM to 08:30PM");
	}

	public void uploadBookService() {
		// Only two radio ids map to codes, so any other checked id, including -1 for none, leaves
		// service_type as it was.
		switch (radioGroup.getCheckedRadioButtonId()) {
		case R.id.radio_reg_service:
			service_type = "a";
			break;

		case R.id.radio_maintennace:
			service_type = "b";
			break;
		}
		
		

		String name = edit_name.getText().toString().trim();
		String mileage = edit_mileage.getText().toString().trim();
		String mobile = edit_mobile.getText().toString().trim();
		String email = edit_email.getText().toString().trim();
		String reg_no = edit_reg_no.getText().toString().trim();
		String variant = edit_variant.getText().toString().trim();

		// Checks run in this order and only the first failure is shown; with both name and mobile
		// empty, only "Please enter name" appears. The email format is checked last, after every
		// presence check has passed.
		if (name.equals("")) {
			showMessage("Please enter name");
		} else if (mobile.equals("")) {
			showMessage("Please enter mobile");
		} else if (email.equals("")) {
			showMessage("Please enter email");
		} else if (variant.equals("")) {
			showMessage("Please enter variant");
		} else if (mileage.equals("")) {
			showMessage("Please enter mileage");
		} else if (reg_no.equals("")) {
			showMessage("Please enter registration number");
		} else if (range_id==null || range_id.equals("")) {
			showMessage("Please select range");
		} else if (model_id == null || model_id.equals("")) {
			showMessage("Please select model");
		} else if (service_type == null || service_type.equals("")) {
			showMessage("Please Select any service type");
		} else if (select_time == null || select_time.equals("")) {
			showMessage("Please select preffered time of day");
		} else if (!StaticData.isEmailValid(email)) {
			showMessage("Please enter valid email");
		} else {
			try {
				// The outer object names the endpoint under "request", and all form fields and
				// credentials go in the nested "para" object.
				JSONObject param = new JSONObject();
				param.put("request", "audi_forms/save_book_service");

				JSONObject para = new JSONObject();
				para.put("username", "audi");
				para.put("password", "YOUR_API_PASSWORD");
				para.put("cust_name", name);
				para.put("cust_mobile", mobile);
				para.put("cust_email", email);
				para.put("car_range", range_id);

				para.put("car_model", model_id);
				para.put("car_variant", variant);
				para.put("car_mileage", mileage);
				para.put("car_regno", reg_no);
				para.put("service_type", service_type);

				para.put("service_time", select_time);
				// The toggle uses the same "a"/"b" letters as the service type codes.
				para.put("mob_required", mob_required ? "a" : "b");

				param.put("para", para);

				// Only the request name is logged; the payload holds credentials and personal data
				Log.d("Params String", param.optString("request"));
				String params = param.toString();
				// Without connectivity the request is dropped after a toast, and nothing retries
				// it.
				if (StaticData.isOnline(getBaseContext())) {
					new BookAserviceTask().execute(params);
				} else {
					showMsg("Network conectivity not found");
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Uses the activity as the toast context, while showMsg uses the base context; both show a
	 * short toast.
	 */
	public void showMessage(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void downloadModelRange() {
		if (StaticData.isOnline(getBaseContext())) {
			new DownloadRangeTask().execute();
		} else {
			showMsg("Network conectivity not found");
		}
	}
	public void showMsg(String msg) {
		Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
	}
	/**
	 * params[0] is the JSON string built in uploadBookService. The reply is kept in a field so
	 * that onPostExecute, on the main thread, can read it.
	 */
	public class BookAserviceTask extends AsyncTask<String, Void, Void> {
		String response;

		@Override
		protected Void doInBackground(String... params) {
			response = AudiWebServices.uploadBookAservice(params[0]);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (response != null) {
				try {
					// Expects a JSON array whose first object carries req_sent, where "1" means
					// success. A body that is not an array, or an empty array, throws and falls
					// through to the failure toast.
					JSONObject objRes = new JSONArray(response).getJSONObject(0);
					if (objRes.optString("req_sent").equals("1")) {
						showMessage("Book Service Successfull!");
					} else {
						showMessage("Failed To Book Service !");
					}
				} catch (Exception e) {
					showMessage("Failed To Book Service !");
				}
			} else {
				showMessage("Failed To Book Service !");
			}
		}
	}

	/**
	 * Puts a fresh empty InfoCategory first so the model spinner always has a row 0, then appends
	 * each category whose range_id equals rangId ignoring case. For example, categories with range
	 * ids "3", "5" and "3" give three rows for rangId "3": the placeholder and two matches. A null
	 * rangId matches nothing, leaving only the placeholder.
	 */
	public void filterModel(String rangId) {
		arrModel.clear();
		arrModel.add(new InfoCategory());
		for (int i = 0; i < arrCategoryAll.size(); i++) {
			InfoCategory objCatgory = arrCategoryAll.get(i);
			// Null entries in the downloaded list are skipped.
			if (objCatgory != null
					&& objCatgory.range_id.equalsIgnoreCase(rangId)) {
				arrModel.add(objCatgory);
			}
		}

	}

	/**
	 * Runs the range download off the main thread and starts the category download only when at
	 * least one range came back; an empty list stops the chain without a message.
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
				if (StaticData.isOnline(getBaseContext())) {
					new DownloadCategoryRangeTask().execute();
				} else {
					showMsg("Network conectivity not found");
				}
			}
		}
	}

	public class DownloadCategoryRangeTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Fetched only after ranges exist, so filterModel can use a range id chosen from them.
			arrCategoryAll = AudiWebServices.getCategoryList();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			System.out.println("in post ex" + arrCategoryAll.size());
			if (arrCategoryAll.size() > 0) {
				// Filters for the range already selected, which may have been picked before the
				// categories arrived.
				filterModel(range_id);
				// Notifying the range adapter as well makes it redraw, even though arrRange is not
				// changed here.
				rangeAdapter.notifyDataSetChanged();
				modelAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Reads arrModel on every call and keeps no copy. getItem returns the position rather than the
	 * element, so callers index arrModel themselves, as the model listener does.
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

			// A row layout is inflated only when no recycled view is passed in. Either way the
			// text view is looked up again, because txtView is one field shared by all rows and is
			// overwritten on each call.
			if (rowView == null) {
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.row_spinners, null);
				txtView = (TextView) rowView.findViewById(R.id.txt_name);
			} else {
				txtView = (TextView) rowView.findViewById(R.id.txt_name);
			}
			// A null entry leaves the row's text as inflated or as recycled from another position.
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
		public Object getItem(int pos) {
			return pos;
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}
	}

	/**
	 * Follows the same row pattern as ModelAdapter over the fixed arrTime list, so its count stays
	 * at the number of slots added by addTimeList.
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
			String time = arrTime.get(position);
			View rowView = convertView;

			if (rowView == null) {
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.row_spinners, null);
				txtView = (TextView) rowView.findViewById(R.id.txt_name);
			} else {
				txtView = (TextView) rowView.findViewById(R.id.txt_name);
			}
			if (time != null) {
				txtView.setText(time);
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
		public Object getItem(int pos) {
			return pos;
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}
	}

	/**
	 * Follows the same row pattern over arrRange, whose count is zero until DownloadRangeTask
	 * replaces the list.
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
	 * Inflates the shared tab bar into the bottom layout. The home tab gets the focused background
	 * and no listener, so the home case in MyTabClickListener is never reached from this bar.
	 */
	public void setTabLayout() {

		LinearLayout ll_tab_bar = (LinearLayout) findViewById(R.id.ll_bottom_bar);
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View ll_view = mInflater.inflate(R.layout.tab_layout, null, false);
		ll_view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		Button tabHome = (Button)ll_view.findViewById(R.id.tab_home);
		Button tabContacts = (Button)ll_view.findViewById(R.id.tab_contacts);
		Button tabOffers = (Button)ll_view.findViewById(R.id.tab_offers);
		Button tabNews = (Button)ll_view.findViewById(R.id.tab_news);
		Button tabAboutUs = (Button)ll_view.findViewById(R.id.tab_aboutus);

		MyTabClickListener mTabClickListener = new MyTabClickListener();
		tabHome.setBackgroundResource(R.drawable.tab_home_f);
		tabContacts.setOnClickListener(mTabClickListener);
		tabOffers.setOnClickListener(mTabClickListener);
		tabNews.setOnClickListener(mTabClickListener);
		tabAboutUs.setOnClickListener(mTabClickListener);
		ll_tab_bar.addView(ll_view);
		
	}
	/**
	 * Each handled tab starts its target activity and finishes this one, so Back from the new
	 * screen does not return to this form.
	 */
	private class MyTabClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tab_home:
				Intent home = new Intent(BookAServiceActivity.this,HomeActivity.class);
				startActivity(home);
				finish();
				break;
			case R.id.tab_contacts:
				Intent contact = new Intent(BookAServiceActivity.this,ContactActivity.class);
				startActivity(contact);
				finish();
				break;
			case R.id.tab_offers:
				Intent offer = new Intent(BookAServiceActivity.this,OffersActivity.class);
				startActivity(offer);
				finish();
				break;
			case R.id.tab_news:
				Intent news = new Intent(BookAServiceActivity.this,NewsActivity.class);
				startActivity(news);
				finish();
				break;
			case R.id.tab_aboutus:
				Intent about = new Intent(BookAServiceActivity.this,AboutUsActivity.class);
				startActivity(about);
				finish();
				break;

			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Each tap flips mob_required, which is read only when the form is submitted.
		case R.id.btn_isPrefertime:
			if (!mob_required) {
				mob_required = true;
				btn_prefferdtime.setBackgroundResource(R.drawable.btn_yes);

			} else {
				mob_required = false;
				btn_prefferdtime.setBackgroundResource(R.drawable.btn_no);

			}
			break;

		case R.id.btn_submit:
			uploadBookService();
			break;
		}
	}

	/**
	 * Back sets RESULT_FIRST_USER for any caller that started this screen for a result, finishes,
	 * and returns true to consume the key; every other key gets the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flagResult = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			this.setResult(RESULT_FIRST_USER);
			finish();

		}else {
			flagResult = super.onKeyDown(keyCode, event);
		}
		return flagResult;
	}

	/**
	 * Finishes this screen for any result code except RESULT_FIRST_USER, so a child activity
	 * returning that code keeps this form open. Both branches log the same text.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Log.d("CheckStartActivity", "onActivityResult and resultCode = "
				+ resultCode);
		if (resultCode == RESULT_FIRST_USER) {
			Log.e("PASS", "PAss");
		} else {
			Log.e("PASS", "PAss");
			finish();
		}
	}

}
