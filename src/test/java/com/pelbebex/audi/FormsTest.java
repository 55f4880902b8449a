/*
 * Fills the three booking forms against the service from Screens.service(), submits each and
 * checks the single JSON body received, field by field, or that nothing was sent and which message
 * appeared. The screens load ranges and models with AsyncTasks, so drain waits for them and runs
 * their main-thread results before the next step. Spinners use their real selection behaviour for
 * this class only: a system property is set before the first test and cleared after the last. Each
 * filled-in helper gets the form one field short of valid, so the tests that omit that field can
 * check the refusal.
 */
package com.pelbebex.audi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The three forms against the stand-in: ranges 1 A3, 2 A4, 3 Q5; models 11, 12 (A3), 21 (A4), 31 (Q5). */
@RunWith(RobolectricTestRunner.class)
public class FormsTest {

	/** Robolectric's shadow spinner calls the listener on each setSelection, and the screens' listeners call it back. */
	@BeforeClass
	public static void realSpinners() {
		// Set before any screen is built, so every spinner in this class selects as on a device.
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
	}

	@AfterClass
	public static void shadowSpinners() {
		// Cleared so test classes that run afterwards get the shadow spinner again.
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	/** AsyncTasks run one at a time: once the fence has run, each task started before it has posted its result. */
	private static void drain() throws Exception {
		// The fence does nothing; get waits for it, and throws after 10 seconds, failing the test
		// instead of hanging.
		FutureTask<Void> fence = new FutureTask<Void>(() -> null);
		AsyncTask.execute(fence);
		fence.get(10, TimeUnit.SECONDS);
		// Runs on the main thread what the finished tasks posted there, such as filling spinners
		// or showing toasts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen with its ranges and then its models loaded. */
	private static <T extends Activity> T start(Class<T> screen) throws Exception {
		Screens.service();
		T a = Robolectric.buildActivity(screen).setup().get();
		// A fence only covers tasks already queued; the models task is queued only after the
		// ranges result is handled, so a second drain is needed for it.
		drain();
		drain();
		return a;
	}

	private static void pick(Activity a, int spinner, int position) {
		((Spinner) a.findViewById(spinner)).setSelection(position);
		// Idling runs whatever the selection listener posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int count(Activity a, int spinner) {
		return ((Spinner) a.findViewById(spinner)).getCount();
	}

	/** Changes the range, then lets the categories land again, as they do when they come after a pick. */
	private static void changeRange(Activity a, int spinner, int position, AsyncTask<Void, Void, Void> categories)
			throws Exception {
		pick(a, spinner, position);
		// The caller passes a new instance each time, because an AsyncTask can execute only once.
		categories.execute();
		drain();
	}

	/** Types each text into the field before it: id, text, id, text... */
	private static void type(Activity a, Object... fields) {
		// Steps by two: even indexes hold view ids, odd ones the text for that view.
		for (int i = 0; i < fields.length; i += 2) {
			((EditText) a.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
		}
	}

	/** Submits and returns the forms the stand-in received meanwhile. */
	private static List<JSONObject> submit(Activity a, String form) throws Exception {
		// Counting before the click lets subList return only the bodies this submit sent, even if
		// the same form was received earlier.
		int before = Screens.service().received(form).size();
		a.findViewById(R.id.btn_submit).performClick();
		drain();
		List<JSONObject> all = Screens.service().received(form);
		return all.subList(before, all.size());
	}

	private static void assertSent(List<JSONObject> posted, String... pairs) {
		// Exactly one body must arrive. Each pair is key then expected value, and the key doubles
		// as the failure message; optString returns an empty string for an absent key, so a
		// missing field fails unless "" is expected.
		assertEquals(1, posted.size());
		for (int i = 0; i < pairs.length; i += 2) {
			assertEquals(pairs[i], pairs[i + 1], posted.get(0).optString(pairs[i]));
		}
	}

	// Test drive

	private static BookTestDriveActivity testDriveFilledIn() throws Exception {
		BookTestDriveActivity a = start(BookTestDriveActivity.class);
		// Three ranges plus one entry at position 0, so position i is range i: position 1 is A3,
		// whose two models give a count of 3.
		assertEquals(4, count(a, R.id.btn_selectRange));
		pick(a, R.id.btn_selectRange, 1);
		assertEquals(3, count(a, R.id.btn_selectmodel));
		// Position 2 is A3's second model, sent as test_drive_model 12.
		pick(a, R.id.btn_selectmodel, 2);
		// Position 1 here is sent as curr_car_model 11.
		pick(a, R.id.btn_selectmodel_carMake, 1);
		pick(a, R.id.spinner_title, 1);
		pick(a, R.id.btn_time, 1);
		// Position 2 is sent as With in 6 - 9 months.
		pick(a, R.id.btn_period, 2);
		type(a, R.id.edit_firstname, "Lina", R.id.edit_lastname, "Haddad", R.id.edit_car_make, "BMW",
				R.id.edit_addr1, "Villa 7", R.id.edit_addr2, "Jumeirah", R.id.edit_phone, "041234567",
				R.id.edit_mobile, "0501234567", R.id.edit_email, "lina@example.com");
		return a;
	}

	@Test
	public void testDriveIsBookedWithTheDatePicked() throws Exception {
		BookTestDriveActivity a = testDriveFilledIn();
		a.findViewById(R.id.btn_date1).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so month 2 is March and the body carries 2025/3/5.
		picker.updateDate(2025, 2, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertSent(submit(a, "audi_forms/save_test_drive"), "test_drive_range", "1", "test_drive_model", "12",
				"test_drive_date", "2025/3/5", "test_drive_time", "04:30PM to 08:30PM", "curr_car_range", "BMW",
				"curr_car_model", "11", "buy_new_vehicle", "With in 6 - 9 months", "cust_title", "Ms.",
				"cust_fname", "Lina", "cust_lname", "Haddad", "cust_address1", "Villa 7",
				"cust_address2", "Jumeirah", "cust_phone", "041234567", "cust_mobile", "0501234567",
				"cust_email", "lina@example.com");
		assertEquals("Book Test Drive Successfull!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void testDriveWithoutADateIsNotSent() throws Exception {
		BookTestDriveActivity a = testDriveFilledIn();
		assertTrue(submit(a, "audi_forms/save_test_drive").isEmpty());
		assertEquals("Please select test drive date", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void testDriveModelsFollowTheRangeChosen() throws Exception {
		BookTestDriveActivity a = testDriveFilledIn();
		// Range 2 is the A4 with one model, so the model spinner holds 2 entries; the current-car
		// spinner goes back to 0 and modelIdCurrent empties.
		changeRange(a, R.id.btn_selectRange, 2, a.new DownloadCategoryRangeTask());
		assertEquals(2, count(a, R.id.btn_selectmodel));
		assertEquals(0, ((Spinner) a.findViewById(R.id.btn_selectmodel_carMake)).getSelectedItemPosition());
		assertEquals("", a.modelIdCurrent);
	}

	// Service

	private static BookAServiceActivity serviceFilledIn() throws Exception {
		BookAServiceActivity a = start(BookAServiceActivity.class);
		assertEquals(4, count(a, R.id.btn_range));
		// Range 2 has one model, 21, which position 1 selects.
		pick(a, R.id.btn_range, 2);
		assertEquals(2, count(a, R.id.btn_model));
		pick(a, R.id.btn_model, 1);
		pick(a, R.id.btn_prefertime, 1);
		// This radio button is sent as service_type b, and the preferred-time button as
		// mob_required a.
		a.findViewById(R.id.radio_maintennace).performClick();
		a.findViewById(R.id.btn_isPrefertime).performClick();
		type(a, R.id.edit_name, "Omar Said", R.id.edit_mobile, "0507654321", R.id.edit_email, "omar@example.com",
				R.id.edit_variant, "2.0 TDI", R.id.edit_mileage, "42000");
		return a;
	}

	@Test
	public void serviceIsBookedWithRegistrationAndVariantApart() throws Exception {
		BookAServiceActivity a = serviceFilledIn();
		type(a, R.id.edit_regno, "D 12345");
		assertSent(submit(a, "audi_forms/save_book_service"), "cust_name", "Omar Said", "cust_mobile", "0507654321",
				"cust_email", "omar@example.com", "car_range", "2", "car_model", "21", "car_variant", "2.0 TDI",
				"car_regno", "D 12345", "car_mileage", "42000", "service_type", "b",
				"service_time", "04:30PM to 08:30PM", "mob_required", "a");
		assertEquals("Book Service Successfull!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void serviceModelsFollowTheRangeChosen() throws Exception {
		BookAServiceActivity a = serviceFilledIn();
		type(a, R.id.edit_regno, "D 12345");
		// After moving to range 1 no model is selected, so submit is refused with Please select
		// model.
		changeRange(a, R.id.btn_range, 1, a.new DownloadCategoryRangeTask());
		assertEquals(3, count(a, R.id.btn_model));
		assertTrue(submit(a, "audi_forms/save_book_service").isEmpty());
		assertEquals("Please select model", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void serviceWithoutRegistrationIsNotSent() throws Exception {
		BookAServiceActivity a = serviceFilledIn();
		// The registration field is left empty here, so nothing may be sent.
		assertTrue(submit(a, "audi_forms/save_book_service").isEmpty());
		assertEquals("Please enter registration number", ShadowToast.getTextOfLatestToast());
	}

	// Quotation

	private static RequestQutationActivity quotationFilledIn() throws Exception {
		RequestQutationActivity a = start(RequestQutationActivity.class);
		assertEquals(4, count(a, R.id.btn_selectRange));
		// Range 3 is the Q5; model position 1 is 31 and method position 1 is sent as Email.
		pick(a, R.id.btn_selectRange, 3);
		assertEquals(2, count(a, R.id.btn_selectmodel));
		pick(a, R.id.btn_selectmodel, 1);
		assertEquals(3, count(a, R.id.btn_selectmethod));
		pick(a, R.id.btn_selectmethod, 1);
		type(a, R.id.edit_lastname, "Nasser", R.id.edit_address, "PO Box 1, Dubai", R.id.edit_phone, "043334444",
				R.id.edit_mobile, "0551112222", R.id.edit_fax, "043334445", R.id.edit_email, "sara@example.com",
				R.id.edit_comments, "Best price please");
		return a;
	}

	@Test
	public void quotationIsRequested() throws Exception {
		RequestQutationActivity a = quotationFilledIn();
		type(a, R.id.edit_firstname, "Sara");
		assertSent(submit(a, "audi_forms/save_request_qoute"), "cust_fname", "Sara", "cust_lname", "Nasser",
				"cust_phone", "043334444", "cust_mobile", "0551112222", "cust_email", "sara@example.com",
				"cust_fax", "043334445", "cust_address", "PO Box 1, Dubai", "car_range", "3", "car_model", "31",
				"del_method", "Email", "comment", "Best price please");
		// showedToast passes if that text appeared at any point, not only in the latest toast.
		assertTrue(ShadowToast.showedToast("Request Quatation Successfull!"));
	}

	@Test
	public void quotationModelsFollowTheRangeChosen() throws Exception {
		RequestQutationActivity a = quotationFilledIn();
		type(a, R.id.edit_firstname, "Sara");
		changeRange(a, R.id.btn_selectRange, 1, a.new DownloadCategoryRangeTask());
		assertEquals(3, count(a, R.id.btn_selectmodel));
		assertTrue(submit(a, "audi_forms/save_request_qoute").isEmpty());
		assertEquals("Please selct any model", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void quotationWithoutFirstNameIsNotSent() throws Exception {
		RequestQutationActivity a = quotationFilledIn();
		assertTrue(submit(a, "audi_forms/save_request_qoute").isEmpty());
		// A missing first name is reported as an error on the field, read through edFirstName, not
		// as a toast.
		assertEquals("Please enter first name", a.edFirstName.getError().toString());
	}
}
