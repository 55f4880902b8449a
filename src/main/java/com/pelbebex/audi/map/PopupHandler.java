package com.pelbebex.audi.map;

/**
 * Callbacks from the map popup. onNextClick gets the current index and is called before the
 * overlay opens the next item itself, wrapping to 0 after the last.
 */
public interface PopupHandler
{	
	/**
	 * Function to be called when the client clicks on the popup.
	 * 
	 * @param index
	 */
	void onPopupClick(int index);
	
	/**
	 * Used to determine whether or not to navigate between the locations using the popup.
	 * 
	 * @return
	 */
	boolean hasNext();
	
	/**
	 * Used to determine whther or not to animate after clicking on the balloon.
	 * 
	 * @return
	 */
	boolean animateOnTap();
	
	/**
	 * Function called when the client clicks on the Close button on the popup when there is multiple map item.
	 * 
	 * Note: In this case the close button is replaced with '>'. When clicked you have to forward to the next balloon popup.
	 * 
	 * @param index
	 */
	void onNextClick(int index);
	
	/**
	 * This function is called whenever there is a request to calulcate the direction for the selected position.
	 * 
	 * @param index
	 */
	void getDirection(int index);
}
