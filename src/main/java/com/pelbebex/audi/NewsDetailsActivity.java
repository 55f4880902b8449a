/*
 * Shows one news item passed in through intent extras: the title in the header, an image loaded
 * from its URL, and the description rendered as HTML in a WebView. It carries the same tab bar,
 * home button, back-key result and onActivityResult handling as the news list. If there are no
 * extras the fields stay null, the image load is skipped and the header receives null.
 */
package com.pelbebex.audi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvedex.audi.imageloader.ImageLoader;

public class NewsDetailsActivity extends Activity {

	/**
	 * Filled from the IMG_URL, DESC and TITLE extras set by NewsActivity; each stays null when its
	 * extra or the whole bundle is missing.
	 */
	String img_url, description, title;
	WebView web_description;
	TextView txt_header;
	ImageView img_news;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_details_screen);

		Bundle bundle = getIntent().getExtras();

		// getExtras returns null when the intent carries no extras, so the reads are guarded.
		if (bundle != null) {

			img_url = bundle.getString("IMG_URL");
			description = bundle.getString("DESC");
			title = bundle.getString("TITLE");
		}

		txt_header = (TextView) findViewById(R.id.txt_header_date);
		web_description = (WebView) findViewById(R.id.web_description);
		img_news = (ImageView) findViewById(R.id.selected_imageview);

		// Transparent, so the screen background shows behind the page. The description text is
		// wrapped in white font to match.
		web_description.setBackgroundColor(Color.TRANSPARENT);

		// With no URL, the image view keeps its layout default and no load is requested.
		if (img_url != null) {
			img_news.setTag(img_url);
			ImageLoader.getInstanceImageLoader(this).DisplayImage(img_url,
					img_news);
		}
		ImageButton btnHome = (ImageButton) findViewById(R.id.imageButton1);
		btnHome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						HomeActivity.class);
				startActivity(intent);
				finish();
			}
		});

	

	// The description is inserted into the HTML unescaped, so any markup it contains is rendered.
	// A null description becomes the text "null" through string concatenation.
	String strHtmlTxtContent = "<font color='white'>"+description+"</font>";
	// loadData renders the string as a page with the given MIME type and encoding, on the
	// transparent background set above.
	web_description.loadData(strHtmlTxtContent, "text/html", "UTF-8");
	txt_header.setText(title);
	setTabLayout();
}
/**
 * Set Tab Layout
 * */
public void setTabLayout() {

	final LinearLayout ll_tab_bar = (LinearLayout) findViewById(R.id.ll_bottom_bar);

	LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	View ll_view = inflater.inflate(R.layout.tab_layout, null, false);
	ll_view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
			ViewGroup.LayoutParams.FILL_PARENT));

	Button tabHome = (Button) ll_view.findViewById(R.id.tab_home);
	Button tabContacts = (Button) ll_view.findViewById(R.id.tab_contacts);
	Button tabOffers = (Button) ll_view.findViewById(R.id.tab_offers);
	Button tabNews = (Button) ll_view.findViewById(R.id.tab_news);
	Button tabAboutUs = (Button) ll_view.findViewById(R.id.tab_aboutus);

	MyTabClickListener mTabClickListener = new MyTabClickListener();
	// The news tab is highlighted and gets no listener, so tapping it on this screen does nothing.
	tabNews.setBackgroundResource(R.drawable.tab_news_f);

	tabContacts.setOnClickListener(mTabClickListener);
	tabOffers.setOnClickListener(mTabClickListener);
	tabHome.setOnClickListener(mTabClickListener);
	tabAboutUs.setOnClickListener(mTabClickListener);
	ll_tab_bar.addView(ll_view);
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	boolean bReturn = true;
	if (keyCode == KeyEvent.KEYCODE_BACK) {
		// NewsActivity reads RESULT_FIRST_USER as a back press and stays open; any other exit from
		// this screen leaves RESULT_CANCELED and closes the list too.
		setResult(RESULT_FIRST_USER);
		finish();
	} else {
		bReturn = super.onKeyDown(keyCode, event);
	}
	return bReturn;
}

protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	Log.d("CheckStartActivity", "onActivityResult and resultCode = "
			+ resultCode);
	// Any result code other than RESULT_FIRST_USER finishes this screen as well.
	if (resultCode == RESULT_FIRST_USER) {
		Log.e("PASS", "PAss");
	} else {
		Log.e("PASS", "PAss");
		finish();
	}
}

// Tab Click Listener - private class
private class MyTabClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.tab_home: {

			Intent intent = new Intent(NewsDetailsActivity.this,
					HomeActivity.class);
			startActivity(intent);
			finish();
		}
			break;

		case R.id.tab_contacts:

			// Declared here and reused by the later cases through assignment, because the cases
			// share one switch scope.
			Intent intent = new Intent(NewsDetailsActivity.this,
					ContactActivity.class);
			startActivity(intent);
			finish();
			break;

		case R.id.tab_offers:
			intent = new Intent(NewsDetailsActivity.this,
					OffersActivity.class);
			startActivity(intent);
			finish();
			break;

		case R.id.tab_news:

			intent = new Intent(NewsDetailsActivity.this, NewsActivity.class);
			startActivity(intent);
			finish();
			break;

		case R.id.tab_aboutus:

			intent = new Intent(NewsDetailsActivity.this,
					AboutUsActivity.class);
			startActivity(intent);
			finish();
			break;
		}

	}

}
}
