/*
 * Shows a quotation request form with contact fields and three spinners for range, model and
 * delivery method, and sends the filled form to a web service. onCreate binds the views and
 * adapters and starts DownloadRangeTask; when ranges arrive, the method list is filled and
 * DownloadCategoryRangeTask fetches every category, which filterModel narrows to the selected
 * range. The spinner listeners copy the chosen ids into shared fields, which the submit click
 * validates and packs into a Bundle for sendRequestQuatation. The adapters read the activity's
 * lists at draw time, so those lists are changed in onPostExecute or listener callbacks on the
 * main thread, followed by notifyDataSetChanged.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestQutationActivity extends Activity implements OnClickListener {
	EditText edFirstName, edLastName, edPhone, edMobile, edFax, edMail,
			edComments, edAddress;
	Spinner spinnerRange, spinnerModel, spinnerMethods;
	/**
	 * Current selections, null until a spinner listener or filterModel path sets them; the submit
	 * handler rejects the form while rangeId, modelId or strMethods is null or empty.
	 */
	String rangeId, modelId, rangeName, modelname, strMethods,
			getReqQuatationResponse;
	/**
	 * Replaced wholesale by DownloadRangeTask; the adapters read the field itself, not a captured
	 * list, so they see the new list after notifyDataSetChanged.
	 */
	ArrayList<InfoRange> arrRange = new ArrayList<InfoRange>();
	/**
	 * Every category of every range as downloaded; arrModel is rebuilt from it by filterModel.
	 */
	ArrayList<InfoCategory> arrCategoryAll = new ArrayList<InfoCategory>();
	/**
	 * Filtered categories for one range, always starting with a blank placeholder at index 0 once
	 * filterModel has run.
	 */
	ArrayList<InfoCategory> arrModel = new ArrayList<InfoCategory>();
	/**
	 * Filled only by addMethods, which appends, so each successful range download adds three more
	 * entries.
	 */
	ArrayList<String> arrMethod = new ArrayList<String>();
	RangeAdapter rangeAdapter = null;
	ModelAdapter modelAdapter = null;
	MethodsAdapter methodAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.requestquatation_screen);
		setTabLayout();

		edFirstName = (EditText) findViewById(R.id.edit_firstname);
		edLastName = (EditText) findViewById(R.id.edit_lastname);
		edPhone = (EditText) findViewById(R.id.edit_phone);
		edMobile = (EditText) findViewById(R.id.edit_mobile);
		edFax = (EditText) findViewById(R.id.edit_fax);
		edMail = (EditText) findViewById(R.id.edit_email);
		edComments = (EditText) findViewById(R.id.edit_comments);
		edAddress = (EditText) findViewById(R.id.edit_address);
		spinnerRange = (Spinner) findViewById(R.id.btn_selectRange);
		spinnerModel = (Spinner) findViewById(R.id.btn_selectmodel);
		spinnerMethods = (Spinner) findViewById(R.id.btn_selectmethod);
		ImageButton btnHome = (ImageButton) findViewById(R.id.imageButton1);

		rangeAdapter = new RangeAdapter(this);
		modelAdapter = new ModelAdapter(this);
		methodAdapter = new MethodsAdapter(this);
		spinnerRange.setAdapter(rangeAdapter);
		spinnerModel.setAdapter(modelAdapter);
		spinnerMethods.setAdapter(methodAdapter);

		findViewById(R.id.btn_submit).setOnClickListener(this);

		// Results land in onPostExecute, which runs on the main thread only after onCreate
		// returns, so the listeners set below are in place before any list is filled.
		downloadModelRange();

		spinnerRange.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// pos indexes arrRange directly because RangeAdapter.getCount returns
				// arrRange.size().
				rangeId = arrRange.get(pos).str_Rangeid;
				rangeName = arrRange.get(pos).rang_name;
				// Picking a range rebuilds the model list, and the model goes back to the
				// placeholder, so no model of the old range is kept.
				filterModel(rangeId);
				modelAdapter.notifyDataSetChanged();
				spinnerModel.setSelection(0);
				modelId = null;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				if (arrRange.size() > 0) {
					spinnerRange.setSelection(0);
					rangeId = arrRange.get(0).str_Rangeid;
					rangeName = arrRange.get(0).rang_name;
				}
			}
		});

		spinnerModel.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// Position 0 is the placeholder InfoCategory added by filterModel, so choosing it
				// stores that placeholder's id and name.
				modelId = arrModel.get(pos).category_id;
				modelname = arrModel.get(pos).category_name;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				if (arrModel.size() > 0) {
					spinnerModel.setSelection(0);
					modelId = arrModel.get(0).category_id;
					modelname = arrModel.get(0).category_name;
				}
			}
		});
		spinnerMethods.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// The chosen string itself is what gets sent as the "method" value.
				strMethods = arrMethod.get(pos);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				if (arrMethod.size() > 0) {
					spinnerMethods.setSelection(0);
					strMethods = arrMethod.get(0);
				}
			}
		});

		btnHome.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Finishing after the start keeps this screen off the back stack.
				Intent intent = new Intent(getApplicationContext(),
						HomeActivity.class);
				startActivity(intent);
				finish();
			}
		});

	}

	/**
	 * Renders arrRange rows of the outer activity; the same row layout serves the closed spinner
	 * and its drop-down.
	 */
	public class RangeAdapter extends BaseAdapter {

		private Context mContext;
		private TextView txtView;

		public RangeAdapter(Context c) {
			mContext = c;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		public View getCustomView(int position, View convertView,
				ViewGroup parent) {

			// The item is fetched before the view is built, so position must be below
			// arrRange.size(), which getCount guarantees.
			InfoRange objRange = arrRange.get(position);

			View rowView = convertView;
			// A recycled convertView is reused as is and only its text is replaced; txtView is
			// looked up again every call, so the field only ever holds the last drawn row's
			// TextView.
			if (rowView == null) {
				// inflate the layout
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.row_spinners, null);
				txtView = (TextView) rowView.findViewById(R.id.txt_name);
			} else {
				txtView = (TextView) rowView.findViewById(R.id.txt_name);
			}

			if (objRange != null)
				txtView.setText(objRange.rang_name);

			return rowView;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		public int getCount() {
			return arrRange.size();
		}

		public Object getItem(int position) {
			// Returns the boxed position rather than the InfoRange, so Spinner.getSelectedItem
			// yields an Integer; callers look items up in arrRange themselves.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

	}

	/**
	 * Same row logic as RangeAdapter but over arrModel, which changes each time a range is picked.
	 */
	public class ModelAdapter extends BaseAdapter {

		private Context mContext;
		private TextView txtView;

		public ModelAdapter(Context c) {
			mContext = c;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		public View getCustomView(int position, View convertView,
				ViewGroup parent) {
			InfoCategory objCategory = arrModel.get(position);

			View rowView = convertView;
			if (rowView == null) {
				// inflate the layout
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.row_spinners, null);
				txtView = (TextView) rowView.findViewById(R.id.txt_name);
			} else {
				txtView = (TextView) rowView.findViewById(R.id.txt_name);
			}

			if (objCategory != null)
				txtView.setText(objCategory.category_name);

			return rowView;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		public int getCount() {
			return arrModel.size();
		}

		public Object getItem(int pos) {
			return pos;
		}

		public long getItemId(int pos) {
			return pos;
		}
	}

	/**
	 * Same row logic over the fixed method names in arrMethod.
	 */
	public class MethodsAdapter extends BaseAdapter {

		private Context mContext;
		private TextView txtView;

		public MethodsAdapter(Context c) {
			mContext = c;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			return getCustomView(position, convertView, parent);
		}

		public View getCustomView(int position, View convertView,
				ViewGroup parent) {
			String methods = arrMethod.get(position);

			View rowView = convertView;
			if (rowView == null) {
				// inflate the layout
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.row_spinners, null);
				txtView = (TextView) rowView.findViewById(R.id.txt_name);
			} else {
				txtView = (TextView) rowView.findViewById(R.id.txt_name);
			}

			if (methods != null)
				txtView.setText(methods);

			return rowView;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		public int getCount() {
			return arrMethod.size();
		}

		public Object getItem(int pos) {
			return pos;
		}

		public long getItemId(int pos) {
			return pos;
		}

	}

	public void showMsg(String msg) {
		Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * When offline nothing is fetched and the spinners stay empty; the notify below runs at once,
	 * before the task finishes, so on first call arrMethod is still empty.
	 */
	public void downloadModelRange() {
		if (StaticData.isOnline(RequestQutationActivity.this)) {
			new DownloadRangeTask().execute();
		} else
			showMsg("Network conectivity not found");
		methodAdapter.notifyDataSetChanged();

	}

	/**
	 * Rebuilds arrModel from scratch: placeholder first, then every non-null category whose
	 * range_id matches case-insensitively. Example: categories with range_id "3", "5", "3" and
	 * rangId "3" give [placeholder, first, third]. A null rangId matches nothing because
	 * equalsIgnoreCase(null) is false, leaving just the placeholder.
	 */
	public void filterModel(String rangId) {
		arrModel.clear();
		// first entry is an empty placeholder model
		arrModel.add(new InfoCategory());
		// keep only the categories belonging to the given range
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
	 * Fetches all categories; started only from DownloadRangeTask after ranges succeed, so rangeId
	 * may already be set by the range spinner when this finishes.
	 */
	public class DownloadCategoryRangeTask extends
			AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			arrCategoryAll = AudiWebServices.getCategoryList();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			System.out.println("in post ex" + arrCategoryAll.size());
			// An empty result leaves arrModel untouched and the model spinner empty.
			if (arrCategoryAll.size() > 0) {
				// Fills the model list for the range already selected before notifying, so the
				// model spinner gets at least its placeholder row.
				filterModel(rangeId);
				rangeAdapter.notifyDataSetChanged();
				modelAdapter.notifyDataSetChanged();
				methodAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Fetches the ranges, then on success fills the methods and chains the category download.
	 */
	public class DownloadRangeTask extends
			AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			arrRange = AudiWebServices.getRangeList();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// On an empty range list neither the methods nor the categories are loaded, so the
			// form cannot pass validation.
			if (arrRange.size() > 0) {
				addMethods();
				rangeAdapter.notifyDataSetChanged();

				if (StaticData.isOnline(RequestQutationActivity.this)) {
					new DownloadCategoryRangeTask().execute();
				} else
					showMsg("Network conectivity not found");

			}
		}
	}

	/**
	 * The three names are both the labels shown and the values submitted.
	 */
	public void addMethods() {
		arrMethod.add("Courior");
		arrMethod.add("Email");
		arrMethod.add("Fax");

	}

	/**
	 * Same behaviour as showMsg.
	 */
	public void showMessage(String msg) {
		Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Inflates the shared tab bar into ll_bottom_bar; tabHome only gets the highlighted background
	 * and no listener, while the other four tabs share one MyTabClickListener.
	 */
	public void setTabLayout() {
		LinearLayout ll_tab_bar = (LinearLayout) findViewById(R.id.ll_bottom_bar);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View ll_view = inflater.inflate(R.layout.tab_layout, null, false);
		ll_view.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		// adding tab button to tab bar
		Button tabHome, tabContacts, tabOffers, tabNews, tabAboutUs;
		tabHome = (Button) ll_view.findViewById(R.id.tab_home);
		tabContacts = (Button) ll_view.findViewById(R.id.tab_contacts);
		tabOffers = (Button) ll_view.findViewById(R.id.tab_offers);
		tabNews = (Button) ll_view.findViewById(R.id.tab_news);
		tabAboutUs = (Button) ll_view.findViewById(R.id.tab_aboutus);
		MyTabClickListener mTabClickListener = new MyTabClickListener();
		tabHome.setBackgroundResource(R.drawable.tab_home_f);
		tabContacts.setOnClickListener(mTabClickListener);
		tabOffers.setOnClickListener(mTabClickListener);
		tabNews.setOnClickListener(mTabClickListener);
		tabAboutUs.setOnClickListener(mTabClickListener);

		ll_tab_bar.addView(ll_view);

	}

	/**
	 * Each handled tab opens its screen and finishes this one; unknown ids do nothing.
	 */
	private class MyTabClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tab_home:
				Intent intent = new Intent(RequestQutationActivity.this,
						HomeActivity.class);
				startActivity(intent);
				finish();
				break;
			case R.id.tab_contacts:
				Intent intent1 = new Intent(RequestQutationActivity.this,
						ContactActivity.class);
				startActivity(intent1);
				finish();
				break;
			case R.id.tab_offers:
				Intent intent2 = new Intent(RequestQutationActivity.this,
						OffersActivity.class);
				startActivity(intent2);
				finish();
				break;
			case R.id.tab_news:
				Intent intent3 = new Intent(RequestQutationActivity.this,
						NewsActivity.class);
				startActivity(intent3);
				finish();
				break;
			case R.id.tab_aboutus:
				Intent intent4 = new Intent(RequestQutationActivity.this,
						AboutUsActivity.class);
				startActivity(intent4);
				finish();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Back sets RESULT_FIRST_USER for any caller waiting on a result, finishes, and returns true
	 * to consume the key; other keys keep default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retvalue = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			setResult(RESULT_FIRST_USER);
			finish();
			retvalue = true;
			break;
		default:
			retvalue = super.onKeyDown(keyCode, event);
			break;
		}

		return retvalue;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			String str_firstname = edFirstName.getText().toString();
			String str_Lastname = edLastName.getText().toString();
			String str_comment = edComments.getText().toString();
			String str_fax = edFax.getText().toString();
			String str_mail = edMail.getText().toString();
			String str_mobile = edMobile.getText().toString();
			String str_phone = edPhone.getText().toString();
			String str_address = edAddress.getText().toString();

			if (str_firstname.equals("")) {
				edFirstName.setError("Please enter first name");
				edFirstName.requestFocus();
			} else if (str_Lastname.equals("")) {
				showMsg("Please enterlast name");
			} else if (str_comment.equals("")) {
				showMsg("Please enter comments");
			} else if (str_fax.equals("")) {
				showMsg("Please enter fax");
			} else if (str_address.equals("")) {
				showMsg("Please enter address");
			} else if (str_mail.equals("")) {
				showMsg("Please enter email id");
			} else if (str_mobile.equals("")) {
				showMsg("Please enter mobile number");
			} else if (str_phone.equals("")) {
				showMsg("Please enter telephone number");
			}

			else if (rangeId == null || rangeId.equals("")) {
				showMsg("Please select range");
			} else if (modelId == null || modelId.equals("")) {
				showMsg("Please selct any model");
			} else if (strMethods == null || strMethods.equals("")) {
				showMsg("Please select method");
			} else if (!StaticData.isEmailValid(str_mail)) {
				showMsg("Please enter valid email");
			} else {
				// These keys are what AudiWebServices.getRequestQuatation receives; the names the
				// user picked (rangeName, modelname) are not sent, only ids.
				Bundle bundle = new Bundle();
				bundle.putString("firstName", str_firstname);
				bundle.putString("lastName", str_Lastname);
				bundle.putString("comment", str_comment);
				bundle.putString("fax", str_fax);
				bundle.putString("mail", str_mail);
				bundle.putString("mobile", str_mobile);
				bundle.putString("phone", str_phone);
				bundle.putString("rangeId", rangeId);
				bundle.putString("modelId", modelId);
				bundle.putString("method", strMethods);
				bundle.putString("address", str_address);
				// Each valid click starts a new task, so repeated taps send repeated requests.
				new sendRequestQuatation().execute(bundle);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Sends the bundle off the main thread and reports the outcome with a toast.
	 */
	public class sendRequestQuatation extends
			AsyncTask<Bundle, Void, Void> {
		/**
		 * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
		 * write visible on the main thread.
		 */
		String response;

		@Override
		protected Void doInBackground(Bundle... params) {
			response = AudiWebServices.getRequestQuatation(params[0]);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (response != null) {
				try {

					// Expects a JSON array whose first object carries req_sent; "1" means success.
					// A missing key gives "" from optString and counts as failure, and any parse
					// or index error lands in the catch.
					JSONArray array = new JSONArray(response);
					JSONObject objRes = array.getJSONObject(0);
					if (objRes.optString("req_sent").equals("1"))
						showMessage("Request Quatation Successfull!");
					else
						showMessage("Failed To Request Quatation  !");

				} catch (Exception ex) {
					showMessage("Failed To Request Quatation  !");
				}
			} else
				showMessage("Failed To Request Quatation  !");
			// Shown after the result toast on every path, including failures.
			Toast.makeText(getApplicationContext(), "send",
					Toast.LENGTH_LONG).show();
		}
	}

}
