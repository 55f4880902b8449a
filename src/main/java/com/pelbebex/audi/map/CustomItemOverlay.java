/*
 * A map overlay that holds OverlayItems and shows one popup balloon above whichever item is
 * tapped. The popup is built on the first tap and added to the MapView; later taps reuse it and
 * move it with new layout params. Before it shows, every other CustomItemOverlay on the same map
 * hides its own popup, so only one balloon is visible at a time. The popup's direction icon, close
 * or next icon and body pass the tapped index to the optional PopupHandler, and the next icon
 * steps through the items, wrapping from the last one to 0. Each item goes through addOverlay,
 * which calls populate as ItemizedOverlay requires before it reads size and createItem.
 */
package com.pelbebex.audi.map;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.pelbebex.audi.R;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;

public class CustomItemOverlay extends ItemizedOverlay<OverlayItem>  
{
	/**
	 * The order in this list sets the index passed to handler callbacks and used for
	 * next-navigation.
	 */
	private ArrayList<OverlayItem> overlays = new ArrayList<OverlayItem>();
	private Context mContext;
	private MapView mapView;
	private MapController mc;
	private PopupHandler handler;

	private CustomOverlayView popupView;
	private View clickRegion;
	private ImageView imgClickRegion;
	private ImageView imgDirection;

	public CustomItemOverlay(Drawable defaultMarker, MapView mapView,
			PopupHandler h, Context context) 
	{
		// boundCenter sets the marker's bounds so that its centre sits on the item's point.
		super(boundCenter(defaultMarker));

		this.mapView = mapView;
		this.mc = mapView.getController();
		this.handler = h;
		this.mContext = context;
	}

	@Override
	protected final boolean onTap(final int index) 
	{
		final GeoPoint point = createItem(index).getPoint();
		boolean isRecycled;

		if (popupView == null) {
			isRecycled = false;
			if (null != handler)
			{
				// hasNext is read only here, when the popup is built, so the close or arrow icon
				// chosen now is kept for every later tap.
				popupView = new CustomOverlayView(handler.hasNext(),mContext);
			}
			else
			{
				popupView = new CustomOverlayView(false,mContext);
			}
			clickRegion = popupView.findViewById(R.id.balloon_inner_layout);
			imgClickRegion = (ImageView) popupView.findViewById(R.id.imgClose);
			imgDirection = (ImageView) popupView.findViewById(R.id.img_direction);
		} 
		else
		{
			isRecycled = true;
		}

		// Hidden while its content and position change, then shown again once the params are
		// ready.
		popupView.setVisibility(View.GONE);

		List<com.google.android.maps.Overlay> mapOverlays = mapView.getOverlays();
		if (mapOverlays.size() > 1) {
			hideOtherPopups(mapOverlays);
		}
		popupView.setData(createItem(index));

		MapView.LayoutParams params = new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, point,
				MapView.LayoutParams.BOTTOM_CENTER);
		// MODE_MAP anchors the popup to the geo point so that it pans with the map, with its
		// bottom centre on the point.
		params.mode = MapView.LayoutParams.MODE_MAP;

		// The listeners are bound again on each tap so that they capture the current index.
		setPopupTouchListener(index);
		popupView.setVisibility(View.VISIBLE);
		// A recycled popup is already a child of mapView, and adding it a second time would throw
		// IllegalStateException, so only its params are replaced.
		if (isRecycled)
		{
			popupView.setLayoutParams(params);
		} 
		else 
		{
			mapView.addView(popupView, params);
		}

		if (handler != null && handler.animateOnTap())
		{
			mc.animateTo(point);
		}

		// Returning true consumes the tap.
		return true;
	}

	public void hidePopup()
	{
		if (popupView != null)
			popupView.setVisibility(View.GONE);
	}

	private void hideOtherPopups(List<com.google.android.maps.Overlay> list) {
		for (Overlay within : list) {
			if (within instanceof CustomItemOverlay && within != this) {
				((CustomItemOverlay) within).hidePopup();
			}
		}
	}

	/**
	 * Sets the touch listeners on the popup's buttons.
	 * 
	 * @param thisIndex index of the item the popup is showing
	 */

	private void setPopupTouchListener(final int thisIndex) 
	{
		/**
		 * Navigate Icon
		 */
		imgDirection.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View arg0, MotionEvent arg1) 
			{
				boolean result = false;
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) 
				{

					if (handler != null)
						handler.getDirection(thisIndex);
					else
						hidePopup();

					result = true;
				}
				return result;
			}
		});

		/**
		 * Close / next Icon
		 */
		imgClickRegion.setOnTouchListener(new View.OnTouchListener() 
		{
			public boolean onTouch(View v, MotionEvent event) 
			{
				boolean result = false;
				if (event.getAction() == MotionEvent.ACTION_DOWN) 
				{

					hidePopup();

					if (handler != null) 
					{
						// With 3 items, index 1 calls onNextClick(1) and then onTap(2); index 2 is
						// the last, and because the size is not 1 it calls onNextClick(2) and
						// wraps to onTap(0). A single item only hides the popup.
						if (thisIndex < overlays.size() - 1)
						{
							handler.onNextClick(thisIndex);
							onTap(thisIndex + 1);
						}
						else
						{
							if (overlays.size() == 1)
								hidePopup();
							else
							{
								handler.onNextClick(thisIndex);
								onTap(0);
							}
						}
					}
					result = true;
				}
				return result;
			}
		});

		/**
		 * On Popup Click
		 */
		clickRegion.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event)
			{

				boolean result = false;
				// The pressed look is drawn on balloon_main_layout, found through the touched
				// view's parent. DOWN sets the pressed state and notifies the handler, UP clears
				// it, and other actions return false.
				View parent = (View) v.getParent();
				final View l = parent.findViewById(R.id.balloon_main_layout);

				final Drawable d = l.getBackground();
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					final int[] states = { android.R.attr.state_pressed };
					if (d.setState(states))
					{
						d.invalidateSelf();
					}
					if (handler != null)
					{
						handler.onPopupClick(thisIndex);
					}
					result = true;
				}
				else 
					if (event.getAction() == MotionEvent.ACTION_UP)
					{
						final int[] newStates = {};
						if (d.setState(newStates))
						{
							d.invalidateSelf();
						}
						result = true;
					}

				return result;
			}
		});
	}

	public void addOverlay(OverlayItem overlay) 
	{
		overlays.add(overlay);
		// populate runs after each single add so that ItemizedOverlay's item cache matches the
		// list.
		populate();
	}

	@Override  
	protected OverlayItem createItem(int i)
	{  
		return overlays.get(i);  
	}  

	@Override  
	public int size() 
	{
		return overlays.size();  
	}
}
