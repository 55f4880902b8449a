/*
 * Shows the details of the used car held in StaticDataSpecialOffer.objUsedCars, which must be set
 * before this screen starts. setupUI copies the car's text fields into the labels, loads sub_image
 * into the large view and fills a horizontal gallery with the thumb_image_resize URLs through
 * GalleryImageAdapter. setupUI also rebuilds the shared StaticDataSpecialOffer.arrImg list, and
 * both image tap handlers open CarImageGalleryActivity with a POS index into that list. The tab
 * bar and home button replace this screen with another one. The back key and onActivityResult use
 * RESULT_FIRST_USER to decide whether screens in the chain stay open.
 */
package com.pelbebex.audi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvedex.audi.data.StaticDataSpecialOffer;
import com.fenvedex.audi.imageloader.ImageLoader;

import java.util.ArrayList;

public class UsedCarSpecificationActivity extends Activity implements View.OnClickListener{
	
	private TextView top_header, txtYear, txtModel, txtKM, txtColor, txtDesc;
	private ImageView selectedImageView;
	
	private GalleryImageAdapter galImageAdapter;
    private Gallery gallery;
    
	/**
	 * Never assigned, so it stays 0; it is only passed to startActivityForResult, and
	 * onActivityResult here does not read its requestCode argument.
	 */
	private int requestCode;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupUI and setTabLayout run, because both find their
        // views by id.
        setContentView(R.layout.used_cars_specification_screen);
        setupUI();
        setTabLayout();
        ImageButton btnHome = (ImageButton) findViewById(R.id.imageButton1);
        btnHome.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
            	// Finishes this screen without calling setResult, so the screen that started it
            	// for a result receives RESULT_CANCELED.
            	Intent intent = new Intent(getApplicationContext(),HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
	
	private void setupUI(){
		selectedImageView = (ImageView) findViewById(R.id.selected_imageview);
		
		txtYear = (TextView) findViewById(R.id.txt_year);
		txtModel= (TextView) findViewById(R.id.txt_model);
		txtKM = (TextView) findViewById(R.id.txt_KM);
		txtColor = (TextView) findViewById(R.id.txt_color);
		txtDesc = (TextView) findViewById(R.id.txt_description);
		
		gallery=(Gallery)findViewById(R.id.gallery);
		top_header = (TextView) findViewById(R.id.top_header);
		// These reads expect objUsedCars to be set already; a null field skips its setText, so
		// that label keeps whatever the layout gives it.
		if(StaticDataSpecialOffer.objUsedCars.car_name!=null){
			top_header.setText(StaticDataSpecialOffer.objUsedCars.car_name);
		}
		if(StaticDataSpecialOffer.objUsedCars.year!=null){
			txtYear.setText(StaticDataSpecialOffer.objUsedCars.year);
		}
		if(StaticDataSpecialOffer.objUsedCars.model!=null){
			txtModel.setText(StaticDataSpecialOffer.objUsedCars.model);
		}
		if(StaticDataSpecialOffer.objUsedCars.kilometer!=null){
			txtKM.setText(StaticDataSpecialOffer.objUsedCars.kilometer);
		}
		if(StaticDataSpecialOffer.objUsedCars.color!=null){
			txtColor.setText(StaticDataSpecialOffer.objUsedCars.color);
		}
		if(StaticDataSpecialOffer.objUsedCars.description!=null){
			txtDesc.setText(StaticDataSpecialOffer.objUsedCars.description);
		}
		
		String sub_image_url = StaticDataSpecialOffer.objUsedCars.sub_image;
		// A null or empty sub_image skips the loader and leaves the large view as the layout
		// defines it.
		if(sub_image_url!=null && !sub_image_url.equals("")){
			selectedImageView.setTag(sub_image_url);
			ImageLoader.getInstanceImageLoader(UsedCarSpecificationActivity.this).DisplayImage(sub_image_url, selectedImageView);
		}
		
		// Create a custom gallery image adapter
        galImageAdapter = new GalleryImageAdapter(this);
         
        // Associate the gallery with the adapter
        gallery.setAdapter(galImageAdapter);
         
		// arrImg gets its own copy of the car's thumb_image, so the add below leaves thumb_image as
		// it is. sub_image always ends up as the last entry.
		StaticDataSpecialOffer.arrImg.clear();
		if(StaticDataSpecialOffer.objUsedCars != null){
			StaticDataSpecialOffer.arrImg = new ArrayList<String>(StaticDataSpecialOffer.objUsedCars.thumb_image);
			StaticDataSpecialOffer.arrImg.add(StaticDataSpecialOffer.objUsedCars.sub_image);
		}
		
		// The large image opens the viewer at POS arrImg.size()-1, the index of sub_image: with
		// three thumb_image entries arrImg holds four, and POS is 3.
		selectedImageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(StaticDataSpecialOffer.objUsedCars != null){
					Intent intent = new Intent(UsedCarSpecificationActivity.this, CarImageGalleryActivity.class);
                	intent.putExtra("CAR_NAME", "");
                	intent.putExtra("POS", StaticDataSpecialOffer.arrImg.size()-1);
	                startActivityForResult(intent, requestCode);
				}
			}
		});
		// The gallery position is passed unchanged and used as an index into arrImg, whose first
		// entries come from thumb_image, while the gallery cells are drawn from
		// thumb_image_resize.
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				Intent intent = new Intent(UsedCarSpecificationActivity.this, CarImageGalleryActivity.class);
            	intent.putExtra("CAR_NAME", "");
 				intent.putExtra("POS", pos);
                startActivityForResult(intent, requestCode);
			}
		});
	}
	
	/*
	 * Shows a short toast message
	 */
	public void showDialog(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
 	}
	
	/**
     * @Desc	setTabLayout()
     * @see 	for bottom tab layout
     */
	public void setTabLayout(){
		LinearLayout ll_tab_bar=(LinearLayout)findViewById(R.id.ll_bottom_bar);
		
		LayoutInflater li_ = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View ll_view=li_.inflate(R.layout.tab_layout, null, false);
		// Inflating with a null parent leaves the root without layout params, so they are set here
		// before the view joins the bar.
		ll_view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		Button tabHome=(Button) ll_view.findViewById(R.id.tab_home);
		Button tabContacts=(Button)ll_view.findViewById(R.id.tab_contacts);
		Button tabOffers=(Button)ll_view.findViewById(R.id.tab_offers);
		Button tabNews=(Button)ll_view.findViewById(R.id.tab_news);
		Button tabAboutUs=(Button)ll_view.findViewById(R.id.tab_aboutus);
		
		MyTabClickListener mTabClickListener=new MyTabClickListener();
		
		// Home is shown as the current tab by its background and gets no listener here; the other
		// four tabs share one listener.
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
			// Each handled tab starts its screen and finishes this one without a result, so the
			// caller gets RESULT_CANCELED and, under the same onActivityResult pattern as below,
			// closes too.
			switch (v.getId()) {
			case R.id.tab_home:
				Intent intent=new Intent(UsedCarSpecificationActivity.this,HomeActivity.class);
				startActivity(intent);
				finish();
				break;
			case R.id.tab_contacts:
				Intent intent_contact=new Intent(UsedCarSpecificationActivity.this,ContactActivity.class);
				startActivity(intent_contact);
				finish();
				break;
			case R.id.tab_offers:
				Intent intent_offers=new Intent(UsedCarSpecificationActivity.this,OffersActivity.class);
				startActivity(intent_offers);
				finish();
				break;
			case R.id.tab_news:
				Intent intent_news=new Intent(UsedCarSpecificationActivity.this,NewsActivity.class);
				startActivity(intent_news);
				finish();
				break;
			case R.id.tab_aboutus:
				Intent intent_aboutus=new Intent(UsedCarSpecificationActivity.this,AboutUsActivity.class);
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
		
		// Back reports RESULT_FIRST_USER before finishing, and returning true keeps the default
		// back handling from running as well.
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
		// Only RESULT_FIRST_USER, the code this screen's own back key sends, keeps this screen
		// open. Any other result, for example RESULT_CANCELED from a screen left through a tab,
		// finishes this screen too, so the whole chain closes.
		if (resultCode == RESULT_FIRST_USER) {
			Log.e("PASS", "PAss");
		} else {
			Log.e("PASS", "PAss");
			finish();
		}
	}
	
	public class GalleryImageAdapter extends BaseAdapter { 
	    private int itemBackground; 
	    private Activity context;
	    /**
	     * Shared by every getView call; it only holds the view being bound during one call.
	     */
	    private ImageView imageView;
	
	    public GalleryImageAdapter(Activity context) {
	        this.context = context;
	         
	        // Retrieve styling information 
	        TypedArray a = context.obtainStyledAttributes(R.styleable.Gallery1); 
	        // The item background, or 0 if it is unset. The TypedArray must be recycled after
	        // reading.
	        itemBackground = a.getResourceId(R.styleable.Gallery1_android_galleryItemBackground, 0); 
	        a.recycle(); 
	    } 
	
	    public int getCount() { 
	        // With no car set the gallery has no cells, which also keeps getView from being asked
	        // for a position.
	        return StaticDataSpecialOffer.objUsedCars != null ? StaticDataSpecialOffer.objUsedCars.thumb_image_resize.size() : 0 ; 
	    } 
	
	    public Object getItem(int position) { 
	        return StaticDataSpecialOffer.objUsedCars != null ?StaticDataSpecialOffer.objUsedCars.thumb_image_resize.get(position) : null; 
	    } 
	
	    public long getItemId(int position) { 
	        return position; 
	    } 
	
	    public View getView(int position, View convertView, ViewGroup parent) { 
	    	// No null check is needed here as long as the gallery only asks for positions under
	    	// getCount, which is 0 when objUsedCars is null.
	    	String img_url = StaticDataSpecialOffer.objUsedCars.thumb_image_resize.get(position);
	    	// The view returned is always the inner ImageView, not the inflated row, so a recycled
	    	// convertView is that ImageView and the cast below holds.
	    	if (convertView == null) {
	             LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);           
	             View rowView = inflater.inflate(R.layout.used_car_gallery_custom_image, null, false);
	             imageView = (ImageView) rowView.findViewById(R.id.imageView1);
	        } else{
	             imageView = (ImageView) convertView;
	        }
	        imageView.setScaleType(ImageView.ScaleType.FIT_XY); 
	        // Gallery.LayoutParams takes pixels, so each cell is 100 by 95 pixels, and FIT_XY
	        // stretches the image to fill it whatever its aspect ratio.
	        imageView.setLayoutParams(new Gallery.LayoutParams(100, 95)); 
	        imageView.setTag(img_url);
	        ImageLoader.getInstanceImageLoader(UsedCarSpecificationActivity.this).DisplayImage(img_url, imageView);
	        return imageView; 
	    } 
	}
	
	/**
	 * Required by View.OnClickListener; taps on this screen are handled by the anonymous listeners
	 * and MyTabClickListener.
	 */
	@Override
	public void onClick(View v) {
	}
}
