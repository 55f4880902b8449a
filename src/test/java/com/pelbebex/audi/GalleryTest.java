/*
 * Opens new- and used-car specification screens, checks their thumbnail galleries and follows taps
 * into CarImageGalleryActivity, the pager. In each case the pager holds one image more than the
 * thumbnails, and tapping the main image opens it at its last position. Every pager image must
 * equal the entry of StaticDataSpecialOffer.arrImg at the same position. The last test steps
 * through the pager with its buttons, then feeds synthetic touches to a TouchImageView to check
 * its fitted start, a pinch zoom and a one-finger pan.
 */
package com.pelbebex.audi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenvedex.audi.data.StaticDataSpecialOffer;
import com.pelbebex.audi.util.TouchImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	@Before
	public void startService() {
		Screens.service();
	}

	/**
	 * Takes the next started Intent, checks it targets the expected screen, then builds that
	 * screen from it.
	 */
	private static <T extends Activity> T opened(Activity from, Class<T> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/**
	 * The gallery once its adapter (which it reads again on each refresh) holds count items and
	 * the selected one's image shows.
	 */
	private static Gallery shown(Activity screen, int id, int count) throws Exception {
		Gallery gallery = screen.findViewById(id);
		// Checking getSelectedView for null first avoids a NullPointerException before the gallery
		// has laid out an item.
		Screens.waitUntil(() -> gallery.getAdapter().getCount() == count && gallery.getSelectedView() != null
				&& image(gallery.getSelectedView()).getDrawable() != null);
		return gallery;
	}

	private static ImageView image(View item) {
		// An item is either an ImageView itself or holds one with id img_view.
		return item instanceof ImageView ? (ImageView) item : (ImageView) item.findViewById(R.id.img_view);
	}

	/** Opens the pager from the screen and checks it shows arrImg (count images) at pos. */
	private static CarImageGalleryActivity pagerAt(Activity from, int count, int pos) throws Exception {
		CarImageGalleryActivity pager = opened(from, CarImageGalleryActivity.class);
		Gallery images = shown(pager, R.id.gallery_images, count);
		assertEquals(pos, images.getSelectedItemPosition());
		// The selected image's tag must equal the arrImg entry at the same position.
		assertEquals(StaticDataSpecialOffer.arrImg.get(pos), image(images.getSelectedView()).getTag());
		return pager;
	}

	private static NewCarSpecificationActivity newCar(String range, String category) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCarSpecificationActivity.class)
				.putExtra("RANG_ID", range).putExtra("CATEGORY_ID", category)
				.putExtra("CAR_NAME", "New car").putExtra("IS_NEW_CAR", true);
		return Robolectric.buildActivity(NewCarSpecificationActivity.class, intent).setup().get();
	}

	@Test
	public void newCarThumbnailAndMainImageOpenThePagerThere() throws Exception {
		// Range 2, category 21 is the A4, with three thumbnails.
		NewCarSpecificationActivity spec = newCar("2", "21");
		Gallery thumbs = shown(spec, R.id.gallery, 3);
		assertTrue(((String) thumbs.getSelectedView().getTag()).endsWith("images/a4.png"));
		// getChildAt takes an index among visible children, so subtracting the first visible
		// position reaches adapter position 1; with nothing scrolled that is child 1.
		thumbs.performItemClick(thumbs.getChildAt(1 - thumbs.getFirstVisiblePosition()), 1, 1);
		// Three thumbnails give a pager of four, opened at the tapped thumbnail.
		pagerAt(spec, 4, 1);
		spec.findViewById(R.id.selected_imageview).performClick();
		// The main image opens the pager at its last position, 3.
		pagerAt(spec, 4, 3);
	}

	@Test
	public void usedCarOpenedTwiceKeepsItsImagesForThePager() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UsedCarsListActivity.class)
				.putExtra("YEAR", "2011").putExtra("CATEGORY_ID", "31");
		UsedCarsListActivity list = Robolectric.buildActivity(UsedCarsListActivity.class, intent).setup().get();
		ListView rows = list.findViewById(R.id.listView1);
		Screens.waitUntil(() -> rows.getChildCount() == 1);
		UsedCarSpecificationActivity spec = null;
		// Opening the same row twice checks that the second screen still shows three thumbnails
		// and, below, a four-image pager.
		for (int i = 0; i < 2; i++) {
			rows.performItemClick(rows.getChildAt(0), 0, 0);
			spec = opened(list, UsedCarSpecificationActivity.class);
			assertTrue(((String) shown(spec, R.id.gallery, 3).getSelectedView().getTag()).endsWith("images/q5.png"));
		}
		Gallery thumbs = spec.findViewById(R.id.gallery);
		thumbs.performItemClick(thumbs.getChildAt(2 - thumbs.getFirstVisiblePosition()), 2, 2);
		pagerAt(spec, 4, 2);
		spec.findViewById(R.id.selected_imageview).performClick();
		pagerAt(spec, 4, 3);
	}

	/**
	 * Builds an event with one pointer per x, y pair; pointers get ids 0 to n-1 and full pressure.
	 */
	private static MotionEvent touch(int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
			at[i].pressure = 1;
		}
		// Down and event time are 0 and x and y precision are 1.
		return MotionEvent.obtain(0, 0, action, n, ids, at, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
	}

	@Test
	public void pagerStepsThroughTheImagesAndPinchZooms() throws Exception {
		NewCarSpecificationActivity spec = newCar("1", "11");
		Gallery thumbs = shown(spec, R.id.gallery, 2);
		thumbs.performItemClick(thumbs.getSelectedView(), 0, 0);
		CarImageGalleryActivity pager = pagerAt(spec, 3, 0);
		assertNotNull(pager.findViewById(R.id.ll_bottom_bar).findViewById(R.id.tab_home));
		Gallery images = pager.findViewById(R.id.gallery_images);
		View prev = pager.findViewById(R.id.btn_pre), next = pager.findViewById(R.id.btn_next);
		// Each step is a button and the position expected after it: from 0, next gives 1 then 2,
		// and previous gives 1 then 0.
		int[][] steps = { { R.id.btn_next, 1 }, { R.id.btn_next, 2 }, { R.id.btn_pre, 1 }, { R.id.btn_pre, 0 } };
		assertEquals(View.INVISIBLE, prev.getVisibility());
		for (int[] step : steps) {
			pager.findViewById(step[0]).performClick();
			assertEquals(step[1], images.getSelectedItemPosition());
			// Previous is hidden on the first image and next on the last, position 2 of 3.
			assertEquals(step[1] == 0 ? View.INVISIBLE : View.VISIBLE, prev.getVisibility());
			assertEquals(step[1] == 2 ? View.INVISIBLE : View.VISIBLE, next.getVisibility());
		}

		TouchImageView image = (TouchImageView) image(shown(pager, R.id.gallery_images, 3).getSelectedView());
		// Before a pinch the whole image is fitted into the view, centred and touching two opposite sides.
		RectF fitted = new RectF(image.getDrawable().getBounds());
		image.getImageMatrix().mapRect(fitted);
		assertEquals(image.getWidth() / 2f, fitted.centerX(), 0.5);
		assertEquals(image.getHeight() / 2f, fitted.centerY(), 0.5);
		assertTrue(fitted.width() <= image.getWidth() + 0.5 && fitted.height() <= image.getHeight() + 0.5);
		assertTrue(Math.abs(fitted.width() - image.getWidth()) < 0.5 || Math.abs(fitted.height() - image.getHeight()) < 0.5);
		float[] before = new float[9], zoomed = new float[9], moved = new float[9];
		image.getImageMatrix().getValues(before);
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		// A second finger at index 1 goes down 200 px from the first.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				100, 100, 300, 100));
		// Each move spreads the fingers by 25 px on both sides, from 200 to 400 px apart: about
		// twice the fitted size, inside the 4x limit.
		for (int d = 25; d <= 100; d += 25) {
			image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100 - d, 100, 300 + d, 100));
		}
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				0, 100, 400, 100));
		image.getImageMatrix().getValues(zoomed);
		// From x 0 to 40 with the scale above MIN_SCALE and no pinch in progress, the image pans
		// 40 px right.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 100));
		image.getImageMatrix().getValues(moved);
		assertTrue(zoomed[Matrix.MSCALE_X] > before[Matrix.MSCALE_X]);
		assertEquals(zoomed[Matrix.MTRANS_X] + 40, moved[Matrix.MTRANS_X], 0.01);
	}
}
