/*
 * Drives each content screen in Robolectric against the service from Screens.service(). The
 * screens fill their views after the service replies, so each test waits with waitUntil for the
 * rows, text or drawables it needs before asserting. Taps are followed through the Intents the
 * screens start, and the next screen is built from that Intent so that it gets the same extras.
 * Most assertions pin the exact texts shown; one also reads the body of a request the service
 * received, and the last test cuts the network to check that nothing is sent.
 */
package com.pelbebex.audi;

import static com.pelbebex.audi.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AudiWebServiceStandIn;

/** The screens that show the web service's data, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {

	/**
	 * Kept so a test can read the request bodies the service received, as the offers test does.
	 */
	private AudiWebServiceStandIn service;

	@Before
	public void startService() {
		service = Screens.service();
	}

	/**
	 * Looks the text view up in the whole activity; the overload below looks it up within one list
	 * row.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Waits for the list's rows, then taps the row and returns the Intent it started. */
	private static Intent tapRow(final Activity a, final ListView list, int rows, int pos) throws Exception {
		// rows counts visible children, which equals the item count only while every item fits on
		// screen.
		waitUntil(() -> list.getChildCount() == rows);
		shadowOf(list).performItemClick(pos);
		// Returns the first started Intent not read yet, or null if the tap started nothing.
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Building from the captured Intent hands its extras to the next screen.
	 */
	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void aboutUsShowsThePageText() throws Exception {
		final AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		final WebView web = about.findViewById(R.id.webView_about);
		// getLastLoadData stays null until the page HTML has been passed to the WebView.
		waitUntil(() -> shadowOf(web).getLastLoadData() != null);
		assertEquals("<font color='white'><h2>About us</h2><p>Your dealer since 1998: new and approved used cars,"
				+ " service and genuine parts.</p></font>", shadowOf(web).getLastLoadData().data);
	}

	@Test
	public void newsListsItemsAndARowOpensItsDetails() throws Exception {
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
		final ListView list = news.findViewById(R.id.listView1);
		waitUntil(() -> list.getChildCount() == 2);
		// Child 1 is the second news item.
		View row = list.getChildAt(1);
		assertEquals("Service week offer", text(row, R.id.txt_news_title));
		assertEquals("20% off labour on every service this month.", text(row, R.id.txt_news_description));
		final ImageView image = row.findViewById(R.id.image_car);
		// The row image shows later than its text, so the test waits for a drawable.
		waitUntil(() -> image.getDrawable() != null);

		// Taps row 0, the first item, so the details carry its title rather than the one checked
		// above.
		Intent details = tapRow(news, list, 2, 0);
		NewsDetailsActivity detail = open(NewsDetailsActivity.class, details);
		assertEquals("New A3 Sportback arrives", text(detail, R.id.txt_header_date));
		assertEquals("<font color='white'><p>The new <b>A3 Sportback</b> is in our showroom from today."
				+ " Book a test drive online.</p></font>",
				shadowOf((WebView) detail.findViewById(R.id.web_description)).getLastLoadData().data);
		final ImageView main = detail.findViewById(R.id.selected_imageview);
		// The tag holds the image URL; checking only its ending avoids pinning the service's host
		// and port.
		assertTrue(((String) main.getTag()).endsWith("/images/a3.png"));
		waitUntil(() -> main.getDrawable() != null);
	}

	@Test
	public void contactShowsTheFirstContactAndItsRowOpensTheMap() throws Exception {
		final ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
		// Waits on the mail field; the other fields are then checked without waiting, so they must
		// be filled in the same step as the mail.
		waitUntil(() -> text(contact, R.id.txt_mail).equals("sales@dealer.example"));
		assertEquals("Showroom, Sheikh Zayed Road, Dubai", text(contact, R.id.txt_address));
		assertEquals("+971 4 123 4567", text(contact, R.id.txt_phone));
		assertEquals("+971 4 123 4568", text(contact, R.id.txt_fax));

		// This row must start LocationActivity with latitude, longitude and address as the string
		// extras LAT, LONGI and ADDRS.
		contact.findViewById(R.id.rl_row4).performClick();
		Intent map = shadowOf(contact).getNextStartedActivity();
		assertEquals(LocationActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("25.2048", map.getStringExtra("LAT"));
		assertEquals("55.2708", map.getStringExtra("LONGI"));
		assertEquals("Showroom, Sheikh Zayed Road, Dubai", map.getStringExtra("ADDRS"));
	}

	@Test
	public void offersOpenTheirItemsAndAnItemItsCar() throws Exception {
		OffersActivity offers = Robolectric.buildActivity(OffersActivity.class).setup().get();
		final ListView list = offers.findViewById(R.id.listView1);
		waitUntil(() -> list.getChildCount() == 2);
		View row = list.getChildAt(1);
		assertEquals("Finance offers", text(row, R.id.txt_offers_title));
		assertEquals("0% finance over 5 years", text(row, R.id.txt_offers_subtitle));

		// Position 1 is the second offer, Finance offers, so the item screen repeats that row's
		// title and subtitle in its header.
		OffersListActivity items = open(OffersListActivity.class, tapRow(offers, list, 2, 1));
		assertEquals("Finance offers", text(items, R.id.txt_ads_title));
		assertEquals("0% finance over 5 years", text(items, R.id.txt_ads_subtitle));
		final ListView itemList = items.findViewById(R.id.listView1);
		waitUntil(() -> itemList.getChildCount() == 2);
		assertEquals("Q5 2.0 TFSI quattro", text(itemList.getChildAt(0), R.id.txt_car_title));
		assertEquals("A3 Sedan with no down payment.", text(itemList.getChildAt(1), R.id.txt_desc));

		Intent car = tapRow(items, itemList, 2, 0);
		// The default true makes a missing extra fail too: a car reached from an offer opens as
		// not new.
		assertFalse(car.getBooleanExtra("IS_NEW_CAR", true));
		final NewCarSpecificationActivity spec = open(NewCarSpecificationActivity.class, car);
		waitUntil(() -> text(spec, R.id.txt_weight).equals("1,795 kg"));
		// For this non-new car the download button is hidden; the new-car path below expects it
		// visible.
		assertEquals(View.GONE, spec.findViewById(R.id.btn_download).getVisibility());
		// Reads the last cars/get_cars request, so earlier ones in this test do not count; 31 is
		// the category sent for the tapped Q5 item.
		assertEquals("31", service.received("cars/get_cars").get(service.received("cars/get_cars").size() - 1)
				.getString("category"));
	}

	@Test
	public void newCarsGoFromRangeToCategoryToSpecification() throws Exception {
		NewCarHomeActivity ranges = Robolectric.buildActivity(NewCarHomeActivity.class).setup().get();
		final ListView list = ranges.findViewById(R.id.listView1);
		// Three ranges; A3 comes first.
		waitUntil(() -> list.getChildCount() == 3);
		assertEquals("A3", text(list.getChildAt(0), R.id.textView1));

		NewCarImageListActivity categories = open(NewCarImageListActivity.class, tapRow(ranges, list, 3, 0));
		final ListView catList = categories.findViewById(R.id.listView1);
		waitUntil(() -> catList.getChildCount() == 2);
		assertEquals("A3 Sportback", text(catList.getChildAt(0), R.id.textView1));
		assertEquals("A3 Sedan", text(catList.getChildAt(1), R.id.textView1));

		// Position 1 is the second category, A3 Sedan.
		final NewCarSpecificationActivity spec = open(NewCarSpecificationActivity.class, tapRow(categories, catList, 2, 1));
		// The specification arrives after the screen opens, so waiting on the chassis text means
		// the rest is filled.
		waitUntil(() -> text(spec, R.id.txt_chasis).equals("Four-door saloon"));
		assertEquals("A3 Sedan", text(spec, R.id.top_header));
		assertEquals("2012-01-12 09:00:00", text(spec, R.id.txt_year));
		assertEquals("0-100 km/h in 7.3 s", text(spec, R.id.txt_drive_perform));
		assertEquals("5.9 l/100 km", text(spec, R.id.txt_fuelcons));
		assertEquals("6-speed manual", text(spec, R.id.txt_drivetrans));
		assertEquals("1,320 kg", text(spec, R.id.txt_weight));
		assertEquals(View.VISIBLE, spec.findViewById(R.id.btn_download).getVisibility());
	}

	@Test
	public void usedCarsAreFilteredByTheYearAndModelChosen() throws Exception {
		UsedCarsHomeActivity search = Robolectric.buildActivity(UsedCarsHomeActivity.class).setup().get();
		search.findViewById(R.id.ll_row1).performClick();
		ListView years = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.list_comman);
		// The year list starts at 1970, so position 2011 - 1970 = 41 selects 2011.
		shadowOf(years).performItemClick(2011 - 1970);
		assertEquals("2011", text(search, R.id.txt_year));

		search.findViewById(R.id.ll_row2).performClick();
		final ListView models = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.list_comman);
		// The models come from the service, so the dialog's list is read only once it holds all
		// four; position 3 is the Q5.
		waitUntil(() -> models.getAdapter().getCount() == 4);
		shadowOf(models).performItemClick(3);
		assertEquals("Q5 2.0 TFSI quattro", text(search, R.id.txt_model));

		search.findViewById(R.id.button1).performClick();
		UsedCarsListActivity result = open(UsedCarsListActivity.class, shadowOf(search).getNextStartedActivity());
		final ListView list = result.findViewById(R.id.listView1);
		// Only one car matches 2011 and that model.
		waitUntil(() -> list.getChildCount() == 1);
		View row = list.getChildAt(0);
		assertEquals("Monsoon Grey", text(row, R.id.txt_color));
		assertEquals("AED 138,000", text(row, R.id.txt_price));

		UsedCarSpecificationActivity spec = open(UsedCarSpecificationActivity.class, tapRow(result, list, 1, 0));
		assertEquals("Q5 2.0 TFSI quattro", text(spec, R.id.top_header));
		assertEquals("2011", text(spec, R.id.txt_year));
		assertEquals("35200", text(spec, R.id.txt_KM));
		assertEquals("Monsoon Grey", text(spec, R.id.txt_color));
	}

	@Test
	public void offlineScreensSaySoAndSendNothing() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network StaticData.isOnline returns false, since it requires non-null
		// network info.
		shadowOf(cm).setActiveNetworkInfo(null);
		// Comparing the count before and after proves the screen sent no request at all.
		int before = service.requestCount();
		Robolectric.buildActivity(NewsActivity.class).setup();
		assertEquals("Network connectivity not available!", ShadowToast.getTextOfLatestToast());
		assertEquals(before, service.requestCount());
		assertNotNull(ShadowToast.getLatestToast());
	}
}
